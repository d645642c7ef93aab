/*
 * Calls the playback activity's refresh method on every click of the attached view, adding no
 * checks of its own.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class MediaPlaybackRefreshClickListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	MediaPlaybackRefreshClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.refresh();
	}
	
}
