/*
 * Holds the catalog and the user's saved content. As an HttpTask it tries the catalog URLs from
 * AppSettings by index, parsing each response into pending lists. A good parse posts
 * LibrarySuccessTask, whose publish() copies those lists into the shown ones, and a failure on the
 * last URL posts LibraryFailureTask. Local albums, playlists and saved stories come from the local
 * database through PlayerManager. addMyStory and removeMyStory keep myStories and table_mystory in
 * step, and they link saved stories to albums in localAlbums.
 */
package com.taltenix.englishplayer.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.taltenix.billing.HttpTask;
import com.taltenix.db.Database;
import com.taltenix.db.LocalDatabase;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaLibrary extends HttpTask {
	private List remoteAlbums = new ArrayList();
	private List localAlbums = new ArrayList();
	private List playlists = new ArrayList();
	private List channels = new ArrayList();
	// The catalog is parsed into these on the request thread and handed on by publish() on the
	// handler thread, so the lists that the screens' adapters show change only there.
	private List pendingAlbums = new ArrayList();
	private List pendingChannels = new ArrayList();
    private CatalogInfo catalogInfo = new CatalogInfo();
	/**
	 * Null until loadMyStories runs; isFavorite, removeMyStory and addMyStory use it without a
	 * null check, so that call must come first.
	 */
	private List myStories;
	private Handler handler = new Handler();
	private String currentUrl = com.taltenix.englishplayer.core.AppSettings.getHost(0);
	private boolean playlistsLoaded;
    private Context context;
	
	public MediaLibrary(Context ctx) {
        context = ctx;
	}
	
	@Override
	public final String getUrl(int index) {
		// Indexes below AppSettings.getValidHostIndex() return an empty URL, and so does every
		// index once a catalog has parsed, because onResponse stores a successful parse in
		// cancelled. With a valid index of 2, indexes 0 and 1 give an empty string.
		return cancelled || index < com.taltenix.englishplayer.core.AppSettings.getValidHostIndex() ? "" : com.taltenix.englishplayer.core.AppSettings.getUrl(index);
	}
	
	@Override
	public final void onResponse(int i, InputStream response, int progress, int max) {
		currentUrl = com.taltenix.englishplayer.core.AppSettings.getHost(i);
		cancelled = ResponseParser.parseCatalog(response, catalogInfo, pendingAlbums,
				pendingChannels, currentUrl);
        // A successful parse saves i as the host index and posts the success task. A failed parse
        // posts the failure task only for the last URL, so failures on earlier URLs post nothing.
        if (!cancelled) {
			if (i == com.taltenix.englishplayer.core.AppSettings.getUrlCount() - 1) {
				handler.post(new com.taltenix.englishplayer.core.LibraryFailureTask(this));
			}
		} else {
			com.taltenix.englishplayer.core.AppSettings.setHostIndex(i);
			handler.post(new com.taltenix.englishplayer.core.LibrarySuccessTask(this));
		}
	}

	@Override
	public final int getUrlCount() {
		return com.taltenix.englishplayer.core.AppSettings.getUrlCount();
	}

	@Override
	public final void skip() {
	}

	@Override
	public final int getTimeout() {
		return 0;
	}
	
	/**
	 * Replaces myStories with the rows of table_mystory read by Database.readStories; the list is
	 * created first when it is null.
	 */
	public final void loadMyStories(com.taltenix.db.LocalDatabase database) {
		if (myStories == null)
			myStories = new ArrayList();
		myStories = Database.readStories(database.query("select * from " + "table_mystory"), myStories);
	}
	
	public final boolean isFavorite(StoryBook track) {
		int found = myStories.indexOf(track);
		// The story is found by StoryBook equality, and the result is the stored entry's prepare()
		// value; a story that is not saved gives false.
		return found >= 0? ((StoryBook) myStories.get(found)).prepare(): false;
	}
	
	/**
	 * Runs from the handler through LibrarySuccessTask. Remote albums are replaced, but channels
	 * are appended to and pendingChannels is then cleared; pendingAlbums is left alone because
	 * parseCatalog clears it at the start of the next parse.
	 */
	final void publish() {
		remoteAlbums.clear();
		remoteAlbums.addAll(pendingAlbums);
		channels.addAll(pendingChannels);
		pendingChannels.clear();
	}

	public final CatalogInfo getCatalogInfo() {
		return catalogInfo;
	}
	
	public final List getRemoteAlbums() {
		return remoteAlbums;
	}

	public final List getChannels() {
		return channels;
	}
	
	public final List getPlaylists() {
		// table_playlist is read only once; after that, the cached list is returned without a new
		// query. An empty table leaves the list empty, and the cursor is closed either way.
		if (!playlistsLoaded) {
			LocalDatabase database = PlayerManager.getInstance().database;
			List list = playlists;
			if (list == null)
				list = new ArrayList();
			else
				list.clear();
			Cursor cursor = database.query("select * from table_playlist");
			if (cursor != null && cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndex("playlist_id");
				int nameIndex = cursor.getColumnIndex("name");
				do {
					Playlist playlist = new Playlist();
					playlist.playlistId = cursor.getString(idIndex);
					playlist.name = cursor.getString(nameIndex);
					list.add(playlist);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			playlistsLoaded = true;
		}
		return playlists;
	}

	public final List getLocalAlbums(boolean refresh) {
		// Only a refresh reads table_localalbum; otherwise the current list is returned, including
		// any copies added by addTrackToAlbum.
		if (refresh) {
			LocalDatabase database = PlayerManager.getInstance().database;
			List albums = localAlbums;
			if (albums == null)
				albums = new ArrayList();
			else
				albums.clear();
			Cursor cursor = database.query("select * from table_localalbum");
			if (cursor != null && cursor.moveToFirst()) {
				cursor.getColumnIndex("id");
				int albumIdIndex = cursor.getColumnIndex("album_id");
				int nameIndex = cursor.getColumnIndex("name");
				cursor.getColumnIndex("album_path");
				int urlIndex = cursor.getColumnIndex("album_url");
				int infoIndex = cursor.getColumnIndex("album_info");
				int coverIndex = cursor.getColumnIndex("album_cover");
				do {
					Album album = new Album("");
					album.albumId = cursor.getString(albumIdIndex);
					album.title = cursor.getString(nameIndex);
					album.setUrl(cursor.getString(urlIndex));
					album.setCover(cursor.getString(coverIndex), cursor.getString(coverIndex), true);
					album.appName = "";
					album.description = cursor.getString(infoIndex);
					// setUrl above may move baseUrl to the album URL's host, and this call clears
					// it again before the path is switched to database, which sends the album's
					// skip to its table branch.
					album.setBaseUrl("");
					// local albums read their tracks from the database
					album.setUrl("database");
					albums.add(album);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
		}
		return localAlbums;
	}

	public final List getMyStories() {
		return myStories;
	}

	/**
	 * Returns false for a null story, a null id, or a story that is not in myStories. Otherwise it
	 * removes the story from the list, deletes its table_mystory row and deletes the file at
	 * getLocalPath(story.id).
	 */
	public final boolean removeMyStory(StoryBook story) {
		//remove from my story book
		if (story == null || story.id == null)
			return false;

		if (myStories.contains(story)) {
			myStories.remove(story);
			LocalDatabase database = PlayerManager.getInstance().database;
			Database.delete(database, story.id, "table_mystory"); //$NON-NLS-1$
			String filePath = story.getLocalPath(story.id);
            File file = new File(filePath);
            file.delete();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only when the story was newly added and saved. Linking to an album runs in
	 * either case and stops at the first match, searching the remote albums first and then the
	 * albums inside each channel. A null albumId or no match links nothing.
	 */
	public final boolean addMyStory(StoryBook story) {
		//Add to my story book
		if (story == null || story.id == null) {
			return false;
		}
		
		boolean added = false;
		if (!myStories.contains(story)) {
			myStories.add(story);
            LocalDatabase database = PlayerManager.getInstance().database;
            Database.saveStory(database, story, "table_mystory");
			added = true;
		}

        // map it to local album
        for (Iterator iterator = remoteAlbums.iterator(); iterator.hasNext();) {
			Album album = (Album) iterator.next();
			if (story.albumId != null && story.albumId.equals(album.albumId)) {
				addTrackToAlbum(album, story);
                LocalDatabase database = PlayerManager.getInstance().database;
                Database.updateAlbum(database, album);
				return added;
			}
		}

        // find it among the albums of the channels
        for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
			StoryDownload channel = (StoryDownload) iterator.next();
			for (Iterator iter = channel.items.iterator(); iter.hasNext();) {
				Album album = (Album) iter.next();
				if (story.albumId != null && story.albumId.equals(album.albumId)) {
					addTrackToAlbum(album, story);
                    LocalDatabase database = PlayerManager.getInstance().database;
                    Database.updateAlbum(database, album);
					return added;
				}
			}
		}
        // failed to link album.
        return added;
	}
	
	/**
	 * Finds the local copy through Album.equals on albumId. When no copy exists, a copy with empty
	 * track lists is cancelled, given this story and appended, so the next story for the same
	 * album joins that copy.
	 */
	private void addTrackToAlbum(Album album, StoryBook story) {
		int index = localAlbums.indexOf(album);
		if (index >= 0) {
			Album localAlbum = (Album) localAlbums.get(index);
			if (localAlbum != null)
				localAlbum.tracks.add(story);
		} else {
			//Create new local album.
			Album localAlbum = album.copy();
			localAlbum.cancel();
			localAlbum.tracks.add(story);
			localAlbums.add(localAlbum);
		}
	}
}
