package com.taltenix.billing;

/**
 * Callbacks for task lifecycle.
 */
public abstract interface TaskListener {

	/**
	 * notify task starts
	 */
	void onLoadFinished();

	/**
	 * notify task ends
	 */
	void onLoadFailed();
}
