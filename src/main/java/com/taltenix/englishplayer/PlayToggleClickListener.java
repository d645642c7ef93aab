/*
 * Forwards every click on its view to MediaPlaybackActivity.togglePlayback and ignores the clicked
 * view.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class PlayToggleClickListener implements View.OnClickListener {
	final MediaPlaybackActivity activity;
	PlayToggleClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}	
	@Override
	public final void onClick(View v) {
		activity.togglePlayback();
		return;
	}
}
