/*
 * Click handler for the create button: it asks the activity to create the playlist and closes the
 * screen with RESULT_OK only if that succeeds.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CreatePlaylistOkListener implements View.OnClickListener {
	final CreatePlaylistActivity activity;

	CreatePlaylistOkListener(CreatePlaylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		boolean isValid = activity.createPlaylist();
		// When createPlaylist returns false, the screen stays open and no result is set.
		if(isValid){
			Intent returnIntent = new Intent();
			activity.setResult(Activity.RESULT_OK,returnIntent);	
			activity.finish();
		}
	}
}
