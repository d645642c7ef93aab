/*
 * Drains the queue's tasks on a background thread until interrupted, then clears the queue's
 * running flag so the next addTask starts a new thread. For every http URL of a task it opens a
 * stream and passes it to onResponse. It then posts a message with queueMessageWhat to the queue's
 * handler.
 */
package com.taltenix.billing;

import android.os.Message;

import com.taltenix.util.AppLog;
import com.taltenix.util.DownloadStream;
import com.taltenix.util.HttpException;
import com.taltenix.util.HttpUtil;

import java.io.InputStream;

@SuppressWarnings("unchecked")
final class HttpTaskWorker implements Runnable {
	final HttpTaskQueue queue;

	HttpTaskWorker(HttpTaskQueue queue) {
		this.queue = queue;
	}

	public final void run() {
		AppLog.debug("HttpTaskHandler", "start http request thread");
		HttpTask task;
		InputStream inputStream;
		Message message;
		String url;

		while (!Thread.interrupted()) {
			try {
				task = (HttpTask) queue.taskQueue.take();
			} catch (InterruptedException exception) {
				exception.printStackTrace();
				break;
			}
			AppLog.debug("HttpTaskHandler",
					"poll a http request from queue");

			if (task != null) {
				task.running = true;
				for (int i = 0; i < task.getUrlCount(); i++) {
					url = task.getUrl(i);
					// Null or empty URLs are passed over without calling onResponse or skip, while
					// non-http ones call skip.
					if (url != null && url.length() != 0) {
						if (url.startsWith("http")) {
							AppLog.debug("HttpTaskHandler",
									("request" + url));
							inputStream = null;
							DownloadStream stream = new DownloadStream();
							try {
								inputStream = HttpUtil.openHttpStream(url, "", stream, task.getTimeout());
							} catch (HttpException e) {
								e.printStackTrace();
							}
							// onResponse is called even when opening failed, with inputStream
							// still null.
							task.onResponse(i, inputStream, stream.contentLength,
									stream.rangeStart);
							message = new Message();
							message.what = HttpTaskQueue.queueMessageWhat;
							queue.handler.sendMessage(message);
						} else
							task.skip();
					}
				}
				task.running = false;
			}
			try {
				// An interrupt during this sleep is caught, which clears the interrupted status,
				// so the loop goes on until the next interrupt.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Thread.yield();
		}

		queue.setRunning(false);
		AppLog.debug("HttpTaskHandler", "thread was interrupted");
	}
}
