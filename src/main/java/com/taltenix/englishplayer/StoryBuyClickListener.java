/*
 * Forwards a click on the attached view to the story buy activity's showAppOffers method.
 */
package com.taltenix.englishplayer;

import android.view.View;

/**
 * Opens the offers wall when clicked.
 */
final class StoryBuyClickListener implements View.OnClickListener {
	
	final StoryBuyActivity activity;
	
	StoryBuyClickListener(StoryBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showAppOffers();
	}
	
}
