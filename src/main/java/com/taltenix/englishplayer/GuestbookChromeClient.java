/*
 * Chrome client for the guestbook WebView that shows page alert() calls as a native dialog and
 * copies load progress onto the activity's progress bar.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GuestbookChromeClient extends WebChromeClient {
	final GuestbookActivity activity;

	GuestbookChromeClient(GuestbookActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,final JsResult result)
	{
		// A null message returns false, which leaves the alert to the WebView's default handling.
		if(message == null){
			return false;
		}
		 
		 // The dialog cannot be cancelled, so OK is the only way out, and OK confirms the JsResult
		 // so the page script can continue.
		 new AlertDialog.Builder(activity)
         .setTitle(activity.getText(R.string.app_name))
         .setMessage(message)
         .setPositiveButton(activity.getText(R.string.OK), new JsAlertConfirmListener(this,result))
         .setCancelable(false)
         .show();
        return true;
	};
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);

	}
}
