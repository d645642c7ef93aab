/*
 * Holder that only keeps a reference to a GuestbookActivity.
 */
package com.taltenix.englishplayer;

public final class GuestbookRef {
	final GuestbookActivity activity;

	GuestbookRef(GuestbookActivity activity) {
		this.activity = activity;
	}
}
