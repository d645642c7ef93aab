// Stand-in for the Youmi SDK's ad set-up; it starts nothing.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static void init(Context context, String appId, String secret, int interval, boolean test) {
	}
}
