/*
 * Checks how the app starts: each main tab opens its screen, the boot broadcast starts push
 * clients only when enabled, and the guestbook loads, reports offline errors and handles page
 * alerts. Every WebView here is shadowed by RecordingWebView, so the full list of loaded URLs can
 * be asserted. setUp clears that list because it is static and shared by all tests.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** Jobs 1 (start), 14 (guestbook) and 15 (boot). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.RecordingWebView.class)
public class StartTest {
	/** Records every URL a WebView is asked to load (the host's WebView keeps only the last). */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Static, so it collects loads from every WebView and every test until it is cleared.
		 */
		static final List<String> urls = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			// The superclass call keeps the shadow's own record of the last loaded URL.
			super.loadUrl(url);
		}
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
		RecordingWebView.urls.clear();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void tabsOpenTheirScreens() throws Exception {
		TestSupport.serve(new File("stubs/data"));
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		String[] tags = { "My Book", "Online channel", "My Playlist", "My guestbook" };
		Class<?>[] screens = { MyAlbumActivity.class, OnlineChannelActivity.class, PlaylistActivity.class,
				GuestbookActivity.class };
		// tags and screens are parallel arrays, matched by index.
		for (int i = 0; i < tags.length; i++) {
			Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
			assertFalse(tags[i], screen.isFinishing());
		}
		// the Online tab's catalog has loaded (no request is left running after the test)
		TestSupport.waitFor(() -> PlayerManager.getInstance().getLibrary().getChannels().size() == 2);
	}

	@Test
	public void pushAdsStartOnlyWhenEnabled() {
		Application app = RuntimeEnvironment.getApplication();
		for (boolean enabled : new boolean[] { true, false }) {
			// Each pass clears the log, so only that pass's messages count.
			AppSettings.setPushAd(app, enabled);
			ShadowLog.clear();
			Robolectric.buildActivity(MainUIActivity.class).setup();
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			shadowOf(Looper.getMainLooper()).idle();
			List<String> started = new ArrayList<String>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Airpush"))
				started.add(item.msg);
			// When enabled, one start message is logged for each id string, in that order. When
			// disabled, none are logged.
			assertEquals(enabled ? Arrays.asList("push client started for AIRPUSH_APP_ID",
					"push client started for YOUR_AIRPUSH_APP_ID") : Arrays.asList(), started);
		}
	}

	@Test
	public void guestbookLoadsAndShowsTheErrorPage() {
		GuestbookActivity guestbook = Robolectric.buildActivity(GuestbookActivity.class).setup().get();
		// The device id goes into the query, so the expected URL depends on this device.
		String url = "http://guestbook.example/index.php?sessiontd=" + AppSettings.getDeviceId(guestbook);
		assertEquals(Arrays.asList(url), RecordingWebView.urls);
		assertFalse(guestbook.webView.getSettings().getAllowFileAccess());

		// offline, the host reports the failed load
		shadowOf(guestbook.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ShadowWebView web = shadowOf(guestbook.webView);
		web.getWebViewClient().onReceivedError(guestbook.webView, -2, "offline", url);
		// The error page is loaded as data. It holds the connection message and a link back to the
		// failed URL.
		String page = web.getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains(guestbook.getString(R.string.network_connection_issue)));
		assertTrue(page, page.contains("href=\"" + url + "\""));

		guestbook.findViewById(R.id.buttonHome).performClick();
		// Home loads the same URL again, so the list now holds it twice.
		assertEquals(Arrays.asList(url, url), RecordingWebView.urls);

		// a page alert is answered only by its OK button, which lets the page go on
		web.getWebChromeClient().onJsAlert(guestbook.webView, url, "Thanks!", new JsResult(null));
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
	}
}
