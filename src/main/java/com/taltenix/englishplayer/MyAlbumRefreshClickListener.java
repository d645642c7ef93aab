package com.taltenix.englishplayer;

import android.view.View;

/**
 * Opens the import screen of the album activity.
 */
final class MyAlbumRefreshClickListener implements View.OnClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumRefreshClickListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openImportAlbum();
	}
	
}
