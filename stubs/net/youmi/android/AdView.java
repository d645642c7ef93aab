// Stand-in for the Youmi SDK's banner view: empty, never loads or shows an ad.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
