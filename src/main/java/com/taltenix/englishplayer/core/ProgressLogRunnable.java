/*
 * Runnable posted by the progress callback on each unpaused update; it logs only when the total is
 * non-zero.
 */
package com.taltenix.englishplayer.core;

import com.taltenix.util.AppLog;

/**
 * Logs the byte counts against the total size passed by the downloader.
 */
final class ProgressLogRunnable implements Runnable {
	/**
	 * writtenBytes is read through owner when run executes, not when the runnable is built, so the
	 * log shows the latest count.
	 */
	final StoryBookDownloader owner;
	private final int totalBytes;
	private final int availableBytes;

	ProgressLogRunnable(StoryBookDownloader downloader,int totalBytes, int availableBytes) {
		this.owner = downloader;
		this.totalBytes=totalBytes;
		this.availableBytes = availableBytes;
	}

	@Override
	public final void run() {
		if (totalBytes != 0) {
			AppLog.debug("StoryBook", "mWritedBytes:" + owner.writtenBytes
					+ " TotalBytes:" + totalBytes);
			
		}
		if (owner.listener != null) {
			DownloadListener listener = owner.listener;
		}
	}
}
