/*
 * Handles the confirm button of the cancel-download dialog by cancelling the download through the
 * story download activity.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

/**
 * Cancels the download on confirm.
 */
final class StoryDownloadConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final StoryDownloadActivity activity;
	
	StoryDownloadConfirmDialogListener(StoryDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog is not cancelled here; the listener only calls the activity's cancelDownload.
		activity.cancelDownload();
	}
	
}
