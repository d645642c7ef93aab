/*
 * Base for a job that fetches one or more URLs. The worker reads getUrlCount, getUrl(i) and
 * getTimeout, then hands each fetched stream to onResponse or calls skip. Listeners are kept
 * through weak references. notifyStart and notifyEnd walk them newest first and prune entries
 * whose listener has been collected.
 */
package com.taltenix.billing;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class HttpTask {
	// listeners are held through weak references
	private ArrayList listeners;

	protected boolean aborted;
	public boolean cancelled;
	boolean running;

	public HttpTask() {
		listeners = new ArrayList();
	}
	public abstract String getUrl(int index);
	public final void cancel() {
		cancelled = true;
	}
	
	public abstract void onResponse(int urlIndex, InputStream inputStream,
			int streamLength, int rangeStart);

	/**
	 * The task does not keep a listener added here alive; if nothing else holds it, it is dropped
	 * silently.
	 */
	public final void addListener(TaskListener listener) {
		WeakReference ref = new WeakReference(listener);
		listeners.add(ref);
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final void removeListener(TaskListener listener) {
		ArrayList listenerArray = listeners;
		// Walking backward lets remove(i) run without shifting the entries not yet visited, and
		// every entry for the listener is removed.
		for (int i = listenerArray.size() - 1; i >= 0; i--)
			if (((TaskListener) ((WeakReference) listenerArray.get(i)).get()) == listener)
				listenerArray.remove(i);

	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final boolean isRunning() {
		return running;
	}

	public abstract int getUrlCount();

	public abstract void skip();

	public abstract int getTimeout();

	public final void notifyStart() {
		ArrayList listenerArray = listeners;
		for (int i = listenerArray.size() - 1; i >= 0; i--) {
			// notifyStart calls onLoadFinished on each listener still alive, while notifyEnd below
			// calls onLoadFailed.
			TaskListener listener = ((WeakReference) listenerArray.get(i)).get() != null ? (TaskListener) ((WeakReference) listenerArray.get(i)).get() : null;
			if (listener != null)
				listener.onLoadFinished();
			else
				listenerArray.remove(i);
		}
	}

	public final void notifyEnd() {
		ArrayList listenerArray = listeners;
		for (int i = listenerArray.size() - 1; i >= 0; i--) {
			TaskListener taskListener = ((WeakReference) listenerArray.get(i)).get() != null ? (TaskListener) ((WeakReference) listenerArray.get(i)).get() : null;
			if (taskListener != null)
				taskListener.onLoadFailed();
			else
				listenerArray.remove(i);
		}
	}
}
