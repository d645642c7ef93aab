package com.taltenix.englishplayer.core;

/**
 * Callbacks posted to the handler thread during story downloads.
 */
public interface StoryListener
{
	public abstract void onDownloadStarted();

	public abstract void onProgress(int percent, int bytes);

	/**
	 * networkError is true when no stream arrived, false when saving failed.
	 */
	public abstract void onFinished(boolean networkError);

	public abstract void onChanged();
}
