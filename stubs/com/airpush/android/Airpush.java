// Stand-in for the Airpush SDK's entry class, the same push client as a_2.
package com.airpush.android;

import android.content.Context;

public class Airpush extends a_2 {
	public Airpush(Context context, String appId, String apiKey) {
		super(context, appId, apiKey);
	}
}
