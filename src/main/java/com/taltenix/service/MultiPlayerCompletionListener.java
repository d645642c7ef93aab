package com.taltenix.service;

import android.media.MediaPlayer;

import com.taltenix.util.AppLog;

/**
 * Keeps the device awake long enough for the handler to process completion messages 1 and 2.
 */
final class MultiPlayerCompletionListener implements MediaPlayer.OnCompletionListener
{

	final MultiPlayer multiPlayer;
	
	MultiPlayerCompletionListener(MultiPlayer mp)
	{
		this.multiPlayer = mp;
	}
	
	@Override
	public final void onCompletion(final MediaPlayer mp) 
	{
		AppLog.debug("MediaPlaybackService", "onCompletion()");
		
        // Acquire a wakelock until we’re done handling the completion,
        // but don't hold it forever.
		multiPlayer.service.wakeLock.acquire(30000);
		
		multiPlayer.handler.sendEmptyMessage(1);
		multiPlayer.handler.sendEmptyMessage(2);		

	}

}
