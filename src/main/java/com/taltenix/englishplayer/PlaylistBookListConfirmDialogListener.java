/*
 * Handles the confirm button of the playlist delete dialog by passing the request to the playlist
 * book activity.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

/**
 * On confirm, deletes the playlist.
 */
final class PlaylistBookListConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListConfirmDialogListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog is not cancelled here; the listener only calls the activity's delete method.
		activity.deletePlaylist();
	}
	
}
