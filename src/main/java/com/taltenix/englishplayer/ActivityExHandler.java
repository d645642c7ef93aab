package com.taltenix.englishplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles message 1, sent after an ad click, which hides the ad banner.
 */
final class ActivityExHandler extends Handler {
	
	final ActivityEx activity;

	ActivityExHandler(ActivityEx activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The banner may be absent, so it is checked for null.
				if (activity.adLayout != null){
					activity.adLayout.setVisibility(View.GONE);
				}
				// The offers wall opens only when the activity asked for it, even if no banner was
				// hidden.
				if (activity.offersEnabled) {
					activity.showYoumiOffers();
				}
				break;
			default:
				super.handleMessage(msg);
		}
	}
	
}
