/*
 * Opens the buy credit screen of the settings activity when its preference is clicked.
 */
package com.taltenix.englishplayer;

import android.preference.Preference;

final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingsActivity activity;
	
	SettingsPreferenceClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		activity.openBuyCredit();
		// Returning false leaves the click marked as not handled, so the preference's default
		// click handling still runs.
		return false;
	}
	
}
