/*
 * Handles the confirm button of a story player dialog by telling the activity to release and
 * finish.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class StoryPlayerConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final StoryPlayerActivity activity;
	
	StoryPlayerConfirmDialogListener(StoryPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog is not cancelled here; the activity method is called directly.
		activity.releaseAndFinish();
	}
	
}
