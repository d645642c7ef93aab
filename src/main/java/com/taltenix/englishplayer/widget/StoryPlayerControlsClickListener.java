/*
 * On a tap, shows the player controls if hidden and calls fitSize, then restarts the five-second
 * hide timer on the player's handler.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

final class StoryPlayerControlsClickListener implements View.OnClickListener {
	final StoryPlayerView playerView;

	StoryPlayerControlsClickListener(StoryPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public final void onClick(View v) {
		if (playerView.controlsLayout.getVisibility() == View.VISIBLE) {
			// Removing the pending message first keeps one timer, so repeated taps push hiding to
			// 5000 ms after the last tap.
			playerView.handler.removeMessages(1);
			playerView.handler.sendEmptyMessageDelayed(1,5000);
		} else {
			playerView.controlsLayout.setVisibility(View.VISIBLE);
			playerView.fitSize();
			playerView.handler.removeMessages(1);
			playerView.handler.sendEmptyMessageDelayed(1,5000);
		}
	}

}
