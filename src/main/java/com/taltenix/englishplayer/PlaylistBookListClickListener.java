package com.taltenix.englishplayer;

import android.view.View;

/**
 * Asks to confirm the deletion of the playlist.
 */
final class PlaylistBookListClickListener implements View.OnClickListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListClickListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmDeletePlaylist();
	}
	
}
