/*
 * Receives the URL of each finished thumbnail; ThumbnailHandler ignores the returned boolean.
 */
package com.taltenix.thumbnail;

public interface ThumbnailListener {
	public boolean onLoaded(String url);
}
