/*
 * Hosts a web page in a WebView, loading a URL whose query value is the device id. It can also
 * build a local fallback page with a link back to that URL. onCreate sets up the WebView and
 * buttons and then calls setupWebView. That method loads the URL and attaches a JavaScript bridge
 * named "Android" and a WebViewClient, both built with this activity. buildUrl is the single
 * source of the address, so the first load and the fallback link always point to the same place.
 */
package com.taltenix.englishplayer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.util.HttpUtil;

public class GuestbookActivity extends ActivityEx {
	WebView webView;
	ProgressBar progressBar;
	int loadCount = 0;
	private String buildUrl()
	{
		String url = "http://guestbook.example/index.php?sessiontd=";
		// The query value is the device id from AppSettings, appended as is.
		url += AppSettings.getDeviceId(this);
		return url;
	}
	
	final void setupWebView()
	{
		String url = this.buildUrl();
		webView.loadUrl(url);
		webView.addJavascriptInterface(new GuestbookRef(this), "Android");
        webView.setWebViewClient(new GuestbookWebViewClient(this));
	}
	long lastLoadTime = 0;
	
	final void loadErrorPage()
	{
		String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><body><h3 align=\"center\">\u00e5\u2021\u00ba\u00e9\u201d\u2122\u00e4\u00ba\u2020</h3>";
		
		// msg stays empty while a network is connected, so the page then has only the heading and
		// the link.
		String msg = "";
		if(!HttpUtil.isNetworkConnected(this))
		{
			// getText returns a CharSequence, which is turned into a String when appended.
			msg += this.getText(R.string.network_connection_issue);
		}
		
		StringBuilder page = new StringBuilder(html);
		page.append(msg);
		page.append("<p align=\"center\"> \u00e9\u2021\ufffd\u00e6\u2013\u00b0\u00e6\u2030\u201c\u00e5\u00bc\u20ac\u00ef\u00bc\u0161<a href=\"");
		page.append(this.buildUrl());
		page.append("\">\u00e7\u2022\u2122\u00e8\u00a8\u20ac\u00e6\u0153\u00ac</a></p>");
		page.append("</body>");
		page.append("</html>");
		
		// With a null base URL the markup is loaded as inline data. The page is declared as UTF-8
		// both in its meta tag and in this call.
		webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.guest_book);
		webView = (WebView) findViewById(R.id.webView);
        
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setPluginsEnabled(true);
        
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        progressBar = (ProgressBar) this.findViewById(R.id.progressLoading);
        
        this.setupWebView();
        
        Button buttonHome = (Button) findViewById(R.id.buttonHome);
        buttonHome.setOnClickListener(new GuestbookSubmitListener(this));
        
        Button buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
        buttonRefresh.setOnClickListener(new GuestbookReloadListener(this));
        // Refresh gets a listener but is hidden with GONE, so it takes no layout space until it is
        // made visible.
        buttonRefresh.setVisibility(View.GONE);
        
        Button buttonVip = (Button) findViewById(R.id.buttonVip);
        buttonVip.setOnClickListener(new GuestbookNoopClickListener(this));
        // Same as refresh: wired up but hidden with GONE.
        buttonVip.setVisibility(View.GONE);
        
		// The chrome client is set last, after the first load has already been started in
		// setupWebView.
		webView.setWebChromeClient(new GuestbookChromeClient(this));
	}
	
}
