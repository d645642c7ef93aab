package com.taltenix.englishplayer.widget;

import android.widget.SeekBar;

/**
 * Sends seek bar moves to the web player, but only while the user is dragging.
 */
final class StoryPlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
	final StoryPlayerView playerView;

	StoryPlayerSeekListener(StoryPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// seeking is true only between touch start and stop, so changes made by code are not sent
		// back as seeks.
		if (playerView.seeking) {
			playerView.webView.loadUrl("javascript:seektoFrame(" + progress + ");");
			playerView.handler.removeMessages(1);
			// Any seek restarts the 5000 ms delay before the controls are hidden.
			playerView.handler.sendEmptyMessageDelayed(1,5000);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		playerView.seeking = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		playerView.seeking = false;
		// Playback resumes when the drag ends.
		playerView.play();
	}

}
