/*
 * Hides the player controls and calls fitSize when message 1 arrives; the listeners post it with a
 * 5000 ms delay.
 */
package com.taltenix.englishplayer.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class StoryPlayerHandler extends Handler {
	final StoryPlayerView playerView;
	StoryPlayerHandler(StoryPlayerView storyPlayerView) {
		playerView = storyPlayerView;
	}

	@Override
	public final void handleMessage(Message message) {
		// message 1 hides the player controls after a period without interaction
		if (message.what == 1) {

			// Skips fitSize when the controls are already hidden.
			if (playerView.controlsLayout.getVisibility() == View.VISIBLE) {
				playerView.controlsLayout.setVisibility(View.GONE);
				playerView.fitSize();
			}

		} else {
			super.handleMessage(message);
		}
	}

}
