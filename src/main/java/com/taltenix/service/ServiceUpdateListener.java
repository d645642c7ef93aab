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
		// The URL must match the current track path, so a download for some other item never
		// replaces the lyrics.
		if( service.currentTrack != null && service.loadingItem != null && service.currentTrack.path.equals(service.loadingItem.url) )
		{
			String content = service.loadingItem.fetch(service.loadingItem.url);	
			service.lyrics = Lyrics.parse(content);
		}
	}
}
