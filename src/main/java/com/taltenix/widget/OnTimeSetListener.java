package com.taltenix.widget;

/**
 * Told the time (milliseconds) and repeat count chosen in the player's time dialog.
 */
public interface OnTimeSetListener {
	public void onTimeSet(long offset, int repeatNum);
}
