/*
 * Forwards a click on the pause control to the playback activity's pause method, with no checks of
 * its own.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class MediaPlaybackPauseClickListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackPauseClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.pause();
	}
	
}
