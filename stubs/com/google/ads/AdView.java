// Stand-in for the Google ads SDK's banner view: empty, never loads or shows an ad.
package com.google.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/** Releases the banner; the stand-in holds nothing. */
	public void a() {
	}
}
