/*
 * Opens the previewed story on click, but only when the purchase check passes.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class StoryPreviewClickListener implements View.OnClickListener {
	
	final StoryPreviewActivity activity;
	
	StoryPreviewClickListener(StoryPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// When the check fails, nothing else is done here.
		if (activity.checkPurchase()) {
			activity.openStory();
		}
	}
	
}
