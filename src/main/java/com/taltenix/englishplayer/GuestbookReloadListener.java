/*
 * Click handler that reloads the current page in the guestbook activity's WebView.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class GuestbookReloadListener implements View.OnClickListener {
	final GuestbookActivity activity;

	GuestbookReloadListener(GuestbookActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.reload();
	}
}
