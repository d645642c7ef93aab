package com.taltenix.englishplayer;

import android.view.View;

/**
 * Forwards the action button click to the activity.
 */
final class PlaylistBookListClickListener implements View.OnClickListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListClickListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onActionClicked();
	}
	
}
