/*
 * Closes a dialog on the album screen when its cancel button is pressed, leaving the activity as
 * it is.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class MyAlbumCancelDialogListener implements DialogInterface.OnClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumCancelDialogListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Android's cancel runs any cancel listener set on the dialog and then dismisses it.
		dialog.cancel();
	}
	
}
