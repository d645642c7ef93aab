/*
 * Opens PlaylistBookListActivity for a result with request code 1, so the answer returns to the
 * playback activity's onActivityResult under that code.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.view.View;

final class PlaylistOpenClickListener implements View.OnClickListener {
	final MediaPlaybackActivity activity;
	PlaylistOpenClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PlaylistBookListActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
