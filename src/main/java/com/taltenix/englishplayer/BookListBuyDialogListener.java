/*
 * Answers the positive button of a buy dialog shown for one story book: it closes the dialog and
 * then starts that book through the list activity.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;
import com.taltenix.englishplayer.core.StoryBook;

final class BookListBuyDialogListener implements DialogInterface.OnClickListener {
	
	final BookListActivity activity;
	/**
	 * The book is captured when the dialog is built, so a click starts the same book the dialog
	 * was shown for.
	 */
	private final StoryBook book;
	
	BookListBuyDialogListener(BookListActivity activity, StoryBook book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		// The true flag is passed on every confirm.
		activity.startStory(book, true);
	}
	
}
