/*
 * Turns download callbacks into status updates on the service, each with a state code, a percent
 * and a text line. Progress calls are throttled and report a transfer rate measured between
 * refreshes. The finish callback reports the error cause, and the change callback moves the loaded
 * item into the library.
 */
package com.taltenix.service;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.StoryListener;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.util.HttpUtil;

final class PlaybackLoadListener implements StoryListener
 {

	private int lastBytes = 0;
	private long startTime = 0;
	/**
	 * Counts every progress call and is never reset, so refreshes happen on calls 0, 10, 20 and so
	 * on, even across downloads.
	 */
	private int updateCount = 0;
	
	final MediaPlaybackService service;
	
	PlaybackLoadListener(MediaPlaybackService s)
	{
		service = s;
	}
	
	@Override
	public final void onDownloadStarted()
	{
		String text = service.getText(R.string.loading) + "";
		lastBytes = 0;
		startTime = System.currentTimeMillis();
		
		MediaPlaybackService.updateStatus(service, 0, 0, text);
	}
	
	@Override
	public final void onProgress(int percent, int bytes)
	{
		// A progress call before onDownloadStarted sets the rate baseline here instead of measuring from
		// zero.
		if(startTime == 0)
		{
			startTime = System.currentTimeMillis();
			lastBytes = bytes;
		}
		
		if (updateCount % 10 == 0) {
			
			long now = System.currentTimeMillis();
			// The rate is measured since the previous refresh, not since onDownloadStarted, because the
			// baseline moves forward after every refresh.
			long duration = now - startTime;
			int bytesDelta = bytes - lastBytes;
			String text;

			// Calculate transfer rate
			if (startTime > 0 && duration > 0) {

				// A byte count that went backwards skips this refresh, but the baseline still
				// moves below.
				if (bytesDelta >= 0) {
					// Bytes per millisecond equals kilobytes per second; 50000 bytes over 1000 ms
					// shows 50.00.
					double speed = 1.0 * bytesDelta / duration;
					text = service.getText(R.string.loading) + " " + bytes / 1000
							+ "KB (" + String.format("%.2f Kb/s)", speed);
					MediaPlaybackService.updateStatus(service, 1, percent, text);
				}

			} else {

				// Reached when the refresh falls in the same millisecond as the baseline, since
				// startTime is nonzero by now.
				text = service.getText(R.string.loading) + "";
				MediaPlaybackService.updateStatus(service, 1, percent, text);
			}

			startTime = now;
			lastBytes = bytes;
		}

		updateCount++;
	}
	
	@Override
	public final void onFinished(boolean networkError)
	{
		boolean connected = HttpUtil.isNetworkConnected(service.getBaseContext());
		
		String text = service.getText(R.string.load) + " error!";
		
		// A network error is split by current connectivity; any other failure is reported with the
		// card_full string.
		if(networkError)
		{
			if (!connected) {
				
				text += " " + service.getText(R.string.network_connection_issue);
				
			} else {
				
				text += " " + service.getText(R.string.network_server_issue);
			}
		}
		else
		{
			text += " " + service.getText(R.string.card_full);
		}
		
		MediaPlaybackService.updateStatus(service, 3, 0, text);	
	}
	
	@Override
	public final void onChanged()
	{
		String text = service.getText(R.string.loading_complete) + "";		
		PlayerManager.getInstance().getAdManager().addDownload();
		
		if( service.loadingItem != null )
		{
			service.loadingItem.setListener(null);
			PlayerManager.getInstance().getLibrary().addMyStory(service.loadingItem);
		}
		
		MediaPlaybackService.updateStatus(service, 2, 0, text);	
	}
}
