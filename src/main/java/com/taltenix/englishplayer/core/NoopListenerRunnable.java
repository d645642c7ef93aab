package com.taltenix.englishplayer.core;

/**
 * Posted when the response has no stream; it reads the listener and notifies nothing.
 */
final class NoopListenerRunnable implements Runnable {
	final StoryBookDownloader sype;

	NoopListenerRunnable(StoryBookDownloader loader12) {
		this.sype = loader12;
	}

	@Override
	public final void run() {
		
		if (sype.listener != null) {
			DownloadListener listener = sype.listener;
		}
	}
}
