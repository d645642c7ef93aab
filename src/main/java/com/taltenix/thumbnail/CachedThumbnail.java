/*
 * Holds one decoded thumbnail with its key, the key it is stored under on disk, whether the disk
 * copy already exists, and a last-use time.
 */
package com.taltenix.thumbnail;

import android.graphics.Bitmap;

public final class CachedThumbnail {

	private Bitmap bitmap;

	private String cachePath;

	private boolean written;
	
	/**
	 * Set at creation and refreshed on each memory-cache hit; eviction removes the smallest values
	 * first.
	 */
	public long timestamp;
	
	public String url;

	public CachedThumbnail(String key) {
		this.url = key;
		timestamp=System.currentTimeMillis();
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public final void setWritten(boolean written) {
		this.written = written;
	}

	public final boolean isWritten() {
		return written;
	}

	public final String getCachePath() {
		return cachePath;
	}
}
