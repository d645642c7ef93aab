package com.taltenix.englishplayer;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.TaskListener;
import com.taltenix.util.Prefs;

/**
 * Task listener that sets a flag in preferences when the recheck succeeds.
 */
final class OnlineChannelCallbackListener implements TaskListener {
	
	final OnlineChannelActivity activity;
	
	OnlineChannelCallbackListener(OnlineChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadFailed() {

	}

	@Override
	public final void onLoadFinished() {
		Prefs.putBoolean(AppContextHolder.getInstance().getContext(), "recheckPass", true);
	}
	
}
