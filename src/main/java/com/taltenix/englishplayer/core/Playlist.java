package com.taltenix.englishplayer.core;

import com.taltenix.db.Database;
import com.taltenix.db.LocalDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A named playlist whose songs are loaded lazily from the local database.
 */
public final class Playlist {
	public String name;
	public List songs;
	public String playlistId;
	private boolean loaded;

	public final List getSongs() {
		// Loaded once per instance; later changes in the database are not seen until a new
		// Playlist is made.
		if(!loaded){
			LocalDatabase db = PlayerManager.getInstance().database;
			// A null song list skips the query but still marks the list as loaded.
			List songs = this.songs;
			// quotes are doubled so the id stays inside the SQL literal
			String sql = "select * from view_playlist where "
					+ " playlist_id='" + String.valueOf(playlistId).replace("'", "''") + "'";
			if (songs != null) {
				songs.clear();
				Database.readStories(db.query(sql), songs);
			}
			loaded = true;
		}
		return songs;
	}

	/**
	 * Starts with an empty list so the first getSongs fills it rather than skipping the query.
	 */
	public Playlist() {
		super();
		songs = new ArrayList();
	}

	/**
	 * Inserts the story at index, -1 (an empty list) as the first song; the songs are loaded first
	 * so that save() keeps them.
	 */
	public final void add(int index, StoryBook story) {
		getSongs().add(index < 0 ? 0 : index, story);
	}

	 public final void save() {
		 PlayerManager player = PlayerManager.getInstance();
		 Database.savePlaylist(player.database,this); 
	 }

}
