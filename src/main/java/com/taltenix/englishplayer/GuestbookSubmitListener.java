package com.taltenix.englishplayer;

import android.view.View;

/**
 * The home button loads the guestbook page again through the activity.
 */
final class GuestbookSubmitListener implements View.OnClickListener {
	final GuestbookActivity activity;

	GuestbookSubmitListener(GuestbookActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.setupWebView();
		
	}
}
