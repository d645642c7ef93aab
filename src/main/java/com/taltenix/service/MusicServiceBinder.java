package com.taltenix.service;

import com.taltenix.transfer.DownloadItem;
import com.taltenix.transfer.Lyrics;

/**
 * What the playback screens call on the bound MediaPlaybackService.
 */
public interface MusicServiceBinder {
	public boolean isPlaying();

	public void stop();

	public void pause();

	public void play();

	public void next();

	public void previous();

	public long seek(long pos);

	public long getPosition();

	public long getTrackDuration();

	public String getTrackTitle();

	public int getQueuePosition();

	public void setQueueIndex(int index);

	public int getQueueSize();

	public String getFilePath();

	public boolean isActive();

	public void setRepeatMode(int repeatmode);

	public Lyrics getLyrics();

	public DownloadItem getTrack();

	public void setCallback(PlaybackCallback callback);
}
