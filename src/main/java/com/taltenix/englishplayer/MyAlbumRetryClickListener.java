package com.taltenix.englishplayer;

import android.view.View;

/**
 * The store button opens the same import screen.
 */
final class MyAlbumRetryClickListener implements View.OnClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumRetryClickListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openImportAlbum();
	}
	
}
