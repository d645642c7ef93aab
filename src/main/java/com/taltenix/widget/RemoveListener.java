package com.taltenix.widget;

/**
 * Told when a row of a TouchInterceptor is flung sideways.
 */
public interface RemoveListener {
	void remove(int which);
}
