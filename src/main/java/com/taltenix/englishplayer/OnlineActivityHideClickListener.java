/*
 * Retries the connection and hides the loading view when the attached view is clicked on an online
 * screen.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class OnlineActivityHideClickListener implements View.OnClickListener {
	
	final OnlineActivityBase activity;
	
	OnlineActivityHideClickListener(OnlineActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.connectIfNeeded();
		// INVISIBLE hides the view but keeps its space in the layout.
		activity.loadingView.setVisibility(View.INVISIBLE);
	}
	
}
