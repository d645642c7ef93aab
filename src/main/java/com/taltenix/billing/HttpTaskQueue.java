/*
 * Queues HttpTask objects for a background worker thread and starts a worker when none is running.
 * The Handler created in the constructor binds to the constructing thread's Looper and receives
 * the worker's progress messages.
 */
package com.taltenix.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class HttpTaskQueue {
	private long pollDelay = 50L;
	private Thread worker;
	static int queueMessageWhat = 1;
	BlockingQueue taskQueue;
	ArrayList pendingTasks;
	Handler handler;

	private boolean running;

	public HttpTaskQueue() {
		taskQueue = new LinkedBlockingQueue();
		pendingTasks = new ArrayList();
		handler = new QueueMessageHandler(this);
	}

	synchronized void setRunning(boolean running) {
		this.running = running;
	}

	private synchronized boolean isRunning() {
		return running;
	}

	public final void addTask(HttpTask task) {
		// A task equal to one still waiting is ignored, but one already taken by the worker can be
		// queued again.
		if (!taskQueue.contains(task)) {
			taskQueue.add(task);
			if (worker == null || !isRunning()) {
				worker = new Thread(new HttpTaskWorker(this));
				setRunning(true);
				worker.start();
			}
		}
	}
}
