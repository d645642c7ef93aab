/*
 * Lazily created singleton that owns the shared services: the local database, the media library,
 * the album loader, the request queue, a file cache on a local port and the credit tracker. It
 * also holds a play queue with a current position that wraps around at both ends.
 */
package com.taltenix.englishplayer.core;

import android.content.Context;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.CreditTracker;
import com.taltenix.billing.HttpTask;
import com.taltenix.billing.HttpTaskQueue;
import com.taltenix.cache.FileCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerManager {
	private static PlayerManager instance;
	private MediaLibrary library;
	private List queue = new ArrayList();
	private int position = 0;
	private AlbumLoader albumLoader;
	public com.taltenix.db.LocalDatabase database;
	Context context;
	com.taltenix.cache.FileCache cache;
	private CreditTracker adManager;
	private HttpTaskQueue requestQueue;
	
	private PlayerManager() {
		context = AppContextHolder.getInstance().getContext();

		database = new com.taltenix.db.LocalDatabase(new com.taltenix.db.DatabaseOpenHelper(context));
		library = new MediaLibrary(context);
		// The database is passed in directly because instance is still null while this constructor
		// runs; a getInstance call from here would construct a second manager.
		library.loadMyStories(database);
		albumLoader = new AlbumLoader(context);
		requestQueue = new HttpTaskQueue();
		
		AppSettings.getDeviceId(context);

		// retry with the next port when the local server cannot be opened
		for (int i = 0; i < 5; i++) {
			try {
				cache = new FileCache(new File(AppSettings.getAppDir()), AppSettings.getServerPort());
				break;
			} catch (IOException e) {
				// Each failure moves on to the next port, so starting at P the attempts use P to
				// P+4. If all five fail, cache stays null and the stored port ends at P+5.
				AppSettings.setServerPort(AppSettings.getServerPort() + 1);
				System.out.println(e);
				continue;
			}
		}

		adManager = new CreditTracker(context);
	}
	
	public final void enqueue(HttpTask task) {
		// Tasks that are already running or cancelled are not queued again.
		if (task.isRunning() || task.isCancelled())
			return;
		requestQueue.addTask(task);
	}

	public static PlayerManager getInstance() {
		if (instance == null)
			instance = new PlayerManager();
		return instance;
	}

	public final void setCurrentTrack(StoryBook track) {
		if (track == null)
			return;
		
		// A track that is not in the queue is inserted at the front and becomes the current track.
		position = queue.indexOf(track);
		if (position < 0) {
			queue.add(0, track);
			position = 0;
		}
	}

	public final MediaLibrary getLibrary() {
		return library;
	}
	
	public final AlbumLoader getAlbumLoader() {
		return albumLoader;
	}
	
	public final CreditTracker getAdManager() {
		return adManager;
	}

	public final List getQueue() {
		return queue;
	}

	public final StoryBook getCurrentTrack() {
		if (queue.size() == 0)
			return null;

		// position is clamped into the queue's range before use, because the list returned by
		// getQueue can be changed from outside.
		if (position < 0)
			position = 0;
		else if (position >= queue.size())
			position = queue.size() - 1;
		return (StoryBook) queue.get(position);
	}

	public final StoryBook nextTrack() {
		if (queue.size() == 0)
			return null;

		// Wraps to the start: with three tracks, position 2 moves to 0.
		position++;
		if (position >= queue.size())
			position = 0;

		return getCurrentTrack();
	}

	public final StoryBook previousTrack() {
		if (queue.size() == 0)
			return null;

		// Wraps to the end: from position 0 it moves to the last track.
		position--;
		if (position < 0)
			position = queue.size() - 1;

		return getCurrentTrack();
	}
}
