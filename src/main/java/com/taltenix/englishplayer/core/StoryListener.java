package com.taltenix.englishplayer.core;

/**
 * Callbacks posted to the handler thread during story downloads.
 */
public interface StoryListener
{
	public abstract void onDownloadStarted();

	public abstract void onProgress(int i, int j);

	/**
	 * success is true for an empty stream, false when saving failed.
	 */
	public abstract void onFinished(boolean success);

	public abstract void onChanged();
}
