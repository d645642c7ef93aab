/*
 * Opens the player settings screen from the playback activity when the attached view is clicked.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.view.View;

final class SettingsOpenClickListener implements View.OnClickListener {
	
	final MediaPlaybackActivity activity;
	
	SettingsOpenClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The explicit intent names the settings activity class, and the playback activity stays
		// on the back stack below it.
		Intent intent = new Intent(activity, PlayerSettingsActivity.class);  
		activity.startActivity(intent);
	}
	
}
