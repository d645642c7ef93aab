/*
 * Receives bytes transferred so far; returning false requests a stop.
 */
package com.taltenix.util;

public interface ProgressCallback {
	public boolean onProgress(int progress);
}
