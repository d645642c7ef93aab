// Stand-in for the Youmi offers SDK's set-up; it starts nothing.
package net.youmi.android.appoffers;

import android.content.Context;

public class AppOffersManager {
	public static void init(Context context, String appId, String secret) {
	}
}
