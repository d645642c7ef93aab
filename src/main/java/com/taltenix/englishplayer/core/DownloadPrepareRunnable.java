package com.taltenix.englishplayer.core;

/**
 * Posted before a download starts; it calls no listener method.
 */
final class DownloadPrepareRunnable implements Runnable {
	final StoryBookDownloader owner;

	DownloadPrepareRunnable(StoryBookDownloader loader11) {
		this.owner = loader11;
	}

	@Override
	public final void run() {
		if (owner.listener != null) {
			DownloadListener listener = owner.listener;
			
		}
		
	}
}
