package com.taltenix.cache;

import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.util.AppUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * The local HTTP server behind StoryBook.getLocalServerUrl(): GET /<id>.epd sends a story of the
 * play queue or of My stories, from its file when complete, else fetched from its host and saved
 * as it is sent. One thread per request. The files lie under dir, where StoryBook.getLocalPath
 * puts them.
 */
public final class FileCache implements Runnable {
	private final ServerSocket server;

	public FileCache(File dir, int port) throws IOException {
		dir.mkdirs();
		// Bound to the loopback address only, so only this device can connect; up to 50 waiting
		// connections.
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this, "FileCache");
		// Daemon threads do not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread thread = new Thread(new CacheRequest(this, server.accept()));
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// A failing accept ends the loop, and no request is served after it.
				return;
			}
		}
	}

	/**
	 * The story whose local server file name is name, or null.
	 */
	final StoryBook find(String name) {
		PlayerManager manager = PlayerManager.getInstance();
		// The queue is searched before My stories, so a story in both is taken from the queue.
		List[] lists = { manager.getQueue(), manager.getLibrary().getMyStories() };
		for (int l = 0; l < lists.length; l++)
			for (int i = 0; i < lists[l].size(); i++) {
				StoryBook story = (StoryBook) lists[l].get(i);
				// Stories without an id are never matched.
				if (story.id != null && AppUtil.withExtension(story.id, ".epd").equals(name))
					return story;
			}
		return null;
	}
}
