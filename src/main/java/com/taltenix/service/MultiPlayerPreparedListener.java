/*
 * Marks the wrapper ready once asynchronous preparation finishes, then posts message 7 to the
 * wrapper's handler.
 */
package com.taltenix.service;

import android.media.MediaPlayer;

import com.taltenix.util.AppLog;

final class MultiPlayerPreparedListener implements MediaPlayer.OnPreparedListener 
{

	final MultiPlayer multiPlayer;
	
	MultiPlayerPreparedListener(MultiPlayer mp)
	{
		this.multiPlayer = mp;
	}
	
	@Override
	public final void onPrepared(final MediaPlayer mp) 
	{
		AppLog.debug("MediaPlaybackService", "onPrepared()");
		multiPlayer.ready = true;
		multiPlayer.handler.sendEmptyMessage(7);
	}
}
