/*
 * Runnable posted after a save error; its run only reads the downloader's listener.
 */
package com.taltenix.englishplayer.core;

final class DownloadFailedRunnable implements Runnable {
	final StoryBookDownloader owner;

	DownloadFailedRunnable(StoryBookDownloader downloader) {
		this.owner = downloader;
	}

	@Override
	public final void run() {
	
		if (owner.listener != null) {
			DownloadListener listener = owner.listener;
		}
	}
}
