/*
 * Background loop that takes TaskConfig requests from ThumbnailManager.requestQueue, fully loads
 * each one with loadThumbnail, then posts MSG_UPDATE with the URL to the manager's handler so
 * listeners hear about it on the handler's thread. It pauses 100 ms between requests. On exit it
 * clears the decoding flag so the next enqueue starts a new thread.
 */
package com.taltenix.thumbnail;

import android.os.Bundle;
import android.os.Message;

import com.taltenix.billing.TaskConfig;
import com.taltenix.util.AppLog;

final class ThumbnailDecodeThread implements Runnable {

	final ThumbnailManager owner;

	ThumbnailDecodeThread(ThumbnailManager thumbnailManager) {
		owner = thumbnailManager;
	}

	public final void run() {
		AppLog.debug(ThumbnailManager.TAG, "start decoding thread");
		while (true) {
			if (Thread.interrupted())
				break;
			TaskConfig task = null;
			try {
				task = (TaskConfig) owner.requestQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			AppLog.debug(ThumbnailManager.TAG, "poll a photo from queue");

			if (task != null) {
				AppLog.debug(ThumbnailManager.TAG, "decoding photo" + task.thumbnailUrl);
				owner.loadThumbnail(task, false);

				//notify listeners
				Message msg = new Message();
				msg.what = ThumbnailManager.MSG_UPDATE;
				Bundle data = msg.getData();
				data.putString("url", task.thumbnailUrl);
				msg.setData(data);
				owner.handler.sendMessage(msg);
			} else {
				owner.handler.sendEmptyMessage(ThumbnailManager.MSG_UPDATE);
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Thread.yield();
		}
		owner.setDecoding(false);
		AppLog.debug(ThumbnailManager.TAG, "thread was interrupted");
	}
}
