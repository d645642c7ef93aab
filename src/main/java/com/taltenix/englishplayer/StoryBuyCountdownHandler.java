/*
 * Counts down the story buy wait one second per message 1 and finishes the wait when the count
 * reaches zero.
 */
package com.taltenix.englishplayer;

import android.os.Handler;
import android.os.Message;

final class StoryBuyCountdownHandler extends Handler {
	
	final StoryBuyActivity activity;
	
	StoryBuyCountdownHandler(StoryBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.waitSeconds -= 1;
			// The test is an exact match on zero. For example, waitSeconds 3 takes three messages,
			// about three seconds, and the count must be positive when the first message is sent.
			if (activity.waitSeconds == 0) {
				activity.completeIfAllowed();
			} else {
				activity.refreshCredit();
				// Each tick queues the next one, so the countdown keeps going on its own until it
				// reaches zero.
				activity.handler2.sendEmptyMessageDelayed(1, 1000);
			}
		} else super.handleMessage(msg);
	}
	
}
