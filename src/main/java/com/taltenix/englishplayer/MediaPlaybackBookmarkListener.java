/*
 * Passes a time picked for a bookmark on to the playback activity.
 */
package com.taltenix.englishplayer;

import com.taltenix.widget.OnTimeSetListener;

final class MediaPlaybackBookmarkListener implements OnTimeSetListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackBookmarkListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSet(long offset, int repeatNum) {
		// The two values arrive as offset then repeat count but are passed on in the reverse
		// order, so the argument order here must match the activity method.
		activity.onBookmarkSet(repeatNum, offset);
	}
	
}
