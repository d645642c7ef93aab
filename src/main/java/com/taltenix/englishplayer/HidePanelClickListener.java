/*
 * Hides the list panel of the playback screen when the attached view is clicked.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	HidePanelClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// GONE also removes the panel from layout, so the space it took is freed.
		activity.listPanel.setVisibility(View.GONE);
	}
	
}
