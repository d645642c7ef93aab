/*
 * Keeps a credit balance and per-day counters in the default SharedPreferences: credit earned from
 * ads, key credit, ad credit granted today and downloads made today. The constructor loads the
 * stored values and resets the daily counters when the stored day is not today. save writes the
 * values back after the same day check. grantAdCredit, consumeCredit and addDownload change the
 * counters and save them.
 */
package com.taltenix.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltenix.englishplayer.core.AppSettings;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public final class CreditTracker {
	public long consumedKeyCredit;
	public long availableCredit = 0;
	public long consumedAdsCredit;
	public long totalKeyCredit;
	public long totalAdsCredit;
	public long lastDownloadDate;
	public long downloadTimes;
	public long todayAdsCredit;
	public long lastAdsDate;
	int playTimes = 0;
	private Context context;
	public boolean adsDisabled;

	public CreditTracker(Context context) {
		this.context = context;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		File file = new File(new StringBuilder(String.valueOf(AppSettings.getAppDir()))
				.append("story.stk").toString());
		if (!file.exists()) {
			totalAdsCredit = prefs.getLong("adsTotalCredit", 0);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else
			totalAdsCredit = prefs.getLong("adsTotalCredit", 0);
		consumedAdsCredit = prefs.getLong("comsumedAdsCredit", 0);
		consumedKeyCredit = prefs.getLong("comsumedKeyCredit", 0);
		lastDownloadDate = prefs.getLong("lastDownloadDate", 0);
		Calendar calendar = Calendar.getInstance();

		// Dates are stored as the day of month (1 to 31) from Calendar.DATE, so a stored 5 matches
		// whenever today is the 5th.
		if (lastDownloadDate == calendar.get(Calendar.DATE))
			downloadTimes = prefs.getLong("downloadTimes", 0);
		else
			downloadTimes = 0;
		lastAdsDate = prefs.getLong("lastAdsDate", 0);
		if (lastAdsDate == calendar.get(Calendar.DATE))
			todayAdsCredit = prefs.getLong("todayAdsCredit", 0);
		else
			todayAdsCredit = 0;
		playTimes = prefs.getInt("play_times", 0);
	}

	private void save() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("adsTotalCredit", totalAdsCredit);
		editor.putLong("comsumedAdsCredit", consumedAdsCredit);
		editor.putLong("comsumedKeyCredit", consumedKeyCredit);

		Calendar calendar = Calendar.getInstance();
		// Rolls over to today before writing, zeroing downloadTimes here and todayAdsCredit below
		// when the stored day differs.
		if (lastDownloadDate != calendar.get(Calendar.DATE)) {
			lastDownloadDate = calendar.get(Calendar.DATE);
			downloadTimes = 0;
		}
		editor.putLong("lastDownloadDate", lastDownloadDate);
		if (lastAdsDate != calendar.get(Calendar.DATE)) {
			lastAdsDate = calendar.get(Calendar.DATE);
			todayAdsCredit = 0;
		}
		editor.putLong("todayAdsCredit", todayAdsCredit);
		editor.putLong("lastAdsDate", lastAdsDate);
		editor.putLong("downloadTimes", downloadTimes);
		editor.commit();
	}

	/**
	 * Adds the positive remainders of key credit and ad credit. For example, key 3 total with 1
	 * used gives 2, and ads 10 total with 4 used gives 6, for 8. When ad credit is used up,
	 * totalAdsCredit is set to the consumed count, in memory only. adsDisabled replaces the sum
	 * with 9999.
	 */
	public final long getAvailableCredit() {
		availableCredit = 0;

		if (totalKeyCredit - consumedKeyCredit > 0) {
			availableCredit += totalKeyCredit - consumedKeyCredit;
		}

		if (totalAdsCredit - consumedAdsCredit > 0) {
			availableCredit += totalAdsCredit - consumedAdsCredit;
		} else {
			totalAdsCredit = consumedAdsCredit;
		}
	
		if (adsDisabled) {
			availableCredit = 9999;
		}

		if (availableCredit < 0)
			availableCredit = 0;
		AppSettings.isTestMode();
		return availableCredit;
	}

	public final void spendYoumiPoints(int credit) {
		net.youmi.android.appoffers.b_2.a(context, credit);
	}

	public final int getYoumiPoints() {
		return net.youmi.android.appoffers.b_2.b(context);
	}

	public final boolean grantAdCredit() {
		// A new day is rolled over before counting, so its first grant counts toward its cap.
		save();
		// Each grant adds 10 while today's total is at most 21. The totals 0, 10 and 20 pass and
		// 30 fails, so a day allows three grants.
		if (todayAdsCredit > 21)
			return false;
		else {
			todayAdsCredit += 10;
			totalAdsCredit += 10;
			save();
			return true;
		}
	}

	public final void addDownload() {
		// Rolls a new day over first, so its first download is counted.
		getRemainingDownloads();
		downloadTimes ++;
		save();
	}

	public final boolean isDownloadLimitReached() {
		AppSettings.isTestMode();
		getRemainingDownloads();

		return downloadTimes >= 30;
	}

	public final long getRemainingDownloads() {
		long remaining = 0;
		Calendar cal = Calendar.getInstance();

		if (lastDownloadDate != cal.get(Calendar.DATE)) {
			lastDownloadDate = cal.get(Calendar.DATE);
			downloadTimes = 0;
		}
		
		if (downloadTimes < 30) {
			remaining= (30-downloadTimes);
		}
		
		return remaining;
	}

	public final boolean consumeCredit() {
		AppSettings.isTestMode();
		// Once today's granted ad credit reaches 19, which the second grant (20) does, the call
		// returns true without spending or saving. Otherwise key credit is spent before ad credit.
		// With adsDisabled and no real balance, getAvailableCredit gives 9999, so the call
		// succeeds without spending.
		if (todayAdsCredit < 19)
			if (1 > getAvailableCredit())
				return false;

			else {
				if (totalKeyCredit - consumedKeyCredit >= 1) {
					consumedKeyCredit += 1;
				} else if (totalAdsCredit - consumedAdsCredit >= 1) {
					consumedAdsCredit += 1;

				}
				save();
				return true;
			}
		else
			return true;

	}

	public final boolean isAdLimitReached() {
		return todayAdsCredit >= 19;
	}
}
