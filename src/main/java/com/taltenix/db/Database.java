/*
 * Maps StoryBook, Album and Playlist objects to and from the rows of the tables DatabaseOpenHelper
 * creates, through the writable database that LocalDatabase.getDatabase opens. Reading goes one
 * way: the caller passes a cursor whose rows carry every column of table_mystory, such as one over
 * that table or over view_playlist, and readStories fills the given list from it. Writes go
 * through insertWithOnConflict with CONFLICT_REPLACE, so saving an existing key replaces the whole
 * row instead of merging columns. Every method is static.
 */
package com.taltenix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taltenix.billing.TaskConfig;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.englishplayer.core.StoryBook;

import java.util.List;

/**
 * Reads and writes stories, playlists and local albums; every value is bound as a parameter.
 */
public final class Database {

	private Database() {
	}

	/**
	 * Replaces the list's contents with the stories of the cursor's rows, then closes the cursor.
	 */
	public static List readStories(Cursor cursor, List list) {
		// The list is cleared before the null check, so a null cursor yields an empty list, not
		// the old contents.
		list.clear();
		if (cursor == null)
			return list;
		// moveToNext starts before the first row on a fresh cursor; a cursor already moved on
		// yields only the rows after it.
		while (cursor.moveToNext()) {
			// base_url only reaches the constructor; saveStory writes it back from story.baseUrl.
			StoryBook story = new StoryBook(text(cursor, "base_url"));
			story.id = text(cursor, "id");
			story.title = text(cursor, "title");
			story.author = text(cursor, "author");
			story.description = text(cursor, "description");
			story.folder = text(cursor, "album_name");
			// image_url holds albumId, the same pairing saveStory writes, so both sides must
			// change together.
			story.albumId = text(cursor, "image_url");
			story.note = text(cursor, "note");
			String pages = text(cursor, "pages");
			// An empty or null pages column leaves the story's pages as the constructor set them;
			// saveStory joins an empty pages list to an empty string, which comes back through
			// this branch.
			if (pages != null && pages.length() > 0)
				story.setPages(pages);
			// cover_url and cover_small return in the order saveStory stored them, from the
			// download target's url and thumbnailUrl.
			story.setDownloadTarget(text(cursor, "cover_url"), text(cursor, "cover_small"), true);
			story.setLyricsPath(text(cursor, "lyrics"));
			story.localFile = text(cursor, "local_file");
			// Any nonzero integer reads as true, matching saveStory's put of a boolean, which
			// SQLite stores as 1 or 0.
			story.local = number(cursor, "local") != 0;
			// size, play_count, progress and read_bytes are cast to int; file_size and
			// last_modified stay long.
			story.expectedSize = (int) number(cursor, "size");
			story.fileSize = number(cursor, "file_size");
			story.playCount = (int) number(cursor, "play_count");
			story.lastModified = number(cursor, "last_modified");
			story.progress = (int) number(cursor, "progress");
			story.readBytes = (int) number(cursor, "read_bytes");
			story.playable = number(cursor, "playable") != 0;
			story.finished = number(cursor, "finished") != 0;
			list.add(story);
		}
		// The cursor is closed after the last row, so callers must not use it afterwards.
		cursor.close();
		return list;
	}

