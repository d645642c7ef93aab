package com.taltenix.englishplayer.core;

import com.taltenix.util.AppLog;

/**
 * Logs the byte counts; the gap field holds the total size passed by the downloader.
 */
final class ProgressLogRunnable implements Runnable {
	final StoryBookDownloader owner;
	private final int gap;
	private final int totalBytes;

	ProgressLogRunnable(StoryBookDownloader loader10,int gap, int totalBytes) {
		this.owner = loader10;
		this.gap=gap;
		this.totalBytes = totalBytes;
	}

	@Override
	public final void run() {
		if (gap != 0) {
			AppLog.debug("StoryBook", "mWritedBytes:" + owner.writtenBytes
					+ " TotalBytes:" + gap);
			
		}
		if (owner.listener != null) {
			DownloadListener listener = owner.listener;
		}
	}
}
