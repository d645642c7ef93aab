package com.taltenix.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.TextView;

import com.taltenix.englishplayer.ActivityEx;
import com.taltenix.englishplayer.R;

import java.util.HashMap;

/**
 * Binds screens to MediaPlaybackService and fills their now-playing bar (layout nowplaying).
 */
public final class ServiceHelper {
	public static MusicServiceBinder serviceBinder;
	private static HashMap connections = new HashMap();

	/**
	 * Starts and binds the service; the returned token is handed to unbind, null when binding
	 * failed. The application context binds, as tab children can't.
	 */
	public static ContextHolder bind(Context context, ServiceConnection callback) {
		ContextWrapper wrapper = new ContextWrapper(context.getApplicationContext());
		Intent intent = new Intent(wrapper, MediaPlaybackService.class);
		wrapper.startService(intent);
		ServiceConnectionWrapper connection = new ServiceConnectionWrapper(callback);
		if (!wrapper.bindService(intent, connection, 0))
			return null;
		connections.put(wrapper, connection);
		return new ContextHolder(wrapper);
	}

	public static void unbind(ContextHolder token) {
		ServiceConnection connection = (ServiceConnection) connections.remove(token.context);
		if (connection != null)
			token.context.unbindService(connection);
		if (connections.isEmpty())
			serviceBinder = null;
	}

	public static void onConnected(ActivityEx activity) {
		update(activity);
	}

	/**
	 * Shows the bar with the current story's title while a track is active; a click opens the
	 * player.
	 */
	public static void update(ActivityEx activity) {
		View bar = activity.findViewById(R.id.nowplaying);
		if (bar == null)
			return;
		if (serviceBinder != null && serviceBinder.isActive()) {
			((TextView) bar.findViewById(R.id.nowplayingTitle)).setText(serviceBinder.getTrackTitle());
			bar.setOnClickListener(new OpenPlayerClickListener());
			bar.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
		}
	}
}
