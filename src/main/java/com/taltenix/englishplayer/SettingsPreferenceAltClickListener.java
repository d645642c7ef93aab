/*
 * Opens the serial input screen of the settings activity when its preference is clicked.
 */
package com.taltenix.englishplayer;

import android.preference.Preference;

final class SettingsPreferenceAltClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingsActivity activity;
	
	SettingsPreferenceAltClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		activity.openSerialInput();
		// Returning false tells Android the click was not handled, so the preference's default
		// click handling still runs.
		return false;
	}
	
}