	/**
	 * Writes the story's row, replacing the row of the same id.
	 */
	public static void saveStory(LocalDatabase database, StoryBook story, String table) {
		// Every column of table_mystory is filled, so the replace on the id key leaves no stale
		// column; a new column needs a put here and a read in readStories.
		ContentValues values = new ContentValues();
		values.put("id", story.id);
		values.put("title", story.title);
		values.put("author", story.author);
		values.put("description", story.description);
		values.put("album_name", story.folder);
		values.put("image_url", story.albumId);
		values.put("note", story.note);
		values.put("base_url", story.baseUrl);
		// Comma-joined, the form readStories hands to setPages.
		values.put("pages", TextUtils.join(",", story.pages));
		TaskConfig cover = story.getDownloadTarget();
		values.put("cover_url", cover.url);
		values.put("cover_small", cover.thumbnailUrl);
		values.put("lyrics", story.getLyricsPath());
		values.put("local_file", story.localFile);
		values.put("local", story.local);
		values.put("size", story.expectedSize);
		values.put("file_size", story.fileSize);
		values.put("play_count", story.playCount);
		values.put("last_modified", story.lastModified);
		values.put("progress", story.progress);
		values.put("read_bytes", story.readBytes);
		values.put("playable", story.playable);
		values.put("finished", story.finished);
		// With CONFLICT_REPLACE SQLite drops the old row of the same id and inserts this one;
		// table lets the row go to any table with these columns.
		database.getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void delete(LocalDatabase database, String id, String table) {
		database.getDatabase().delete(table, "id = ?", new String[] { id });
	}

	/**
	 * Resets the play statistics of the album's stories.
	 */
	public static void clearHistory(LocalDatabase database, Album album) {
		// Matches stories by album_name against the album's title, not its albumId, since
		// readStories reads album_name into story.folder.
		ContentValues values = new ContentValues();
		values.put("play_count", 0);
		values.put("last_modified", 0);
		database.getDatabase().update("table_mystory", values, "album_name = ?", new String[] { album.title });
	}

	/**
	 * Writes the album's row of table_localalbum, replacing the row of the same album_id.
	 */
	public static void updateAlbum(LocalDatabase database, Album album) {
		ContentValues values = new ContentValues();
		// album_id is unique, so the replace lands on the row of the same album_id; the replaced
		// row gets a new autoincrement id.
		values.put("album_id", album.albumId);
		values.put("name", album.title);
		values.put("album_path", album.getPath());
		// album_path and album_url both take getPath().
		values.put("album_url", album.getPath());
		values.put("album_info", album.description);
		// An album without covers stores NULL in album_cover.
		values.put("album_cover", album.getCovers() == null ? null : album.getCovers().url);
		database.getDatabase().insertWithOnConflict("table_localalbum", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Deletes the album's row and the stories stored under its name.
	 */
	public static void deleteAlbum(LocalDatabase database, Album album) {
		SQLiteDatabase db = database.getDatabase();
		// The album row goes by album_id and its stories by album_name equal to the title, as in
		// clearHistory.
		db.delete("table_localalbum", "album_id = ?", new String[] { album.albumId });
		db.delete("table_mystory", "album_name = ?", new String[] { album.title });
	}

	/**
	 * Writes the playlist's row and its songs in their order.
	 */
	public static void savePlaylist(LocalDatabase database, Playlist playlist) {
		SQLiteDatabase db = database.getDatabase();
		// The row, the removal of old songs and the new inserts commit together; if any step
		// throws, setTransactionSuccessful is skipped and endTransaction rolls everything back.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("playlist_id", playlist.playlistId);
			values.put("name", playlist.name);
			db.insertWithOnConflict("table_playlist", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			// Old songs go first, because table_playlist_song has no key and plain inserts would
			// sit beside them.
			db.delete("table_playlist_song", "playlist_id = ?", new String[] { playlist.playlistId });
			for (int i = 0; i < playlist.songs.size(); i++) {
				ContentValues song = new ContentValues();
				song.put("playlist_id", playlist.playlistId);
				// position is the list index from 0, which view_playlist orders by: songs [a, b]
				// become rows at 0 and 1.
				song.put("position", i);
				song.put("story_id", ((StoryBook) playlist.songs.get(i)).id);
				db.insert("table_playlist_song", null, song);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static void deletePlaylist(LocalDatabase database, Playlist playlist) {
		SQLiteDatabase db = database.getDatabase();
		String[] args = { playlist.playlistId };
		db.delete("table_playlist", "playlist_id = ?", args);
		db.delete("table_playlist_song", "playlist_id = ?", args);
	}

	/**
	 * A missing column throws IllegalArgumentException from getColumnIndexOrThrow instead of
	 * reading a wrong index.
	 */
	private static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	private static long number(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}
}
