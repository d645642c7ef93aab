// Stand-in for the Youmi offers wall; it shows no offers.
package net.youmi.android.appoffers;

import android.app.Activity;

public class a_2 {
	public static void a(Activity activity) {
	}
}
