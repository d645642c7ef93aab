/*
 * OK handler of the serial number screen that starts the activity's license check.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class InputSNOkListener implements View.OnClickListener {
	final InputSNActivity activity;

	InputSNOkListener(InputSNActivity c) {
		activity=c;
	}

	@Override
	public final void onClick(View v) {
		activity.startLicenseCheck();

	}
}
