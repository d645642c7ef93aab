/*
 * Moves playback to the previous item by calling the playback activity's prev method on each
 * click.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class MediaPlaybackPrevClickListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackPrevClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.prev();
	}
	
}
