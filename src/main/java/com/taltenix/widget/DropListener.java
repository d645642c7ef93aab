package com.taltenix.widget;

/**
 * Told when a row of a TouchInterceptor is dragged from one position to another.
 */
public interface DropListener {
	void drop(int from, int to);
}
