// Stand-in for the Youmi offers points: kept in a preferences file of its own, 0 until awarded.
package net.youmi.android.appoffers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class b_2 {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("youmi_points", Context.MODE_PRIVATE);
	}

	/** The offers wall; it shows no offers. */
	public static void a(Activity activity) {
	}

	/** Spends n points when there are that many. */
	public static boolean a(Context context, int n) {
		int points = b(context);
		if (n < 0 || n > points)
			return false;
		prefs(context).edit().putInt("points", points - n).commit();
		return true;
	}

	public static int b(Context context) {
		return prefs(context).getInt("points", 0);
	}

	/** Awards n points; only a test calls this, as no offer is ever completed here. */
	public static void award(Context context, int n) {
		prefs(context).edit().putInt("points", b(context) + n).commit();
	}
}
