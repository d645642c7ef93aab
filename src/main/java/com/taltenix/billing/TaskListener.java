package com.taltenix.billing;

/**
 * Callbacks for task lifecycle.
 */
public abstract interface TaskListener {

	/**
	 * the task has loaded
	 */
	void onLoadFinished();

	/**
	 * the task failed to load
	 */
	void onLoadFailed();
}
