package com.taltenix.englishplayer;

import android.view.View;

/**
 * The retry button reloads through the same refresh path.
 */
final class MyAlbumRetryClickListener implements View.OnClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumRetryClickListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refresh();
	}
	
}
