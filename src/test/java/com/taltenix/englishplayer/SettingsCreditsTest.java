/*
 * Covers the settings screen, serial number entry, credit earned from ads, the timed screens shown
 * before play, and spending points to unlock an album. Each test starts from a reset app marked as
 * initialized and shares the CreditTracker of PlayerManager, whose counters are asserted. Tests
 * that need the network serve stubs/data, and tearDown stops that server.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.Ad;
import com.taltenix.billing.CreditTracker;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;

import java.io.File;
import java.time.Duration;

import net.youmi.android.appoffers.b_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 11 (settings), 12 (serial number) and 13 (credits). */
@RunWith(RobolectricTestRunner.class)
public class SettingsCreditsTest {
	Application app;
	CreditTracker tracker;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
		// as the first tab (MyAlbumActivity) does at every start: credit is counted in offer points
		AppSettings.markInitialized();
		app = RuntimeEnvironment.getApplication();
		tracker = PlayerManager.getInstance().getAdManager();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void settingsOpenCreditAndSerialNumberWhichTheServerRefuses() throws Exception {
		TestSupport.serve(new File("stubs/data"));
		// After awarding 7, the credit summary shows 7.
		b_2.award(app, 7);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(app.getText(R.string.reading_credit) + ": 7. " + app.getText(R.string.reading_credit_summary),
				settings.findPreference("my_reading_credit").getSummary().toString());
		assertEquals(app.getString(R.string.vip_user_no), settings.findPreference("vip_user").getSummary().toString());
		// Item 1 (credit) opens StoryBuyActivity with the not-enough-credit message. Item 2 opens
		// serial number input.
		settings.getListView().performItemClick(null, 1, 0);
		Intent buy = shadowOf(settings).getNextStartedActivity();
		assertEquals(StoryBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(R.string.Message_no_enough_credit, buy.getIntExtra("message_id", 0));
		settings.getListView().performItemClick(null, 2, 0);
		Intent serial = shadowOf(settings).getNextStartedActivity();
		assertEquals(InputSNActivity.class.getName(), serial.getComponent().getClassName());

		InputSNActivity input = Robolectric.buildActivity(InputSNActivity.class, serial).setup().get();
		((EditText) input.findViewById(R.id.edit_pass)).setText("EP-1234");
		// The server refuses the number each time. failCount rises by one per click, and only the
		// sixth refusal closes the screen.
		for (int i = 1; i <= 6; i++) {
			input.findViewById(R.id.buttonOk).performClick();
			// The lambda needs an effectively final copy of the loop counter.
			int refusals = i;
			TestSupport.waitFor(() -> input.failCount == refusals);
			assertEquals(app.getString(R.string.get_license_failed), ShadowToast.getTextOfLatestToast());
			assertEquals(i == 6, input.isFinishing());
		}
		assertFalse(AppSettings.isUnlocked(app));
	}

	@Test
	public void adsGrantCreditOncePerAdUpToTheDaysCap() {
		StoryBuyActivity screen = Robolectric.buildActivity(StoryBuyActivity.class).setup().get();
		Ad ad = new Ad() {
		};
		// One ad received and then dismissed twice gives 10, not 20: one grant per ad.
		screen.onReceiveAd(ad);
		screen.onDismissScreen(ad);
		screen.onDismissScreen(ad);
		assertEquals(10, tracker.todayAdsCredit);
		// The next ad, clicked twice and dismissed, adds 10 more, for 20.
		screen.onReceiveAd(ad);
		screen.onClickAd();
		screen.onClickAd();
		screen.onDismissScreen(ad);
		assertEquals(20, tracker.todayAdsCredit);
		// Two more ads would add 20, but the total stops at 30, the day's cap.
		for (int i = 0; i < 2; i++) {
			screen.onReceiveAd(ad);
			screen.onClickAd();
		}
		assertEquals(30, tracker.todayAdsCredit);
		// A new tracker built on the app reads the same 30, so the credit was saved.
		assertEquals(30, new CreditTracker(app).getAvailableCredit());
	}

	@Test
	public void storyBuyCountsDownToStartPlaying() {
		StoryBuyActivity buy = Robolectric.buildActivity(StoryBuyActivity.class,
				new Intent().putExtra("start_play", true)).setup().get();
		// The count starts at 10. At 9 s the screen is still open, and at 10 s it finishes with
		// RESULT_OK.
		assertEquals(app.getString(R.string.install_and_start, 10),
				((TextView) buy.findViewById(R.id.textAds)).getText().toString());
		idle(9);
		assertFalse(buy.isFinishing());
		idle(1);
		assertTrue(buy.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
	}

	@Test
	public void unlockGateOpensAfterItsCountdownSoonerAfterAnAdClick() {
		// Without an ad click the button is still disabled at 3 s and enabled by 10 s. After a
		// click it is already enabled at 3 s.
		for (boolean clicked : new boolean[] { false, true }) {
			StoryPlayUnlockedActivity gate = Robolectric.buildActivity(StoryPlayUnlockedActivity.class,
					new Intent().putExtra("start_play", true)).setup().get();
			Button next = gate.findViewById(R.id.buttonContinue);
			if (clicked)
				gate.onClickAd();
			idle(3);
			assertEquals(clicked, next.isEnabled());
			idle(7);
			assertTrue(next.isEnabled());
			next.performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
		}
	}

	@Test
	public void unlockingAnAlbumSpendsAwardedPoints() throws Exception {
		TestSupport.serve(new File("stubs/data"));
		Album album = new Album("http://host1.example");
		album.albumId = "tales";
		album.setUrl("/album/tales.json");
		PlayerManager.getInstance().getLibrary().getRemoteAlbums().add(album);
		BookListActivity list = Robolectric.buildActivity(BookListActivity.class,
				new Intent().putExtra("online_album", true)).setup().get();
		// The price of 20 arrives when the album data loads from the server.
		TestSupport.waitFor(() -> album.getPrice() == 20);
		b_2.award(app, 25);
		list.findViewById(R.id.buttonUnlock).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.unlock_album_successful), ShadowToast.getTextOfLatestToast());
		// 25 awarded minus the price of 20 leaves the 5 that b_2.b returns.
		assertEquals(5, b_2.b(app));
		assertTrue(album.isAppInstalled());
	}
}
