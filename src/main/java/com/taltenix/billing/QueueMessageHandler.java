/*
 * Runs on the Looper of the thread that built the queue. For messages whose what is
 * queueMessageWhat, it reads pendingTasks from last to first, then passes the message to Handler's
 * default handling.
 */
package com.taltenix.billing;

import android.os.Handler;
import android.os.Message;

final class QueueMessageHandler extends Handler {
	final HttpTaskQueue queue;

	QueueMessageHandler(HttpTaskQueue queue) {
		super();
		this.queue = queue;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == HttpTaskQueue.queueMessageWhat
				&& queue.pendingTasks != null) {
			int index = queue.pendingTasks.size() - 1;
			while (index >= 0) {
				queue.pendingTasks.get(index);
				index--;
			}
		}
		super.handleMessage(msg);
	}
}
