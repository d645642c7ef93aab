/*
 * Click handler whose onClick is empty, so clicks on the view it is attached to do nothing.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class GuestbookNoopClickListener implements View.OnClickListener {
	final GuestbookActivity activity;

	GuestbookNoopClickListener(GuestbookActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		
	}
}
