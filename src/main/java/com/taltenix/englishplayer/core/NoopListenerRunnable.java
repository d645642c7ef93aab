package com.taltenix.englishplayer.core;

/**
 * Posted when the response has no stream; it reads the listener and notifies nothing.
 */
final class NoopListenerRunnable implements Runnable {
	final StoryBookDownloader owner;

	NoopListenerRunnable(StoryBookDownloader downloader) {
		this.owner = downloader;
	}

	@Override
	public final void run() {
		
		if (owner.listener != null) {
			DownloadListener listener = owner.listener;
		}
	}
}
