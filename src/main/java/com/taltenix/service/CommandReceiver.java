package com.taltenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the "command" extra of com.taltenix.player.musicservicecommand; "stop" stops playback.
 */
final class CommandReceiver extends BroadcastReceiver {
	final MediaPlaybackService service;

	CommandReceiver(MediaPlaybackService s) {
		service = s;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("stop".equals(intent.getStringExtra("command")))
			service.stop();
	}
}
