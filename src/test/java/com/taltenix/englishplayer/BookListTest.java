/*
 * Drives the story list screen under Robolectric, once for a priced album served by the stub
 * server and once for an album written straight into the local database. Each test reaches the
 * list as a user would, by tapping rows and following the started intents, then checks rows,
 * dialogs and started activities. The static helpers build list rows afresh, answer the newest
 * alert dialog and consume the next started intent, so assertions see the state left by each
 * click. setUp resets the app before each test and tearDown stops the stub server.
 */
package com.taltenix.englishplayer;

import static com.taltenix.englishplayer.LibraryTest.follow;
import static com.taltenix.englishplayer.LibraryTest.row;
import static com.taltenix.englishplayer.LibraryTest.visible;
import static com.taltenix.englishplayer.LibraryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.taltenix.db.Database;
import com.taltenix.db.LocalDatabase;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 5 (issue 5): the book list of a priced online album and of a local album. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {
	/**
	 * Set by openLocalAlbum and kept so a test can pause and resume My albums after the book list
	 * has changed the database.
	 */
	ActivityController<MyAlbumActivity> myAlbums;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** Local album "Fables" in the database: stories of {title, mastery, read times, last read}; opened from My albums. */
	BookListActivity openLocalAlbum(String... pages) throws Exception {
		// The album and its stories go into the database before My albums is built, so its first
		// load already lists them.
		LocalDatabase db = PlayerManager.getInstance().database;
		Album album = new Album("");
		album.albumId = album.title = "Fables";
		album.setUrl("/sdcard/Fables");
		Database.updateAlbum(db, album);
		// Each entry is title, mastery (stored as play count), read times (stored as file size)
		// and last read (stored as last modified); the values give every sort key a different
		// order, e.g. mastery 0, 2, 1 for B, A, C.
		Object[][] stories = { { "B", 0, 9L, 300L }, { "A", 2, 5L, 100L }, { "C", 1, 1L, 200L } };
		for (Object[] s : stories) {
			StoryBook story = new StoryBook("http://host1.example");
			story.id = story.title = (String) s[0];
			story.folder = "Fables";
			story.playCount = (Integer) s[1];
			story.fileSize = (Long) s[2];
			story.lastModified = (Long) s[3];
			// With no pages passed the stories have none; a .swf page makes each play ask about a
			// player app first.
			for (String page : pages)
				story.pages.add(page);
			Database.saveStory(db, story, "table_mystory");
		}
		myAlbums = Robolectric.buildActivity(MyAlbumActivity.class).setup();
		// Row 0 of My albums is the import button, so row 1 is the only album.
		row(myAlbums.get().findViewById(R.id.storyListView), 1).findViewById(R.id.buttonSelect).performClick();
		BookListActivity book = follow(myAlbums.get(), BookListActivity.class);
		ListView list = book.findViewById(R.id.storyListView);
		// One header row plus the three stories.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1 + 3);
		return book;
	}

	/**
	 * Concatenates the titles below the header row, each with its first three characters cut, so
	 * "1. A" gives "A"; this holds only while positions stay below ten.
	 */
	static String titles(ListView list) {
		String titles = "";
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			titles += text(row(list, i), R.id.textName).substring(3);
		return titles;
	}

	/**
	 * Story index 0 is list row 1, since row 0 is the header.
	 */
	static void play(ListView list, int story) {
		row(list, 1 + story).findViewById(R.id.buttonPlay).performClick();
	}

	/**
	 * Checks the newest dialog's message before clicking, then idles the main looper so work
	 * posted by the click has run before the caller asserts.
	 */
	static void answer(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Consumes the next started intent, so two calls in a row check two separate starts; with
	 * nothing started the intent is null and the call throws.
	 */
	static void assertStarted(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void pricedAlbumPlaysTwoStoriesAndUnlocksTheRest() throws Exception {
		TestSupport.serve(OnlineCatalogTest.SAMPLE); // Online, channel "Stories", album "Fairy Tales" (price 20)
		BookListActivity book = OnlineCatalogTest.openFirstAlbum(Robolectric.buildActivity(OnlineChannelActivity.class).setup().get());
		ListView stories = book.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> stories.getAdapter().getCount() == 1 + 3);
		// The price row shows only while the album is locked; it is checked hidden again after
		// unlocking.
		assertTrue(visible(book, R.id.linearAlbumPriceInfo));
		assertEquals("Credits to unlock: 20", text(book.getWindow().getDecorView(), R.id.textPrice));
		assertEquals("The Gingerbread ManThe Red HenThe Three Goats", titles(stories));
		// Row 3 is the third story, the first past the two that play without unlocking.
		assertEquals(R.drawable.lock, shadowOf(((ImageView) row(stories, 3).findViewById(R.id.imageLock)).getDrawable()).getCreatedFromResId());
		play(stories, 0);
		assertStarted(book, MediaPlaybackActivity.class);
		play(stories, 1);
		assertStarted(book, MediaPlaybackActivity.class);
		// Both free stories went onto the player queue.
		assertEquals(2, PlayerManager.getInstance().getQueue().size());

		String ask = "Album price in credits: 20 ,Unlock this album?";
		play(stories, 2);
		// A locked story starts nothing until its dialog is answered.
		assertNull(shadowOf(book).getNextStartedActivity());
		answer(ask, DialogInterface.BUTTON_POSITIVE);
		// The buy screen is started for a result, with the album price of 20 as an extra.
		Intent buy = shadowOf(book).getNextStartedActivityForResult().intent;
		assertEquals(StoryBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(20, buy.getIntExtra("albumPrice", 0));

		// with 20 points (on a fresh install: no app folder yet) the unlock spends them
		net.youmi.android.appoffers.b_2.award(book, 20);
		// The unlock button asks the same question as a locked story; this time the positive
		// answer unlocks in place instead of opening the buy screen.
		book.findViewById(R.id.buttonUnlock).performClick();
		answer(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Album unlocked.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, net.youmi.android.appoffers.b_2.b(book));
		assertFalse("price row gone", visible(book, R.id.linearAlbumPriceInfo));
		// The third story now starts playback with no dialog.
		play(stories, 2);
		assertStarted(book, MediaPlaybackActivity.class);
	}

	@Test
	public void localAlbumSortsDeletesHistoryAndAlbum() throws Exception {
		BookListActivity book = openLocalAlbum();
		ListView stories = book.findViewById(R.id.storyListView);
		// Name order A, B, C is the order the album opens in.
		assertEquals("ABC", titles(stories));
		assertEquals("Mastery:2", text(row(stories, 1), R.id.textMasterLevel));
		// The first click sorts mastery ascending, B 0, C 1, A 2; a second click on the same
		// button reverses it to A, C, B.
		stories.findViewById(R.id.buttonByMasterLevel).performClick();
		assertEquals("BCA", titles(stories));
		stories.findViewById(R.id.buttonByMasterLevel).performClick();
		assertEquals("ACB", titles(stories));
		// Read times ascending: C 1, A 5, B 9.
		stories.findViewById(R.id.buttonByReadTimes).performClick();
		assertEquals("CAB", titles(stories));
		// Last read ascending: A 100, C 200, B 300.
		stories.findViewById(R.id.buttonByLastRead).performClick();
		assertEquals("ACB", titles(stories));
		stories.findViewById(R.id.buttonByName).performClick();
		assertEquals("ABC", titles(stories));

		LocalDatabase db = PlayerManager.getInstance().database;
		// Clearing history zeroes mastery on screen and both play_count and last_modified in the
		// table.
		LibraryTest.menu(book, R.id.delete_history);
		answer("Delete reading history?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Mastery:0", text(row(stories, 1), R.id.textMasterLevel));
		assertEquals(0, db.query("select * from table_mystory where play_count > 0 or last_modified > 0").getCount());

		// Deleting the album finishes the list and empties table_localalbum; My albums, once
		// resumed, has no album left and shows its import hint.
		LibraryTest.menu(book, R.id.delete_album);
		answer("Delete album?", DialogInterface.BUTTON_POSITIVE);
		assertTrue(book.isFinishing());
		assertEquals(0, db.query("select * from table_localalbum").getCount());
		myAlbums.pause().resume();
		assertTrue(visible(myAlbums.get(), R.id.importInfo));
	}

	@Test
	public void flashStoryAsksForFlashPlayer() throws Exception {
		// Every story gets the .swf page, so each play checks for the player app first.
		BookListActivity book = openLocalAlbum("/story/s1.swf");
		ListView stories = book.findViewById(R.id.storyListView);
		play(stories, 0);
		// With no player installed, the positive answer opens the market page of its package.
		answer(book.getString(R.string.check_out_flash), DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(book).getNextStartedActivity();
		assertEquals("https://market.android.com/details?id=com.adobe.flashplayer", market.getDataString());

		// An installed version 10.3 still gets a prompt to update, and declining it plays the
		// story anyway.
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		flash.versionName = "10.3";
		shadowOf(book.getPackageManager()).installPackage(flash);
		play(stories, 0);
		answer(book.getString(R.string.check_out_newest_flash), DialogInterface.BUTTON_NEGATIVE);
		assertStarted(book, StoryPlayerActivity.class);

		// With version 11.1 no dialog appears; reset clears the last dialog so the null check sees
		// only what this play shows.
		flash.versionName = "11.1";
		shadowOf(book.getPackageManager()).installPackage(flash);
		ShadowAlertDialog.reset();
		play(stories, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertStarted(book, StoryPlayerActivity.class);
	}
}
