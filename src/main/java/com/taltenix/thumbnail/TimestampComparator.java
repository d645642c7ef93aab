/*
 * Orders CachedThumbnail objects by ascending timestamp for evictOldest; the explicit comparisons
 * avoid casting a long difference to int, which could overflow.
 */
package com.taltenix.thumbnail;

import java.util.Comparator;

final class TimestampComparator implements Comparator {

	final ThumbnailManager owner;

	TimestampComparator(ThumbnailManager thumbnailManager) {
		owner = thumbnailManager;
	}

	public final int compare(Object o1, Object o2) {
		CachedThumbnail t1 = (CachedThumbnail) o1;
		CachedThumbnail t2 = (CachedThumbnail) o2;

		if (t1.timestamp > t2.timestamp)
			return 1;
		else if (t1.timestamp < t2.timestamp)
			return -1;
		else
			return 0;
	}
}
