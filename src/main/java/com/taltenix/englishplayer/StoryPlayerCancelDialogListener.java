/*
 * Closes a dialog on the story player screen when its cancel button is pressed, leaving playback
 * alone.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class StoryPlayerCancelDialogListener implements DialogInterface.OnClickListener {
	
	final StoryPlayerActivity activity;
	
	StoryPlayerCancelDialogListener(StoryPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Android's cancel also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
	
}
