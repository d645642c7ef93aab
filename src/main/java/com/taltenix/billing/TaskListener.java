package com.taltenix.billing;

/**
 * Callbacks for task lifecycle.
 */
public abstract interface TaskListener {

	/**
	 * notify task starts
	 */
	void onStart();

	/**
	 * notify task ends
	 */
	void onEnd();
}
