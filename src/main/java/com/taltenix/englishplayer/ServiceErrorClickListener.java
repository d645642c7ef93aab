/*
 * Handles the button on the service start error dialog by finishing the activity reached through
 * the handler that showed it.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class ServiceErrorClickListener implements DialogInterface.OnClickListener {
    final MediaPlaybackHandler handler;
	ServiceErrorClickListener(MediaPlaybackHandler handler){
		this.handler = handler;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
