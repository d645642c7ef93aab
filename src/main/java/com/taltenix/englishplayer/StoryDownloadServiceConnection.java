/*
 * Binds the download service to the story download activity: on connect it stores the binder as
 * the downloader and starts the download, and on disconnect it clears it.
 */
package com.taltenix.englishplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.taltenix.download.DownloadListener;
import com.taltenix.util.AppLog;

final class StoryDownloadServiceConnection implements ServiceConnection {
	
	final StoryDownloadActivity activity;
	
	StoryDownloadServiceConnection(StoryDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The cast throws a ClassCastException if the binder does not implement DownloadListener.
		activity.downloader = (DownloadListener) service;
		AppLog.debug("Download service", "on serivce connected, count is ");
		// Starts the download only after the downloader is set, so the start can use it.
		activity.startDownload();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// The downloader is set to null so later code can tell that the service is no longer
		// connected.
		activity.downloader = null;
	}
	
}
