/*
 * Copies user moves of the pause seek bar into the settings activity's pause seconds and updates
 * the labels; the touch callbacks do nothing.
 */
package com.taltenix.englishplayer;

import android.widget.SeekBar;

final class PlayerSettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayerSettingsActivity activity;
	
	PlayerSettingsSeekBarListener(PlayerSettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean isByChoice) {
		// Changes made by code, such as setting the bar's starting position, are skipped, so they
		// never overwrite the value.
		if(isByChoice) {
			// The value stays on the activity and is only written out when the save button calls
			// saveSettings.
			activity.pauseSeconds = progress;
			activity.updateLabels();
		}
	}
	
}
