/*
 * Progress callback used while the stream is saved. It records bytes written on the downloader and
 * turns them into a percentage of the total. Unless paused, it stores that percentage and posts
 * the progress runnable to the handler. It returns true only when not paused.
 */
package com.taltenix.englishplayer.core;

import android.os.Handler;

import com.taltenix.util.AppLog;
import com.taltenix.util.ProgressCallback;

final class DownloadProgressCallback implements ProgressCallback{
	final StoryBookDownloader owner;
	private final int totalBytes;
	private final Handler handler;
	private final Runnable progressBarUpdate;

	DownloadProgressCallback(StoryBookDownloader downloader, int totalBytes, Handler handler, Runnable progressBarUpdate) {
		this.owner = downloader;
		this.totalBytes = totalBytes;
		this.handler = handler;
		this.progressBarUpdate = progressBarUpdate; 
	}

	@Override
	public final boolean onProgress(int bytes) {
		owner.writtenBytes = bytes;
		boolean sendMessage = false;
		AppLog.debug("StoryBook", "mWritedBytes:" + owner.writtenBytes);
	
		int progress = 0;

		
		if (totalBytes != 0) {
			// Multiplying by 100L forces long arithmetic, so large byte counts do not overflow:
			// 512 of 2048 bytes gives 25. A total of 0 leaves progress at 0.
			progress = (int) (owner.writtenBytes * 100L / totalBytes);
		}

		
		if(!owner.paused){
			owner.progress = progress;
			handler.post(progressBarUpdate);
			sendMessage = true;
		}
		else {
			sendMessage = false;
		}
		
		return sendMessage;
	}
}
