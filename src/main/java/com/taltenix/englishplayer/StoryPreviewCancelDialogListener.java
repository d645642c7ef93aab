/*
 * Closes a dialog on the story preview screen when its cancel button is pressed, with no other
 * change.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class StoryPreviewCancelDialogListener implements DialogInterface.OnClickListener {
	
	final StoryPreviewActivity activity;
	
	StoryPreviewCancelDialogListener(StoryPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Android's cancel also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
	
}
