/*
 * Switches between playing and paused by calling the playback activity's toggle method on each
 * click.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class MediaPlaybackToggleListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackToggleListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.togglePlayback();
	}
	
}
