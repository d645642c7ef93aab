/*
 * Drives the unlocked story screen's timer: message 1 enables the continue button at once, and
 * message 2 counts down one second per message and enables it at zero.
 */
package com.taltenix.englishplayer;

import android.os.Handler;
import android.os.Message;

final class StoryPlayUnlockedHandler extends Handler {
	
	final StoryPlayUnlockedActivity activity;
	
	StoryPlayUnlockedHandler(StoryPlayUnlockedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Message 1 returns before the superclass call.
		if (msg.what == 1) {
			activity.continueButton.setEnabled(true);
			return;
		} else if (msg.what == 2) {
			// For example, a countdown of 5 becomes 4 and the text ends with "(3 s)", since one
			// less than the count is shown.
			activity.countdown -= 1;
			// Pending message 2 is removed before the next one is queued one second later.
			activity.timerHandler.removeMessages(2);
			activity.timerHandler.sendEmptyMessageDelayed(2, 1000);
			if (activity.countdown <= 0) {
				activity.continueButton.setEnabled(true);
			} else {
				activity.adsText.setText(
					activity.getText(R.string.click_ads)
					+ ".....(" + (activity.countdown - 1) + " s)");
				activity.timerHandler.sendEmptyMessageDelayed(2, 1000);
			}
		}
		
		// Message 2 and other codes reach the base Handler, whose handleMessage does nothing.
		super.handleMessage(msg);
	}
	
}
