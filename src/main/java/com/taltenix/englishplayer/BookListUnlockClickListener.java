/*
 * Builds the album unlock prompt text from a string resource and the album price, then asks the
 * list activity to confirm the unlock.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class BookListUnlockClickListener implements View.OnClickListener {
	
	final BookListActivity activity;
	
	BookListUnlockClickListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The text is the resource string, a space, the price, then " ,".
		String message = activity.getText(R.string.unlock_album_price)
				+ " " + activity.album.getPrice() + " ,";
		BookListActivity.confirmAlbumUnlock(activity, message);
	}
	
}
