/*
 * Checks that album rows in My albums load their covers through the thumbnail manager and keep
 * each fetched cover in a disk cache. Two albums are written to the database, one whose cover the
 * stub server serves and one it does not; the test waits for the served cover, checks the other
 * row kept its placeholder and that one non-empty file landed in the thumbnail folder. The static
 * singletons are reset by reflection before each test and again mid-test, so the last check can
 * only be met from disk.
 */
package com.taltenix.englishplayer;

import static com.taltenix.englishplayer.LibraryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.taltenix.db.Database;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.imageview.WebImageView;
import com.taltenix.thumbnail.FileCache;
import com.taltenix.thumbnail.ThumbnailManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Job 16 (issue 10): album rows load their covers through ThumbnailManager and its disk cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w200dp-h400dp-mdpi") // one album a row
public class CoversTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
		forget(FileCache.class, "instance", null);
		forgetThumbnails();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** Drops the cover manager and its memory cache, which live on between tests of one sandbox. */
	static void forgetThumbnails() throws Exception {
		// Both fields are static, so dropping the instance alone would leave decoded covers in
		// memory.
		forget(ThumbnailManager.class, "instance", null);
		forget(ThumbnailManager.class, "cache", new HashMap<Object, Object>());
	}

	/**
	 * Writes a static field by name, private or not; the null receiver works only because the
	 * field is static.
	 */
	static void forget(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static void addAlbum(String name, String cover) {
		Album album = new Album("");
		album.albumId = album.title = name;
		album.setUrl("/sdcard/" + name);
		// The same URL is given as the cover and its thumbnail.
		album.setCover(cover, cover, true);
		Database.updateAlbum(PlayerManager.getInstance().database, album);
	}

	static WebImageView cover(ListView list, int position) {
		return row(list, position).findViewById(R.id.imageStoryBookCover);
	}

	@Test
	public void albumRowShowsServedCoverOrKeepsPlaceholder() throws Exception {
		TestSupport.serve(OnlineCatalogTest.SAMPLE);
		addAlbum("Lost", "http://host1.example/covers/none.png");
		addAlbum("Tales", "http://host1.example/covers/cover.png");
		MyAlbumActivity myAlbums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
		ListView list = myAlbums.findViewById(R.id.storyListView);
		// With one album a row and row 0 the import button, row 1 is Lost and row 2 Tales.
		WebImageView lost = cover(list, 1);
		WebImageView tales = cover(list, 2);
		// Kept to compare by identity: the missing cover must leave this same drawable in place.
		Drawable placeholder = lost.getDrawable();
		// one decode thread takes the covers in turn: once Tales shows, Lost has been tried
		TestSupport.waitFor(() -> tales.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) tales.getDrawable()).getBitmap().getWidth() == 16);
		assertSame(placeholder, lost.getDrawable());
		File thumbnails = new File(myAlbums.getExternalCacheDir(), ".thumbnail");
		// Only the Tales cover was fetched, so exactly one non-empty file is expected.
		TestSupport.waitFor(() -> thumbnails.listFiles(file -> file.length() > 0).length == 1);

		// a fresh start finds the cover on disk, with no request
		StubServer.stop();
		forgetThumbnails();
		// The row is built again with no server and an empty memory cache, and checked without
		// waiting, so the 16-pixel cover must come from the disk file.
		assertEquals(16, ((BitmapDrawable) cover(list, 2).getDrawable()).getBitmap().getWidth());
	}
}
