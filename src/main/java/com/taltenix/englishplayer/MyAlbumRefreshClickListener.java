package com.taltenix.englishplayer;

import android.view.View;

/**
 * Delegates the click to the album activity's refresh.
 */
final class MyAlbumRefreshClickListener implements View.OnClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumRefreshClickListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refresh();
	}
	
}
