// Stand-in for the Airpush SDK's push client: it shows nothing and only logs that it started.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class a_2 {
	public a_2(Context context, String appId, String apiKey) {
		Log.i("Airpush", "push client started for " + appId);
	}
}
