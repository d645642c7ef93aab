/*
 * Turns user moves on the playback seek bar into seeks on the bound service, and holds back
 * message 1 on the refresh handler while a drag is in progress.
 */
package com.taltenix.englishplayer;

import android.widget.SeekBar;

final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final MediaPlaybackActivity activity;
	
	MediaSeekBarListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
		// Changes made by code, and any change before the service is bound, are ignored.
		if (!fromuser || (activity.serviceBinder == null)) {
			return;
		}

		// Progress is read as thousandths of the duration. For example, duration 200000 and
		// progress 250 give 200000 * 250 / 1000 = 50000.
		activity.seekPosition = activity.duration * progress / 1000;
		activity.serviceBinder.seek(activity.seekPosition);

		activity.refreshProgress();
		// not dragged by touch: clear the seek position again
		if (!activity.trackingTouch) {
			activity.refreshProgress();
			// -1 marks that no seek is pending.
			activity.seekPosition = -1;
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		activity.onSeekStart();
		activity.trackingTouch = true;
		// Pending message 1 is removed here and sent again when the drag ends.
		activity.refreshHandler.removeMessages(1);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		activity.seekPosition = -1;
		activity.trackingTouch = false;
		// The seek position is cleared first, so the message sent here runs with no seek pending.
		activity.refreshHandler.sendEmptyMessage(1);
	}
	
}
