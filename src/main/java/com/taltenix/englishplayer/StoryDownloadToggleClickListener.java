package com.taltenix.englishplayer;

import android.view.View;

/**
 * Plays the story once the download has finished; otherwise starts the download.
 */
final class StoryDownloadToggleClickListener implements View.OnClickListener {
	
	final StoryDownloadActivity activity;
	
	StoryDownloadToggleClickListener(StoryDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.finished) {
			activity.playStory();
		} else {
			activity.startDownload();
		}
	}
	
}
