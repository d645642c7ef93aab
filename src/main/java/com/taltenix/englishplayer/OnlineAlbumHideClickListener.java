/*
 * Retries the connection and hides the connection info layout when the attached view is clicked on
 * the online album screen.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class OnlineAlbumHideClickListener implements View.OnClickListener {
	
	final OnlineAlbumActivity activity;
	
	OnlineAlbumHideClickListener(OnlineAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.connectIfNeeded();
		// INVISIBLE keeps the layout's space, so the views around it do not move.
		activity.connectionInfoLayout.setVisibility(View.INVISIBLE);
	}
	
}
