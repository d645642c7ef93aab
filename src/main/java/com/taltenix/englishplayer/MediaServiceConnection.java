/*
 * Links the playback activity to the bound music service: it stores the binder on connect and
 * clears it when the service goes away.
 */
package com.taltenix.englishplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taltenix.service.MusicServiceBinder;

final class MediaServiceConnection implements ServiceConnection {
	final MediaPlaybackActivity activity;
	MediaServiceConnection(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onServiceConnected(ComponentName classname, IBinder obj) {
		// The binder is cast to MusicServiceBinder and registered with the activity as its
		// callback before playback is set up.
		activity.serviceBinder = (MusicServiceBinder) obj;
		activity.serviceBinder.setCallback(this.activity);
		// initPlayback runs whether or not autoPlay is set.
		if (activity.autoPlay) {
			activity.initPlayback();
		} else {
			activity.initPlayback();
		}
		return;
	}
	@Override
	public final void onServiceDisconnected(ComponentName classname) {
		// After this the field is null, so any code that uses serviceBinder has to check for null
		// first.
		activity.serviceBinder = null;
		return;
	}
}
