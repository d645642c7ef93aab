/*
 * Dialog button handler that only cancels the dialog it was clicked in; onClick does not use the
 * stored activity.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final BookListActivity activity;

	CancelDialogListener(BookListActivity activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
