/*
 * WebView client for the guestbook page that drives the activity's progress bar and keeps every
 * navigation inside the same WebView. When a page starts, the bar is shown at 0. When a page
 * finishes or a load error occurs, the bar is hidden, and an error also makes the activity load
 * its error page. When a finished page's URL contains "action=submit", the activity's loadCount is
 * incremented and lastLoadTime is stamped.
 */
package com.taltenix.englishplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltenix.util.AppLog;

final class GuestbookWebViewClient extends WebViewClient {
	final GuestbookActivity activity;

	GuestbookWebViewClient(GuestbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setProgress(100);
		activity.progressBar.setVisibility(View.GONE);

		if (url != null) {
			AppLog.debug("GuestbookActivity", "onPageFinished:" + url);
			// For example, a finished URL ending in "?action=submit" raises loadCount by one and
			// records the current time in milliseconds.
			if (url != null && url.contains("action=submit")) {
				activity.loadCount++;
				activity.lastLoadTime = System.currentTimeMillis();

			}

		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.VISIBLE);
		if (url != null) {
			AppLog.debug("GuestbookActivity", "onPageStarted:" + url);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		activity.loadErrorPage();

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url != null) {
			AppLog.debug("GuestbookActivity", "shouldOverrideUrlLoading:" + url);
			view.loadUrl(url);


		}
		// Returning true tells the WebView the URL was handled here; the loadUrl call above
		// performs the load in the same view. A null URL is swallowed without loading.
		return true;

	}

}
