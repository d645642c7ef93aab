/*
 * Tests stories fetched from the served stubs/data folder: a download into My stories, a failed
 * download, the download cap, the web story player fed by the local server, and the preview screen
 * reached from the import list. download binds a real DownloadService to the app before starting
 * StoryDownloadActivity, so the activity's bind reaches it. The tracker's downloadTimes and credit
 * are checked after each flow.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltenix.billing.CreditTracker;
import com.taltenix.download.DownloadService;
import com.taltenix.englishplayer.core.AlbumLoader;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.util.AppUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 7 (Flash story), 8 (story download) and 9 (story preview), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.RecordingWebView.class)
public class StoryDownloadTest {
	/**
	 * The served file; sizes and bytes in the tests are compared with it.
	 */
	static final File STORY = new File("stubs/data/story/s1.mp3");
	Application app;
	MediaLibrary library;
	CreditTracker tracker;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
		TestSupport.serve(new File("stubs/data"));
		app = RuntimeEnvironment.getApplication();
		library = PlayerManager.getInstance().getLibrary();
		tracker = PlayerManager.getInstance().getAdManager();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/**
	 * Every story has id s1 and folder and note "tales"; only the page given to setPages differs.
	 */
	static StoryBook story(String page) {
		StoryBook story = new StoryBook("http://host1.example");
		story.id = "s1";
		story.title = "Red Hen";
		story.folder = "tales";
		story.note = "tales";
		story.setPages(page);
		return story;
	}

	StoryDownloadActivity download(StoryBook story) {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// Registered on the app so that the activity's bindService gets this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(null));
		return Robolectric.buildActivity(StoryDownloadActivity.class, new Intent().putExtra("storybook", story))
				.setup().get();
	}

	@Test
	public void downloadAddsTheStoryToMyStories() throws Exception {
		StoryBook story = story("/story/s1.mp3");
		StoryDownloadActivity screen = download(story);
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(library.getMyStories().contains(story));
		// The saved file is exactly 139 bytes longer than the served mp3.
		assertEquals(STORY.length() + 139, new File(story.getLocalPath("s1")).length());
		assertEquals(1, tracker.downloadTimes);
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressBarDownload)).getProgress());
		assertTrue(((TextView) screen.findViewById(R.id.textDownloadSpeed)).getText().toString()
				.startsWith(STORY.length() / 1000 + "KB downloaded"));
	}

	@Test
	public void failedDownloadShowsTheError() throws Exception {
		StoryDownloadActivity screen = download(story("/story/missing.mp3"));
		TextView status = screen.findViewById(R.id.textDownload);
		TestSupport.waitFor(() -> status.getText().toString().contains("error"));
		assertEquals(screen.getString(R.string.downloading) + " <<Red Hen>> error! "
				+ screen.getString(R.string.network_server_issue), status.getText().toString());
		assertFalse(library.getMyStories().contains(story("")));
		screen.findViewById(R.id.buttonCancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void downloadLimitBlocksStoriesNotOwned() throws Exception {
		// Thirty downloads reach the limit, so a story whose collection is not on the device is
		// refused at once with a toast.
		for (int i = 0; i < 30; i++)
			tracker.addDownload();
		StoryDownloadActivity blocked = download(story("/story/s1.mp3"));
		assertTrue(blocked.isFinishing());
		assertEquals(app.getString(R.string.download_limit_message), ShadowToast.getTextOfLatestToast());

		// Once a file exists for "tales", the same story downloads despite the limit.
		AppUtil.ensureStoryFile(app, "tales");
		StoryDownloadActivity owned = download(story("/story/s1.mp3"));
		TestSupport.waitFor(owned::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(owned).getResultCode());
	}

	@Test
	public void flashPlayerGetsTheLocalServerUrlAndCountsTheDownload() throws Exception {
		StoryBook story = story("/story/s1.mp3");
		PlayerManager.getInstance().setCurrentTrack(story);
		Intent intent = new Intent().putExtra("restart_play", true);
		// left before the page has loaded, the story opens again
		Robolectric.buildActivity(StoryPlayerActivity.class, intent).setup().pause().stop().destroy();
		ActivityController<StoryPlayerActivity> controller = Robolectric.buildActivity(StoryPlayerActivity.class, intent).setup();
		StoryPlayerActivity player = controller.get();
		assertEquals(player.getString(R.string.loading), player.messageText.getText().toString());
		WebView web = player.findViewById(R.id.webViewStory);
		assertEquals("file:///android_asset/html/storyex.html", shadowOf(web).getLastLoadedUrl());
		// the host has loaded the page; the page's movie then asks the local server for the story
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/html/storyex.html");
		// The port comes from AppSettings, and the path is the story id with ".epd".
		String local = "http://127.0.0.1:" + AppSettings.getServerPort() + "/s1.epd";
		assertTrue(StartTest.RecordingWebView.urls.contains("javascript:PlayFlashMovie(\"" + local + "\");"));
		// The local server returns exactly the bytes of the served file.
		try (InputStream in = new URL(local).openStream()) {
			assertArrayEquals(Files.readAllBytes(STORY.toPath()), in.readAllBytes());
		}
		TestSupport.waitFor(() -> player.messageText.getText().toString()
				.equals(player.getString(R.string.loading_complete)));
		assertEquals(1, tracker.downloadTimes);
		assertTrue(library.getMyStories().contains(story));
		// Play/Pause pauses the playing movie, then resumes it
		player.findViewById(R.id.buttonPlay).performClick();
		assertEquals("javascript:StopFlashMovie();", shadowOf(web).getLastLoadedUrl());
		player.findViewById(R.id.buttonPlay).performClick();
		assertEquals("javascript:PlayFlashMovie2();", shadowOf(web).getLastLoadedUrl());
		player.findViewById(R.id.buttonPlay).performClick();
		assertEquals("javascript:StopFlashMovie();", shadowOf(web).getLastLoadedUrl());
		// the screen paused and resumed shows the story again
		controller.pause().resume();
		assertEquals("file:///android_asset/html/storyex.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void previewFromTheImportListOpensTheStory() throws Exception {
		File folder = new File(AppSettings.getAppDir() + "MyEnglish/Stories");
		folder.mkdirs();
		// A three-byte mp3 in the stories folder becomes the single track of the one album found.
		Files.write(new File(folder, "hen.mp3").toPath(), new byte[] { 1, 2, 3 });
		AlbumLoader albums = PlayerManager.getInstance().getAlbumLoader();
		PlayerManager.getInstance().enqueue(albums);
		TestSupport.waitFor(() -> albums.getAlbums().size() == 1);
		ImportBookListActivity list = Robolectric.buildActivity(ImportBookListActivity.class).setup().get();
		TestSupport.waitFor(() -> list.selectedAlbum.tracks.size() == 1);
		list.storyListView.performItemClick(null, 1, 0);
		// Credit is granted so the preview can charge, and the amount is read after the grant.
		tracker.grantAdCredit();
		long credit = tracker.getAvailableCredit();
		StoryPreviewActivity preview = Robolectric.buildActivity(StoryPreviewActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(MediaPlaybackActivity.class.getName(),
				shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
		assertSame(preview.story, PlayerManager.getInstance().getCurrentTrack());
		assertTrue(preview.isFinishing());
		// Opening the preview cost exactly one credit.
		assertEquals(credit - 1, tracker.getAvailableCredit());

		// a finished story whose collection is not on the device asks to open the market
		StoryBook finished = story("/story/s1.mp3");
		finished.finished = true;
		// The note names a collection that is not installed, so the preview asks before going on.
		finished.note = "com.example.tales";
		StoryPreviewActivity ask = Robolectric.buildActivity(StoryPreviewActivity.class,
				new Intent().putExtra("storybook", finished).putExtra("pageName", "Tales")).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ask.getString(R.string.confirmation_buy_collection, "Tales"),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://market.android.com/search?q=pname:com.example.tales",
				shadowOf(ask).getNextStartedActivity().getDataString());
		// Asking about the collection cost nothing more than the earlier preview.
		assertEquals(credit - 1, tracker.getAvailableCredit());
	}
}
