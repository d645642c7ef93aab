/*
 * Toggles the player between play and pause on a click, then restarts the five-second timer after
 * which the handler hides the controls.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

final class StoryPlayerPlayPauseListener implements View.OnClickListener {
	final StoryPlayerView playerView;

	StoryPlayerPlayPauseListener(StoryPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public final void onClick(View v) {
		if (playerView.isPlaying()) {

			playerView.pause();
		} else {

			playerView.play();
		}
		playerView.handler.removeMessages(1);
		playerView.handler.sendEmptyMessageDelayed(1,5000);
	}

}
