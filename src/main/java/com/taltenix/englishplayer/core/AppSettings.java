/*
 * Process-wide static settings and server choices. Preference-backed values (ad chance, push ads,
 * ad credit, repeat and pause times, host index) are written with commit to the default
 * SharedPreferences. Repeat and pause times are also cached in static fields, loaded lazily and
 * clamped when read. Host and URL lookups fall back to index 0 when the index is too large.
 * loadHostIndex must run before getCurrentHost reflects the stored host. recordHostFailure keeps a
 * stored counter that decides when the stored host is rewritten.
 */
package com.taltenix.englishplayer.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.taltenix.util.AppLog;

import java.util.Random;

public final class AppSettings {
	public static boolean showAds = true;
	/**
	 * Candidate page URLs returned by getUrl; an index at or past the end yields the first entry.
	 */
	private static String[] urls = {

	"http://host1.example/html/index_v4.html",
			"http://bcs.duapp.com/englishplayer/index_baidu_v4.html" };
	private static String[] hosts = { "http://host1.example",
			"http://bcs.duapp.com" };
	/**
	 * Default port, replaced through setServerPort and read by getServerPort.
	 */
	private static int serverPort = 4989;
	public static int retryCount = 14;
	static String deviceId;
	/**
	 * Set only by markInitialized and never cleared in this class.
	 */
	private static boolean initialized = false;

	private static byte[] randomBytes;

	public static boolean debugMode = false;

	public static boolean firstRun = true;

	/**
	 * Built fresh on each call from the external storage root, for example root +
	 * "/EnglishPlayer/", always ending in a slash.
	 */
	public static String getAppDir() {
		String appDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/EnglishPlayer/";
		return appDir;
	}

	public static String getHost(int hostIndex) {
		// The index must not be negative; only an index at or past the end falls back to hosts[0].
		if (hostIndex < hosts.length) {
			return hosts[hostIndex];
		}
		return hosts[0];
	}

