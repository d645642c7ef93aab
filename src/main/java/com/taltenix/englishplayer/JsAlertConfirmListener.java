/*
 * OK button handler of the guestbook alert dialog; it confirms the pending JsResult, which the
 * WebView waits on before the page script continues.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final GuestbookChromeClient owner;

	JsAlertConfirmListener(GuestbookChromeClient owner,
			JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	private final JsResult result;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
