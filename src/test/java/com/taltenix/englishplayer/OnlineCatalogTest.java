/*
 * Exercises the online catalog: the channel list with its news row, a channel's albums and an
 * album's stories, all fetched from a stub server that serves files from disk. Two tests serve the
 * sample folder; the others serve an empty temporary folder and copy sample files in, so a host or
 * one level fails until its file appears and retry is pressed. openFirstAlbum is reused by other
 * test classes to reach a book list. tearDown stops the server and resets the static host index so
 * the next test starts from the first host.
 */
package com.taltenix.englishplayer;

import static com.taltenix.englishplayer.LibraryTest.follow;
import static com.taltenix.englishplayer.LibraryTest.row;
import static com.taltenix.englishplayer.LibraryTest.text;
import static com.taltenix.englishplayer.LibraryTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 4 (issue 5): the Online tab's catalog, a channel's albums, an album's stories; the retry panel. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCatalogTest {
	/**
	 * Resolved against the working directory the tests run in.
	 */
	static final File SAMPLE = new File("stubs/data");

	/**
	 * A fresh empty folder for each test, so copied files exist only for the test that copies
	 * them.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
	}

	@After
	public void tearDown() {
		StubServer.stop();
		AppSettings.setHostIndex(0); // a static that outlives the test
	}

	@Test
	public void channelsAlbumsAndStories() throws Exception {
		TestSupport.serve(SAMPLE);
		OnlineChannelActivity online = Robolectric.buildActivity(OnlineChannelActivity.class).setup().get();
		ListView channels = online.findViewById(R.id.channelListView);
		// Two channels plus one news row at the end.
		TestSupport.waitFor(() -> channels.getAdapter().getCount() == 2 + 1);
		assertEquals("Stories", text(row(channels, 0), R.id.textName));
		assertEquals("Classics", text(row(channels, 1), R.id.textName));
		View news = row(channels, 2);
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals("Two new albums this week.", ((TextView) news).getText().toString());
		// Clicking the news row hides it.
		channels.performItemClick(news, 2, 0);
		assertEquals("dismissed", View.GONE, news.getVisibility());

		channels.performItemClick(row(channels, 0), 0, 0);
		OnlineAlbumActivity channel = follow(online, OnlineAlbumActivity.class);
		assertEquals("Stories", text(channel.getWindow().getDecorView(), R.id.textTitle));
		ListView albums = channel.findViewById(R.id.storyListView);
		// Rows can exist before their data, so the wait is for a non-empty name.
		TestSupport.waitFor(() -> text(row(albums, 0), R.id.textName).length() > 0);
		assertEquals("Fairy Tales", text(row(albums, 0), R.id.textName));
		row(albums, 0).findViewById(R.id.buttonSelect).performClick();
		BookListActivity book = follow(channel, BookListActivity.class);
		ListView stories = book.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> stories.getAdapter().getCount() == 1 + 3);
		assertEquals("Fairy Tales", text(book.getWindow().getDecorView(), R.id.textStorySetName));
		assertEquals("1. The Gingerbread Man", text(row(stories, 1), R.id.textName));

		// After a restart the news is still hidden, so the dismissal outlives the app's memory.
		TestSupport.resetApp(); // the next start: the news stays dismissed for its date
		ListView again = Robolectric.buildActivity(OnlineChannelActivity.class).setup().get().findViewById(R.id.channelListView);
		TestSupport.waitFor(() -> again.getAdapter().getCount() == 2 + 1);
		assertEquals(View.GONE, row(again, 2).getVisibility());
	}

	@Test
	public void listLaidOutWhileTheCatalogIsOnItsWay() throws Exception {
		TestSupport.serve(SAMPLE);
		// Only created, not resumed, so the layout below happens while the catalog is still
		// loading.
		OnlineChannelActivity online = Robolectric.buildActivity(OnlineChannelActivity.class).create().get();
		// Polls at most 400 times, 25 ms apart, about 10 seconds, until the library reports
		// isCancelled.
		for (int i = 0; i < 400 && !PlayerManager.getInstance().getLibrary().isCancelled(); i++)
			Thread.sleep(25); // parsed on the request thread; the result waits for the main looper
		ListView channels = online.findViewById(R.id.channelListView);
		channels.layout(0, 0, 320, 480); // the host lays out a frame meanwhile
		// The list must still reach two channels plus the news row after the early layout.
		TestSupport.waitFor(() -> channels.getAdapter().getCount() == 2 + 1);
	}

	/** Opens the first album of the first channel, as a user taps them once the channels are listed. */
	static BookListActivity openFirstAlbum(OnlineChannelActivity online) throws Exception {
		ListView channels = online.findViewById(R.id.channelListView);
		// Any count over one is enough here; the exact count is checked in
		// channelsAlbumsAndStories.
		TestSupport.waitFor(() -> channels.getAdapter().getCount() > 1);
		channels.performItemClick(row(channels, 0), 0, 0);
		OnlineAlbumActivity channel = follow(online, OnlineAlbumActivity.class);
		ListView albums = channel.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> text(row(albums, 0), R.id.textName).length() > 0);
		row(albums, 0).findViewById(R.id.buttonSelect).performClick();
		return follow(channel, BookListActivity.class);
	}

	void copySample(String path) throws Exception {
		copySample(path, path);
	}

	void copySample(String path, String as) throws Exception {
		// Parent folders are made first since the copy does not create them; Files.copy fails if
		// the target exists, so each path is copied once per test.
		File to = new File(data.getRoot(), as);
		to.getParentFile().mkdirs();
		Files.copy(new File(SAMPLE, path).toPath(), to.toPath());
	}

	static boolean failed(Activity activity) {
		// Both are needed: the connection panel is visible and the library load has stopped
		// running.
		return visible(activity, R.id.connectionInfo) && !PlayerManager.getInstance().getLibrary().isRunning();
	}

	@Test
	public void secondHostAnswers() throws Exception {
		TestSupport.serve(data.getRoot());
		// The index page exists only under the second host's path, so the first host fails and the
		// catalog comes from the second.
		copySample("html/index_v4.html", "englishplayer/index_baidu_v4.html");
		copySample("channel/stories.json");
		copySample("album/tales.json");
		OnlineChannelActivity online = Robolectric.buildActivity(OnlineChannelActivity.class).setup().get();
		ListView channels = online.findViewById(R.id.channelListView);
		TestSupport.waitFor(() -> channels.getAdapter().getCount() == 2 + 1);
		// The current host has moved on to the second one.
		assertEquals("http://bcs.duapp.com", AppSettings.getCurrentHost());
		ListView stories = openFirstAlbum(online).findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> stories.getAdapter().getCount() == 1 + 3);
	}

	@Test
	public void noHostAnswersThenRetryLoads() throws Exception {
		// The folder is still empty, so every request fails.
		TestSupport.serve(data.getRoot());
		OnlineChannelActivity online = Robolectric.buildActivity(OnlineChannelActivity.class).setup().get();
		TestSupport.waitFor(() -> failed(online));
		assertEquals(online.getString(R.string.cant_connect_server), text(online.getWindow().getDecorView(), R.id.textConnectionInfo));

		copySample("html/index_v4.html");
		online.findViewById(R.id.buttonRetry).performClick();
		// Retry hides the panel at once, before the new load finishes.
		assertFalse(visible(online, R.id.connectionInfo));
		ListView channels = online.findViewById(R.id.channelListView);
		TestSupport.waitFor(() -> channels.getAdapter().getCount() > 1);
		channels.performItemClick(row(channels, 0), 0, 0);
		OnlineAlbumActivity channel = follow(online, OnlineAlbumActivity.class);
		// The channel's own load must also have stopped, beyond the library load that failed
		// checks.
		TestSupport.waitFor(() -> failed(channel) && !channel.selectedChannel.isRunning());

		copySample("channel/stories.json");
		channel.findViewById(R.id.buttonRetry).performClick();
		ListView albums = channel.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> text(row(albums, 0), R.id.textName).length() > 0);
		row(albums, 0).findViewById(R.id.buttonSelect).performClick();
		BookListActivity book = follow(channel, BookListActivity.class);
		Album album = book.album;
		// Likewise the album's own load must have stopped.
		TestSupport.waitFor(() -> failed(book) && !album.isRunning());

		// Each level recovers only once its file is copied and its own retry is pressed.
		copySample("album/tales.json");
		book.findViewById(R.id.buttonRetry).performClick();
		ListView stories = book.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> stories.getAdapter().getCount() == 1 + 3);
	}
}
