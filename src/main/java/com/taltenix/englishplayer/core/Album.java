/*
 * Represents one album as an HttpTask whose track list comes from one of three sources, chosen by
 * its path. The first is a JSON book list fetched over HTTP and read by
 * ResponseParser.parseBookList in onResponse. The second is the rows of table_mystory, used when
 * the path is "database", and the third is the audio files of a local folder; skip handles both of
 * these. Each source fills loadedTracks first and then posts AlbumLoadTask or AlbumRefreshTask to
 * the app handler, which replaces tracks with loadedTracks and notifies listeners. Equality and
 * hashing use albumId alone.
 */
package com.taltenix.englishplayer.core;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.HttpTask;
import com.taltenix.billing.TaskConfig;
import com.taltenix.db.Database;
import com.taltenix.db.LocalDatabase;
import com.taltenix.util.AppUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Album extends HttpTask {
	/**
	 * Shown track list; replaced from loadedTracks by the posted tasks, and MediaLibrary also adds
	 * to it directly when it links a saved story.
	 */
	public List<StoryBook> tracks = new ArrayList();
	/**
	 * Staging list filled by parseBookList or skip before a posted task copies it into tracks; the
	 * database branch of skip replaces it with the list that readStories returns.
	 */
	List loadedTracks = new ArrayList();
	
	public int defaultLevel = 5;
	/**
	 * Empty until setUrl runs. An "http" prefix makes it a full URL, "database" selects the table
	 * branch of skip, and anything else is read as a folder path.
	 */
	private String path = "";
    public String title = "";
    public String description;
	public String albumId;
    public String appName;
    
	/**
	 * Prefix for relative paths and covers; it is set by the constructor, by setUrl from an
	 * absolute URL, by setBaseUrl, or from a book list's base_url.
	 */
	private String baseUrl;
    private com.taltenix.billing.TaskConfig covers;

    public boolean scanned;
    public boolean hidden;
    private int price;
    public boolean ready;
	
	public Album(String base) {
        baseUrl = base;
        description = "";
		if (baseUrl == null || baseUrl.length() == 0)
			baseUrl = com.taltenix.englishplayer.core.AppSettings.getCurrentHost();
	}
	
	@Override
	public final String getUrl(int i) {
		// An absolute path is used as it is; otherwise it is appended to baseUrl, so a base B and
		// the path /list.json give B/list.json. The index is ignored because getUrlCount reports
		// at most one URL.
		return path.startsWith("http")? path : baseUrl + path;
	}

	@Override
	public final int getTimeout() {
		return 0;
	}
	
	@Override
	public final int getUrlCount() {
		return (path != null && path.length() > 0)? 1 : 0;
	}

	@Override
	public final void onResponse(int i, InputStream response, int progress, int max) {
		// parseBookList returns true when the JSON was read, and that result is kept in cancelled,
		// which AlbumLoadTask uses to choose notifyStart or notifyEnd. A false result also empties
		// loadedTracks, so a half-read list is never copied into tracks.
		cancelled = ResponseParser.parseBookList(response, this, baseUrl);
        if (!cancelled)
            loadedTracks.clear();
        AppContextHolder.getInstance().getHandler().post(new com.taltenix.englishplayer.core.AlbumLoadTask(this));
	}

	@Override
	public final void skip() {
		// An empty path posts nothing, so no listener is notified.
		if (path == null || path.length() == 0) {
			return;
		} else if (path.equals("database")) {
			// Reads the stories whose album_name equals title; a null title gives an empty list
			// instead of a query.
			LocalDatabase database = PlayerManager.getInstance().database;
			// quotes in the title are doubled so they stay inside the SQL literal
			loadedTracks = title == null ? new ArrayList() : Database.readStories(
					database.query("select * from table_mystory where album_name ='" + title.replace("'", "''") + "'"), loadedTracks);
		} else {
			scanned = true;
			File dir = new File(path);
			File[] files = dir.listFiles();
			if (files == null) // not exists or no permission
				return;
	
			// Cleared only after listFiles succeeds, so a missing folder keeps the previous tracks
			// and posts no refresh.
			loadedTracks.clear();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory())
					continue;
				if (file.getName().length() <= 3) //name is not valid file name.
					continue;
				// Only .mp3, .pat and .epd files become tracks. With title T and a file whose
				// AppUtil.getBaseName is N, the id becomes TN and the track title T-N, and both
				// albumId and folder are T.
				if (file.getName().endsWith(".mp3") || file.getName().endsWith(".pat") ||
							file.getName().endsWith(".epd")) {
					StoryBook track = new com.taltenix.englishplayer.core.StoryBook(baseUrl);
					track.localFile = file.getPath();
					track.id = title + com.taltenix.util.AppUtil.getBaseName(file.getName());						
					if (covers != null)
						track.setDownloadTarget(covers.url, covers.thumbnailUrl, true);
					track.local = true;
					track.title = title + "-" + com.taltenix.util.AppUtil.getBaseName(file.getName());
					track.albumId = title;
					track.folder = title;
					track.local = true;
					// The folder's cover.jpg is set after the album cover from covers, for both
					// sizes.
					track.setDownloadTarget(path + "/cover.jpg", path + "/cover.jpg", true);
					loadedTracks.add(track);
				}
			}
		}
		// Posted for the table branch and the folder branch; AlbumRefreshTask always calls
		// notifyStart.
		AppContextHolder.getInstance().getHandler().post(new com.taltenix.englishplayer.core.AlbumRefreshTask(this));
	}
	
	/**
	 * url must not be null. For an absolute URL, baseUrl becomes its scheme and host when
	 * AppUtil.getSchemeHost returns a non-empty value, so later relative paths and covers resolve
	 * against that server.
	 */
	public final void setUrl(String url) {
		if (url.startsWith("http")) {
			String host = AppUtil.getSchemeHost(url);
			if (host != null && host.length() > 0)
				baseUrl = host;
		}
		this.path = url;
	}
	
	/**
	 * Two albums are equal when their albumId values are equal or both null, and hashCode uses
	 * only albumId to match. MediaLibrary relies on this in indexOf to find an album's local copy.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (getClass() != other.getClass())
			return false;
		Album album = (Album) other;
		if (albumId == null) {
			if (album.albumId != null)
				return false;
		} else if (!albumId.equals(album.albumId))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((albumId == null) ? 0 : albumId.hashCode());
		return result;
	}
	
	/**
	 * Copies the settings but not tracks or loadedTracks, so the copy starts with empty lists;
	 * aborted is reset to false while cancelled is kept.
	 */
	public final Album copy() {
		Album album = new Album(baseUrl);
		album.path = path;
		album.hidden = hidden;
		album.baseUrl = baseUrl;
		album.albumId = albumId;
		album.title = title;
		album.appName = appName;
		album.defaultLevel = defaultLevel;
		album.scanned = scanned;
		album.covers = covers;
		album.description = description;
        album.price = price;
        album.ready = ready;
		album.cancelled = cancelled;
		album.aborted = false;
		return album;
	}

	/**
	 * covers is created on first use. When walkaround is set or url is absolute, both values are
	 * stored as given; otherwise both get baseUrl in front, so url must not be null when
	 * walkaround is false.
	 */
	public final void setCover(String url, String smallSize, boolean walkaround) {
		if (covers == null) // avoid NPE
			covers = new TaskConfig();
        if (walkaround || url.startsWith("http")) {
            covers.thumbnailUrl = smallSize;
            covers.url = url;
        } else {
        	covers.url = baseUrl + url;
        	covers.thumbnailUrl = baseUrl + smallSize;
        }
	}
	
	public final void setBaseUrl(String b) {
		baseUrl = b;
	}
	
	public final boolean isAppInstalled() {
        return com.taltenix.util.AppUtil.hasStoryFile(com.taltenix.billing.AppContextHolder.getInstance().getContext(), appName);
    }

	/**
	 * Null until setCover has run.
	 */
	public final com.taltenix.billing.TaskConfig getCovers() {
		return covers;
	}

	public final String getPath() {
		return path != null? path: ""; 
	}

	public final int getPrice() {
		return price;
	}

    /**
     * Clamps the value to the range 0 to 200: -5 stores 0, 250 stores 200 and 120 stores 120.
     */
    public final void setPrice(int price) {
        if (price < 0) {
            this.price = 0;
            return;
        }
        if (price > 200) {
            this.price = 200;
            return;
        }
        this.price = price;
    }
}
