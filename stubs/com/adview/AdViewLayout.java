// Stand-in for the AdView SDK's banner layout: an empty view that never loads, shows or clicks an ad.
package com.adview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdViewLayout extends FrameLayout {
	public AdViewLayout(Activity activity, String key) {
		super(activity);
	}

	public void setAdViewInterface(AdViewInterface listener) {
	}
}
