/*
 * Moves playback to the next item by calling the playback activity's next method on each click.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class MediaPlaybackNextClickListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackNextClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.next();
	}
	
}
