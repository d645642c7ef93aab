/*
 * Runnable posted before saving starts; its run only reads the downloader's listener.
 */
package com.taltenix.englishplayer.core;

final class DownloadPrepareRunnable implements Runnable {
	final StoryBookDownloader owner;

	DownloadPrepareRunnable(StoryBookDownloader downloader) {
		this.owner = downloader;
	}

	@Override
	public final void run() {
		if (owner.listener != null) {
			DownloadListener listener = owner.listener;
			
		}
		
	}
}
