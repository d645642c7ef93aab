/*
 * Ends the unlocked story screen with a result when the attached view is clicked.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class StoryPlayUnlockedClickListener implements View.OnClickListener {
	
	final StoryPlayUnlockedActivity activity;
	
	StoryPlayUnlockedClickListener(StoryPlayUnlockedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// This runs on each click, even while the continue button is still disabled.
		activity.finishWithResult();
	}
	
}
