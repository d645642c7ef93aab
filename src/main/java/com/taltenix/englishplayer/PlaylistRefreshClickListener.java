/*
 * Opens the create-playlist screen of the playlist activity when the attached view is clicked.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class PlaylistRefreshClickListener implements View.OnClickListener {
	
	final PlaylistActivity activity;
	
	PlaylistRefreshClickListener(PlaylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openCreatePlaylist();
	}
	
}
