/*
 * Wraps one MediaPlayer for the playback service, loading a path asynchronously and reporting
 * events through its listener classes, which post to the handler given to setHandler. Two flags
 * track state: prepared means prepareAsync was issued without a caught exception, and ready means
 * the prepared callback has fired. Controls and queries that need a prepared player check ready,
 * and otherwise do nothing or return 0.
 */
package com.taltenix.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;

import com.taltenix.util.AppLog;

import java.io.IOException;

final class MultiPlayer 
{
	final MediaPlaybackService service;
	
	Handler handler;
	MediaPlayer player;
	
	boolean prepared;
	boolean ready;
	
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnErrorListener errorListener;
	
	public MultiPlayer(MediaPlaybackService s) 
	{
		this.service = s;
		
		player = new MediaPlayer();
		prepared = false;
		ready = false;

		preparedListener = new MultiPlayerPreparedListener(this);
		completionListener = new MultiPlayerCompletionListener(this);
		errorListener = new MultiPlayerErrorListener(this);
		
		player.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
	}
	
	/**
	 * Must be set before a load finishes, since the listeners post to this handler without a null
	 * check.
	 */
	public final void setHandler(Handler h)
	{
		this.handler = h;
	}

	public final void setDataSource(String path) 
	{
		try 
		{
			// Cleared first so position, duration, seek, pause and volume calls stay inert until
			// the new source is prepared.
			ready = false;
			player.reset();
			player.setDataSource(path);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(preparedListener);
			player.prepareAsync();
			
		} 
		catch (IOException ex) 
		{
			AppLog.debug("MediaPlaybackService", "setDataSourceAsync error1");
			prepared = false;
			return;
		} 
		catch (IllegalArgumentException ex) 
		{
			AppLog.debug("MediaPlaybackService", "setDataSourceAsync error2");
			prepared = false;
			return;
		}
		
		// Reached only when no exception was caught above.
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
		prepared = true;
	}
	
	public final boolean isPrepared()
	{
		return prepared;
	}

	public final void start() {
		AppLog.debug("MediaPlaybackService", "MultiPlayer.start called");
		player.start();
	}

	public final void reset() {
		player.reset();
		prepared = false;
	}

	public final void release() {
		reset();
		player.release();
	}

	public final void pause() 
	{
		if (ready) 
		{
			AppLog.debug("MediaPlaybackService", "pause()");

			player.pause();
			
		}
		else
		{
			AppLog.debug("MediaPlaybackService", "pause() not ready");
		}
	}
	
	public final void setVolume(float volume)
	{
		if (ready) 
		{
			AppLog.debug("MediaPlaybackService", "setVolume()" + volume);
			player.setVolume(volume, volume);
			
		}
		else
		{
			AppLog.debug("MediaPlaybackService", "setVolume() not ready");
		}
	}


	public final long getDuration() {
		return ready ? player.getDuration() : 0;
	}

	public final long getCurrentPosition() {
		return ready ? player.getCurrentPosition() : 0;
	}

	/**
	 * Positions are in milliseconds; the requested value is returned as given, or 0 when not
	 * ready.
	 */
	public final long seekTo(long whereto) 
	{
		if (ready) 
		{
			player.seekTo((int) whereto);
			return whereto;
		}
		else
		{
			return 0;
		}
	}
}
