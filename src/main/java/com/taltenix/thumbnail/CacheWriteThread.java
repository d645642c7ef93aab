/*
 * Drains FileCache's write queue on a background thread, passing each taken thumbnail to
 * writeToCache and pausing 200 ms between writes. The shared running flag is true while the loop
 * lives and false once an interrupt ends it, so FileCache.enqueue then starts a fresh writer.
 */
package com.taltenix.thumbnail;

import com.taltenix.util.AppLog;

final class CacheWriteThread implements Runnable {

	final FileCache cache;

	CacheWriteThread(FileCache fileCache) {
		cache = fileCache;
	}

	public final void run() {
		cache.setRunning(true);
		while (true) {
			if (Thread.interrupted())
				break;
			CachedThumbnail cacheModel = null;
			try {
				// take() blocks until something is queued, so an idle writer waits here instead of
				// spinning.
				cacheModel = (CachedThumbnail) cache.queue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			AppLog.debug("FileCacheManager", "poll a thumbnail from queue");

			if (cacheModel != null) {
				AppLog.debug("FileCacheManager", "caching thumbnail" + cacheModel.getCachePath());
				cache.writeToCache(cacheModel);
			}

			try {
				// An interrupt during this sleep ends the loop too.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}

			Thread.yield();
		}

		cache.setRunning(false);
		AppLog.debug("FileCacheManager", "thread was interrupted");
	}
}
