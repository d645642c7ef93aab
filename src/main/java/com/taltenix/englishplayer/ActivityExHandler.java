package com.taltenix.englishplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles message 1, which hides the status view.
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
				// The status view may be absent, so it is checked for null.
				if (activity.statusView != null){
					activity.statusView.setVisibility(View.GONE);
				}
				// The hide callback runs only when the activity asked for it, even if no view was
				// hidden.
				if (activity.notifyOnHide) {
					activity.onStatusHidden();
				}
				break;
			default:
				super.handleMessage(msg);
		}
	}
	
}