	public static void setAdsCount(Context ctx, int num) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "ads_2", which shouldShowAd reads as the chance out of 10.
		editor.putInt("ads_2", num);
		editor.commit();

	}

	public static void setPushAd(Context ctx, boolean toOpen) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("push_ad", toOpen);
		editor.commit();

	}

	public static boolean isUnlocked(Context ctx) {
		return com.taltenix.util.Prefs.getBoolean(ctx, "unlock", false);
	}

	public static int getUrlCount() {

		return urls.length;
	}

	public static String getUrl(int number) {
		if (number < urls.length) {
			return urls[number];
		}

		return urls[0];
	}

	public static void setAdsCredit(Context ctx, boolean toOpen) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ads_credit", toOpen);
		editor.commit();

	}

	/**
	 * -1 means the value has not yet been read from preferences; getRepeatTime and getPauseTime
	 * load and clamp it on first use.
	 */
	static private int repeatTime = -1;
	static private int pauseTime = -1;

	public static void setRepeatTime(Context ctx, int time) {
		// The cache is updated first, so getRepeatTime sees the new value without rereading
		// preferences; clamping happens only when the value is read.
		repeatTime = time;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("repeat_time", time);
		editor.commit();

	}

	public static String getCurrentHost() {
		return getHost(hostIndex);
	}

	public static String getDeviceId(Context ctx) {
		// Looked up once and cached. A null or empty cache triggers a read of the secure
		// ANDROID_ID, and "defaultdevice" is used if the platform returns null.
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (deviceId == null) {
				deviceId = "defaultdevice";
			}
		}
		return deviceId;
	}

	public static void loadHostIndex(Context ctx) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The value is stored as a long, so it is narrowed to int here; setHostIndex does not
		// write it back to preferences.
		hostIndex = (int) preferences.getLong("host_index", 0);
	}

	public static void setPauseTime(Context ctx, int time) {
		pauseTime = time;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("pause_time", time);
		editor.commit();

	}

	public static void setHostIndex(int index) {
		// An index at or past the end resets to 0 instead of being rejected; a negative index is
		// kept as given.
		if (index < hosts.length) {
			hostIndex = index;
		} else {
			hostIndex = 0;
		}
	}

	public static int getValidHostIndex() {
		if (hostIndex < hosts.length) {
			return hostIndex;

		}
		return 0;
	}

	public static void setServerPort(int port) {
		serverPort = port;

	}

	/**
	 * While a non-zero host is active, each call adds one to "index_0_failed"; on the 100th call
	 * the stored host is reset to 0 and the count goes back to 0. When host 0 is active, the count
	 * is cleared.
	 */
	public static void recordHostFailure(Context ctx) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		int indexZeroFailed = (int) preferences.getLong("index_0_failed", 0);

		SharedPreferences.Editor editor = preferences.edit();
		AppLog.debug("AppSettings", "----host_index:" + hostIndex
				+ " --index failed:" + indexZeroFailed);
		if (hostIndex > 0) {
			indexZeroFailed++;
			if (indexZeroFailed >= 100) {
				editor.putLong("host_index", 0);
				indexZeroFailed = 0;
			}
			editor.putLong("index_0_failed", indexZeroFailed);
		} else {
			editor.putLong("index_0_failed", 0);
			indexZeroFailed = 0;
		}
		// The active host is written once the count passes 2, or whenever it is host 0. For
		// example, host 1 with a stored count of 2 reaches 3 and writes host_index=1. At 100 the
		// count is back to 0, so the host_index=0 written above is kept.
		if (indexZeroFailed > 2 || hostIndex == 0)
			editor.putLong("host_index", hostIndex);

		editor.commit();
	}

	/**
	 * Defaults to true when nothing has been stored.
	 */
	public static boolean isNowPlayingEnabled(Context ctx) {
		return com.taltenix.util.Prefs.getBoolean(ctx,
				"enable_now_playing", true);
	}

	/**
	 * One 139-byte array is reused and refilled with new pseudo-random bytes on each call, so
	 * callers share it and a later call overwrites an earlier result.
	 */
	public static byte[] getRandomBytes() {
		if (randomBytes == null) {
			randomBytes = new byte[getBufferSize()];
		}
		Random r = new Random();
		r.nextBytes(randomBytes);
		return randomBytes;

	}

	public static int getBufferSize() {
		return 139;
	}

	/**
	 * Defaults to true when nothing has been stored.
	 */
	public static boolean isPushAd(Context ctx) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		return preferences.getBoolean("push_ad", true);

	}

	public static boolean isTestMode() {
		return false;
	}

	private static int hostIndex = 0;

	public static boolean shouldShowAd(Context ctx) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		// Example: with ads_2 = 3, the result is true when nextInt(10) gives 0, 1 or 2. The
		// default 0 never shows an ad, and 10 or more always does.
		int targetChance = preferences.getInt("ads_2", 0);
		Random r = new Random();

		/** an ad is shown with a chance of ads_2 in 10 */
		int currentChance = r.nextInt(10);
		return currentChance < targetChance;

	}

	public static int getServerPort() {

		return serverPort;
	}

	/**
	 * Defaults to true when nothing has been stored.
	 */
	public static boolean isAdsCredit(Context ctx) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return preferences.getBoolean("ads_credit", true);
	}

	public static int getRepeatTime(Context ctx) {
		if (repeatTime < 0) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			repeatTime = preferences.getInt("repeat_time", 0);
		}
		// Clamped to 0..5 on every call, so a stored 9 reads as 5, and the cache then holds 5.
		if (repeatTime < 0) {
			repeatTime = 0;
		} else if (repeatTime > 5) {
			repeatTime = 5;
		}
		return repeatTime;
	}

	public static void markInitialized() {
		initialized = true;

	}

	public static int getPauseTime(Context ctx) {
		if (pauseTime < 0) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			pauseTime = preferences.getInt("pause_time", 0);
		}
		// Clamped to 0..6 in the same way, so a stored 8 reads as 6.
		if (pauseTime < 0) {
			pauseTime = 0;
		} else if (pauseTime > 6) {
			pauseTime = 6;
		}
		return pauseTime;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	private static String[] partnerIds = { "YOUR_AD_UNIT_ID",
			"YOUR_AD_UNIT_ID" };
}
