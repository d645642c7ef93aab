/*
 * Passes a time picked for seeking on to the playback activity.
 */
package com.taltenix.englishplayer;

import com.taltenix.widget.OnTimeSetListener;

final class MediaPlaybackSeekTimeListener implements OnTimeSetListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackSeekTimeListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSet(long offset, int repeatNum) {
		// The picker gives offset then repeat count, but the activity method takes repeat count
		// first, so the two values are swapped here.
		activity.onSeekTimeSet(repeatNum, offset);
	}
	
}
