/*
 * Closes a dialog on the story download screen when its cancel button is pressed, and the download
 * goes on.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class StoryDownloadCancelDialogListener implements DialogInterface.OnClickListener {
	
	final StoryDownloadActivity activity;
	
	StoryDownloadCancelDialogListener(StoryDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Android's cancel also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
	
}
