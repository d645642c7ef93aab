/*
 * Ends the album activity when the dialog button is pressed, instead of just closing the dialog.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class MyAlbumFinishDialogListener implements DialogInterface.OnClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumFinishDialogListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// Only finish is called; the dialog itself is never cancelled here.
		activity.finish();
	}
	
}
