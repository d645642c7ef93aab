/*
 * Saves the player settings and then closes the settings screen.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class PlayerSettingsSaveClickListener implements View.OnClickListener {
	
	final PlayerSettingsActivity activity;
	
	PlayerSettingsSaveClickListener(PlayerSettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Saving comes first, so the values are stored before the activity is finished.
		activity.saveSettings();
		activity.finish();
	}
	
}
