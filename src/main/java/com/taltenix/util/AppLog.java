/*
 * Debug logging, suppressed unless level is lowered to DEBUG or below.
 */
package com.taltenix.util;

import android.util.Log;

public final class AppLog {
	public static void debug(String tag, String format, Object... args) {
		if (level <= Log.DEBUG)
			Log.d(tag, String.format(format, args));
	}

	public static int level = Log.ERROR;
}
