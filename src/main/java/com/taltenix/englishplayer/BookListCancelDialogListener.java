/*
 * Closes a book list dialog on its cancel button without touching the activity, which the listener
 * holds but never uses.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class BookListCancelDialogListener implements DialogInterface.OnClickListener {
	
	final BookListActivity activity;
	
	BookListCancelDialogListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Android's cancel also runs any cancel listener set on the dialog before dismissing it.
		dialog.cancel();
	}
	
}
