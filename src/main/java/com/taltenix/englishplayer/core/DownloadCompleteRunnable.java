/*
 * Runnable posted to the app handler when a download ends; it calls the listener's onFinished if
 * one is set.
 */
package com.taltenix.englishplayer.core;

final class DownloadCompleteRunnable implements Runnable {
	final StoryBookDownloader owner;
	private final boolean finished;

	DownloadCompleteRunnable(StoryBookDownloader downloader, boolean finished) {
		this.owner = downloader;
		this.finished=finished;
	}

	@Override
	public final void run() {
	
		if (owner.listener != null) {
			owner.listener.onFinished();
		}
	}
}
