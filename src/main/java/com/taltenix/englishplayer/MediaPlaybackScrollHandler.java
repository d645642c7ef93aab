/*
 * Handler that eases a TextView's horizontal scroll back to the start, cutting the offset to three
 * quarters every 15 ms. When the offset reaches 0, it restores end ellipsizing and turns off the
 * fading edge. Otherwise it reposts itself through the activity's scrollHandler.
 */
package com.taltenix.englishplayer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

final class MediaPlaybackScrollHandler extends Handler {
	final MediaPlaybackActivity activity;

	MediaPlaybackScrollHandler(MediaPlaybackActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TextView tv = ((TextView) msg.obj);
		int x = tv.getScrollX();
		// Integer division truncates toward zero: 100 goes to 75, 56, 42 and so on, and 3 goes to
		// 2, 1, then 0, so the loop always ends.
		x = x * 3 / 4;
		tv.scrollTo(x, 0);
		if (x == 0) {
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setHorizontalFadingEdgeEnabled(false);
		} else {
			msg = obtainMessage(0, tv);
			activity.scrollHandler.sendMessageDelayed(msg, 15L);
		}
	
	}
}
