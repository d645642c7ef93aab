/*
 * Round-trips stories, a local album and a playlist through the library and its database,
 * restarting the app between writes and reads so every value checked came back from storage. A
 * story with quotes in its id, title and album is added, read back field by field, then found
 * under the local album. A playlist is saved and reloaded in order, and removing a story is
 * checked to drop it from My stories and from the playlist.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.englishplayer.core.StoryBook;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4: stories, local albums and playlists written and read back through the app's own calls. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * Holds both quote characters, so any write or query that does not carry them intact shows up
	 * as a mismatch.
	 */
	static final String ALBUM = "Aesop's \"Fables\"";

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
	}

	/** A fresh PlayerManager reads the database again, as the app does at its next start. */
	static MediaLibrary restart() throws Exception {
		TestSupport.resetApp();
		return PlayerManager.getInstance().getLibrary();
	}

	static StoryBook story(String id) {
		StoryBook story = new StoryBook("http://host1.example/story/");
		story.id = id;
		story.title = "Title of " + id;
		story.folder = ALBUM;
		// Folder and album id are both the album title, which ties each story to ALBUM.
		story.albumId = ALBUM;
		return story;
	}

	@Test
	public void storiesAlbumAndPlaylistRoundTrip() throws Exception {
		MediaLibrary library = PlayerManager.getInstance().getLibrary();
		Album remote = new Album("http://host1.example/");
		remote.albumId = ALBUM;
		remote.title = ALBUM;
		remote.description = "Old tales";
		remote.setUrl("album/fables.json");
		// The remote album supplies the local album's description once a story links to it.
		library.getRemoteAlbums().add(remote);
		StoryBook first = story("s'1");
		first.title = "Tom's \"Day\"";
		first.author = "Aesop";
		first.setPages("s1.mp3,s1b.mp3");
		first.setDownloadTarget("http://host1.example/covers/a.png", "http://host1.example/covers/a_s.png", true);
		first.expectedSize = 1234;
		first.playCount = 3;
		first.lastModified = 99L;
		first.finished = true;
		assertTrue(library.addMyStory(first));
		// A second story with the same id counts as a duplicate and returns false.
		assertFalse("a story already in My stories is not added twice", library.addMyStory(story("s'1")));
		assertTrue(library.addMyStory(story("s2")));
		assertTrue(library.addMyStory(story("s3")));

		library = restart();
		List stories = library.getMyStories();
		assertEquals(3, stories.size());
		// Found by equality with the written object, since the reloaded list holds new instances.
		StoryBook back = (StoryBook) stories.get(stories.indexOf(first));
		assertEquals("Tom's \"Day\"", back.title);
		assertEquals("Aesop", back.author);
		assertEquals(ALBUM, back.folder);
		assertEquals(first.pages, back.pages);
		assertEquals("http://host1.example/covers/a.png", back.getDownloadTarget().url);
		assertEquals("http://host1.example/covers/a_s.png", back.getDownloadTarget().thumbnailUrl);
		assertEquals("http://host1.example/story/s1.lrc", back.getLyricsPath());
		assertEquals(1234, back.expectedSize);
		assertEquals(3, back.playCount);
		assertEquals(99L, back.lastModified);
		assertTrue(back.finished);
		assertFalse(back.local);

		// the album that the story was linked to is a local album now, its stories read by its title
		List albums = library.getLocalAlbums(true);
		assertEquals(1, albums.size());
		Album local = (Album) albums.get(0);
		assertEquals(ALBUM, local.title);
		assertEquals("Old tales", local.description);
		// The tracks are counted only after the main looper has been idled.
		local.skip();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, local.tracks.size());

		// a playlist keeps its songs in the order they were inserted
		Playlist playlist = new Playlist();
		playlist.playlistId = "p'1";
		playlist.name = "Bedtime";
		// -1 appends s'1, then index 0 twice puts s3 and then s2 in front, giving s2, s3, s'1.
		playlist.add(-1, back);
		playlist.add(0, (StoryBook) stories.get(stories.indexOf(story("s3"))));
		playlist.add(0, (StoryBook) stories.get(stories.indexOf(story("s2"))));
		playlist.save();
		library = restart();
		assertEquals(1, library.getPlaylists().size());
		playlist = (Playlist) library.getPlaylists().get(0);
		assertEquals("Bedtime", playlist.name);
		assertEquals(ids("s2", "s3", "s'1"), ids(playlist.getSongs()));

		// a removed story leaves My stories, its album and the playlists
		assertTrue(library.removeMyStory(story("s2")));
		// Removing a story that is no longer there returns false.
		assertFalse(library.removeMyStory(story("s2")));
		library = restart();
		assertEquals(2, library.getMyStories().size());
		assertFalse(library.getMyStories().contains(story("s2")));
		assertEquals(ids("s3", "s'1"), ids(((Playlist) library.getPlaylists().get(0)).getSongs()));
	}

	/**
	 * Each id is followed by one space, matching the trailing space the varargs overload adds, so
	 * the two strings compare equal.
	 */
	static String ids(List stories) {
		StringBuilder ids = new StringBuilder();
		for (Object story : stories)
			ids.append(((StoryBook) story).id).append(' ');
		return ids.toString();
	}

	static String ids(String... ids) {
		return String.join(" ", ids) + " ";
	}
}
