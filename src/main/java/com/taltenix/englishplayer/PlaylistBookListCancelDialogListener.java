/*
 * Closes a dialog on the playlist book screen when its cancel button is pressed, leaving the
 * playlist unchanged.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class PlaylistBookListCancelDialogListener implements DialogInterface.OnClickListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListCancelDialogListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Android's cancel also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
	
}
