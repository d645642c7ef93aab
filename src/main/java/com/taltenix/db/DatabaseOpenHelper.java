/*
 * Creates the schema of englishplayer.db, version 1, the first time SQLiteOpenHelper opens the
 * database: the story table, playlists and their song rows, a view joining songs to stories, and
 * the local albums table. Database reads and writes these tables by column name, so the names here
 * must match its puts and reads.
 */
package com.taltenix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The schema: my stories, playlists with their songs in order, and the imported local albums.
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context) {
		super(context, "englishplayer.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table table_mystory (id text primary key, title text, author text, description text,"
				+ " album_name text, image_url text, note text, base_url text, pages text, cover_url text,"
				+ " cover_small text, lyrics text, local_file text, local integer, size integer, file_size integer,"
				+ " play_count integer, last_modified integer, progress integer, read_bytes integer,"
				+ " playable integer, finished integer)");
		db.execSQL("create table table_playlist (playlist_id text primary key, name text)");
		db.execSQL("create table table_playlist_song (playlist_id text, position integer, story_id text)");
		// Each song row gets the full story row, in position order; a song whose story_id has no
		// table_mystory row drops out of the inner join.
		db.execSQL("create view view_playlist as select table_playlist_song.playlist_id, table_playlist_song.position,"
				+ " table_mystory.* from table_playlist_song join table_mystory on table_mystory.id = table_playlist_song.story_id"
				+ " order by table_playlist_song.position");
		db.execSQL("create table table_localalbum (id integer primary key autoincrement, album_id text unique, name text,"
				+ " album_path text, album_url text, album_info text, album_cover text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
