package com.taltenix.englishplayer;

import android.view.View;

/**
 * Cancels at once after a failed download; otherwise asks before cancelling.
 */
final class StoryDownloadToggleClickListener implements View.OnClickListener {
	
	final StoryDownloadActivity activity;
	
	StoryDownloadToggleClickListener(StoryDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.finished) {
			activity.cancelDownload();
		} else {
			activity.confirmCancelDownload();
		}
	}
	
}
