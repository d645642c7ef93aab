/*
 * Handles MediaPlayer errors for the wrapper, incrementing the service's errorCount for every
 * error.
 */
package com.taltenix.service;

import android.media.MediaPlayer;
import android.os.PowerManager;

import com.taltenix.util.AppLog;

final class MultiPlayerErrorListener implements MediaPlayer.OnErrorListener 
{

	final MultiPlayer multiPlayer;
	
	MultiPlayerErrorListener(MultiPlayer mp)
	{
		this.multiPlayer = mp;
	}
	
	@Override
	public final boolean onError(final MediaPlayer mp, final int what, int extra) 
	{
		switch (what) 
		{
			// After a server death the player is replaced with a fresh one and message 3 is sent
			// after 2000 ms; returning true marks the error as handled.
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				AppLog.debug("MediaPlaybackService", "MEDIA_ERROR_SERVER_DIED");
				multiPlayer.prepared = false;
				multiPlayer.ready = false;
				multiPlayer.player.release();
				multiPlayer.player = new MediaPlayer();
				multiPlayer.player.setWakeMode(multiPlayer.service, PowerManager.PARTIAL_WAKE_LOCK);
				multiPlayer.handler.sendMessageDelayed(multiPlayer.handler.obtainMessage(3), 2000);
				
				multiPlayer.service.errorCount++;
				break;
			// Returning false lets MediaPlayer go on to call the completion listener.
			default:
				multiPlayer.service.errorCount++;
				AppLog.debug("MultiPlayer", "Error: ----" + what + "," + extra);
				return false;
		}
		return true;
	}

}
