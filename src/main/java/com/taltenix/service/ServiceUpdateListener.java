package com.taltenix.service;

import com.taltenix.englishplayer.core.DownloadListener;
import com.taltenix.transfer.Lyrics;

/**
 * Parses lyrics when a download finishes, but only if the finished item is the track now playing.
 */
final class ServiceUpdateListener implements DownloadListener
{
	final MediaPlaybackService service;
	
	ServiceUpdateListener(MediaPlaybackService s)
	{
		service = s;
	}
	
	@Override
	public final void onFinished()
	{
		// The URL must match the current track's lyrics path, so a download for some other item never
		// replaces the lyrics.
		if( service.currentTrack != null && service.lyricsLoader != null && service.currentTrack.getLyricsPath().equals(service.lyricsLoader.getUrl(0)) )
		{
			String content = service.readLyrics();
			service.lyrics = Lyrics.parse(content);
			service.onLyricsLoaded();
		}
	}
}
