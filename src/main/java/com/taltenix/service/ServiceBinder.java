/*
 * Exposes the playback service to bound clients as a MusicServiceBinder, mostly forwarding each
 * call to the service. The service is held through a WeakReference and looked up on every call, so
 * calls rely on the service still being reachable. The four transport commands zero the service's
 * errorCount first, so a user action starts the error count afresh. Track and lyrics getters read
 * service fields directly.
 */
package com.taltenix.service;

import android.os.Binder;

import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.transfer.DownloadItem;
import com.taltenix.transfer.Lyrics;

import java.lang.ref.WeakReference;

final class ServiceBinder extends Binder implements MusicServiceBinder {

	WeakReference serviceRef;

	ServiceBinder(MediaPlaybackService s) {
		serviceRef = new WeakReference(s);
	}

	@Override
	public final boolean isPlaying() {
		return ((MediaPlaybackService) serviceRef.get()).isPlaying();
	}

	@Override
	public final void stop() {
		((MediaPlaybackService) serviceRef.get()).stop();
	}

	@Override
	public final void pause() {
		((MediaPlaybackService) serviceRef.get()).errorCount = 0;
		((MediaPlaybackService) serviceRef.get()).pause();
	}

	@Override
	public final void play() {
		((MediaPlaybackService) serviceRef.get()).errorCount = 0;
		((MediaPlaybackService) serviceRef.get()).play();
	}

	@Override
	public final void next() {
		((MediaPlaybackService) serviceRef.get()).errorCount = 0;
		((MediaPlaybackService) serviceRef.get()).next();
	}

	@Override
	public final void previous() {
		((MediaPlaybackService) serviceRef.get()).errorCount = 0;
		((MediaPlaybackService) serviceRef.get()).previous();
	}

	@Override
	public final long seek(final long pos) {
		return ((MediaPlaybackService) serviceRef.get()).seek(pos);
	}

	@Override
	public final long getPosition() {
		return ((MediaPlaybackService) serviceRef.get()).getPosition();
	}

	@Override
	public final long getTrackDuration() {
		return ((MediaPlaybackService) serviceRef.get()).getTrackDuration();
	}

	@Override
	public final String getTrackTitle() {
		return ((MediaPlaybackService) serviceRef.get()).getTrackTitle();
	}

	@Override
	public final int getQueuePosition() {
		return ((MediaPlaybackService) serviceRef.get()).getQueuePosition();
	}

	@Override
	public final void setQueueIndex(final int index) {
		((MediaPlaybackService) serviceRef.get()).setQueueIndex(index);
	}

	@Override
	public final int getQueueSize() {
		return ((MediaPlaybackService) serviceRef.get()).getQueueSize();
	}

	/**
	 * Returns an empty string, not null, when there is no current item or it has no URL.
	 */
	@Override
	public final String getFilePath() {
		DownloadItem item = ((MediaPlaybackService) serviceRef.get()).currentItem;
		if (item != null && item.url != null) {
			return item.url;
		} else {
			return "";
		}
	}

	/**
	 * Answers from the PlayerManager singleton, not from this service's state.
	 */
	@Override
	public final boolean isActive() {
		return PlayerManager.getInstance().getCurrentTrack() != null;
	}

	@Override
	public final void setRepeatMode(final int repeatmode) {
		((MediaPlaybackService) serviceRef.get()).setRepeatMode(repeatmode);
	}

	@Override
	public final Lyrics getLyrics() {
		return ((MediaPlaybackService) serviceRef.get()).lyrics;
	}
	
	@Override
	public final DownloadItem getTrack() {
		return ((MediaPlaybackService) serviceRef.get()).currentItem;
	}

	/**
	 * The callback is stored as a service field, replacing any earlier one.
	 */
	@Override
	public final void setCallback(final PlaybackCallback callback) {
		((MediaPlaybackService) serviceRef.get()).callback = callback;
	}

}
