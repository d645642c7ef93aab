/*
 * Drives the audio player end to end: each test queues stories in PlayerManager, opens
 * MediaPlaybackActivity through PlaybackLauncher, and checks the screen against the binder of the
 * bound MediaPlaybackService. setUp serves a temporary data folder holding an mp3 and its lrc
 * lyrics. It also makes the shadow media player fetch any http source before preparing it, and
 * binds the service so that activities reach the same binder the test holds. Time moves only when
 * the main looper is idled, so playback, lyric changes and track endings follow the idleFor calls.
 * tearDown stops the stub server, clears the static binder and closes the cache's server socket.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taltenix.englishplayer.core.*;
import com.taltenix.service.MediaPlaybackService;
import com.taltenix.service.MusicServiceBinder;
import com.taltenix.service.ServiceHelper;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.Arrays;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Job 6, the audio player (issue 7): PlaybackLauncher opens MediaPlaybackActivity on PlayerManager's queue. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Shadow of the main looper. Every helper idles it after acting, so work posted by a click or
	 * callback has run before the next assertion.
	 */
	final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	MediaPlaybackService service;
	MusicServiceBinder binder;
	/**
	 * Bytes that the media info provider last fetched over http. The provider sets it even when
	 * the fetch fails, so a failed fetch leaves it null.
	 */
	byte[] streamed;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
		File data = TestSupport.serve(tmp.newFolder());
		TestSupport.write(data, "story/s1.mp3", "ID3 the little red hen");
		// The first lyric line has two timestamps (1 s and 9 s) and "Not I." has 4.5 s. Ordered by
		// time this gives Who will help me? / Not I. / Who will help me?, which is the list the
		// lyrics button is expected to show.
		TestSupport.write(data, "story/s1.lrc", "[ti:Hen]\n[00:01.00][00:09.00]Who will help me?\n[00:04.50]Not I.\n");
		// the host's media player reads a stream as it prepares, and refuses one it can't read
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// The data source is a private field of the source object, read reflectively.
			String url = ReflectionHelpers.getField(source, "dataSource");
			// A non-http source, such as a saved local file, always gets a 30 000 ms duration. An
			// http source is fetched first: if get returns null the provider returns null and
			// preparing fails. The assignment inside the condition keeps the bytes for the tests
			// to inspect.
			return url.startsWith("http") && (streamed = get(url)) == null ? null : new ShadowMediaPlayer.MediaInfo(30000, 0);
		});
		service = Robolectric.buildService(MediaPlaybackService.class).create().get();
		IBinder ibinder = service.onBind(null);
		binder = (MusicServiceBinder) ibinder;
		// Registering this binder for bindService means any activity that binds the service gets
		// the same instance the test calls.
		shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(service.getApplication(), MediaPlaybackService.class), ibinder);
	}

	@After
	public void tearDown() throws IOException {
		StubServer.stop();
		// The binder field is static, so it would otherwise carry over into the next test.
		ServiceHelper.serviceBinder = null;
		// frees the local story server's port for the next test's PlayerManager
		Object cache = ReflectionHelpers.getField(PlayerManager.getInstance(), "cache");
		if (cache != null)
			((ServerSocket) ReflectionHelpers.getField(cache, "server")).close();
	}

	/**
	 * Returns the whole body only on HTTP 200. Any other status, or an IOException while
	 * connecting or reading, gives null, which the provider treats as an unreadable stream.
	 */
	static byte[] get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes() : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** A story of the server (page given) or a local one. */
	StoryBook story(String id, String page) throws IOException {
		// Every story is rooted at the same host base URL. Only its id, title and page or local
		// file differ.
		StoryBook s = new StoryBook("http://host1.example");
		s.id = id;
		s.title = "Story " + id;
		s.folder = "fables";
		// A null page makes a local story: a file "<id>.mp3" with the body "audio" is written
		// under the temporary root and its path is stored. Otherwise the page is the story's
		// single server path.
		s.local = page == null;
		if (s.local)
			s.localFile = TestSupport.write(tmp.getRoot(), id + ".mp3", "audio").getPath();
		else
			s.pages.add(page);
		return s;
	}

	/**
	 * Adds the stories to the shared queue in order and makes stories[start] current, so start
	 * must be a valid index. It launches from a plain activity, then builds the player from the
	 * intent that the launch recorded.
	 */
	MediaPlaybackActivity openPlayer(int start, StoryBook... stories) {
		PlayerManager.getInstance().getQueue().addAll(Arrays.asList(stories));
		PlayerManager.getInstance().setCurrentTrack(stories[start]);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PlaybackLauncher.start(from, stories[start]);
		return start(MediaPlaybackActivity.class, from);
	}

	<T extends Activity> T start(Class<T> cls, Activity from) {
		// getNextStartedActivity takes the last intent the from activity started. If nothing was
		// started it is null, and the build fails.
		T activity = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
		looper.idle();
		return activity;
	}

	void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		looper.idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void seekBy(SeekBar bar, int progress) {
		// Calls the listener directly with fromUser true, as a user's drag would. In the tests the
		// bar's scale is 1000, so 500 means half of a 30 s track.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
		looper.idle();
	}

	@Test
	public void playsQueueWithLyricsThroughLocalServer() throws Exception {
		StoryBook a = story("a", "/story/s1.mp3");
		MediaPlaybackActivity player = openPlayer(0, a, story("b", null));
		// waitFor polls until the lyrics are parsed and the message shows that loading has
		// finished.
		TestSupport.waitFor(() -> binder.getLyrics() != null && text(player, R.id.textMessage).equals("Loading complete."));
		// the local server sent the story as it saved it; it joined My stories
		assertEquals("ID3 the little red hen", new String(streamed, "UTF-8"));
		assertTrue(a.isComplete() && PlayerManager.getInstance().getLibrary().getMyStories().contains(a));
		// a seek past what the media player has buffered: the bytes from its offset
		HttpURLConnection range = (HttpURLConnection) new URL(a.getLocalServerUrl()).openConnection();
		// The file "ID3 the little red hen" is 22 bytes. "bytes=4-" asks for bytes 4 through 21
		// (18 bytes), hence status 206, the header "bytes 4-21/22", and a body that starts after
		// "ID3 ".
		range.setRequestProperty("Range", "bytes=4-");
		assertEquals(206, range.getResponseCode());
		assertEquals("bytes 4-21/22", range.getHeaderField("Content-Range"));
		assertEquals("the little red hen", new String(range.getInputStream().readAllBytes(), "UTF-8"));
		SeekBar bar = player.findViewById(R.id.seekBar);
		// 1000 is the bar's full scale, so the whole stream counts as buffered.
		assertEquals(1000, bar.getSecondaryProgress());
		assertEquals("Story a", text(player, R.id.textTitle));
		assertTrue(binder.isPlaying());
		assertEquals("Pause", text(player, R.id.buttonPause));
		// the line of the present time shows; the lyrics button lists them all
		looper.idleFor(Duration.ofSeconds(5));
		assertEquals("Not I.", text(player, R.id.textLyrics));
		click(player, R.id.buttonLyrics);
		assertEquals(" - Who will help me?\n\n - Not I.\n\n - Who will help me?\n\n", text(player, R.id.textList));
		seekBy(bar, 500);
		// 500 of 1000 on a 30 000 ms track is 15 000 ms. The 15 500 bound leaves room for playback
		// between the seek and the read.
		assertTrue(binder.getPosition() >= 15000 && binder.getPosition() < 15500);
		assertEquals("0:15", text(player, R.id.textCurrentTime));
		assertEquals("0:30", text(player, R.id.textTotalTime));
		click(player, R.id.buttonPause);
		assertFalse(binder.isPlaying());
		assertEquals("Play", text(player, R.id.buttonPause));
		click(player, R.id.buttonNext);
		assertEquals("Story b", text(player, R.id.textTitle));
		assertTrue(binder.isPlaying());
		// the saved story comes from its file: its host is gone
		StubServer.stop();
		streamed = null;
		click(player, R.id.buttonNext);
		assertEquals("Story a", text(player, R.id.textTitle));
		assertEquals("ID3 the little red hen", new String(streamed, "UTF-8"));
		click(player, R.id.buttonPrev);
		assertEquals("Story b", text(player, R.id.textTitle));
	}

	@Test
	public void storyHeardToItsEndCountsAsReadInItsBookList() throws Exception {
		BookListTest albums = new BookListTest();
		BookListActivity book = albums.openLocalAlbum("/story/s1.mp3");
		BookListTest.play(book.findViewById(R.id.storyListView), 0); // "A": mastery 2, last read long ago
		MediaPlaybackActivity player = start(MediaPlaybackActivity.class, book);
		assertEquals("A", text(player, R.id.textTitle));
		// 31 s runs past the 30 s track, so the story plays to its end before its book list is
		// reopened.
		looper.idleFor(Duration.ofSeconds(31));
		LibraryTest.row(albums.myAlbums.get().findViewById(R.id.storyListView), 1).findViewById(R.id.buttonSelect).performClick();
		ListView stories = LibraryTest.follow(albums.myAlbums.get(), BookListActivity.class).findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> stories.getAdapter().getCount() == 1 + 3);
		View row = LibraryTest.row(stories, 1);
		// Hearing the story to its end raised its mastery from 2 to 3 and reset its last-read time
		// to now.
		assertEquals("Mastery:3", LibraryTest.text(row, R.id.textMasterLevel));
		assertEquals("Last read:0 min ago", LibraryTest.text(row, R.id.textLastRead));
	}

	@Test
	public void storyWhoseHostDoesNotAnswerReportsError() throws Exception {
		// Nothing is expected to answer on port 1, so get returns null, preparing fails and the
		// error message shows.
		MediaPlaybackActivity player = openPlayer(0, story("x", "http://127.0.0.1:1/x.mp3"));
		TestSupport.waitFor(() -> text(player, R.id.textMessage).equals("Loading error! The server did not answer."));
		assertFalse(binder.isPlaying());
		assertEquals("Play", text(player, R.id.buttonPause));
		// after the screen was off and on, a reload reports again
		((TextView) player.findViewById(R.id.textMessage)).setText("");
		player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		looper.idle();
		click(player, R.id.buttonRefresh);
		TestSupport.waitFor(() -> text(player, R.id.textMessage).equals("Loading error! The server did not answer."));
	}

	@Test
	public void pauseRepeatSettingsAndRepeatModeApplyBetweenPlays() throws Exception {
		// Starting at index 1 makes b, the last story in the queue, play first.
		MediaPlaybackActivity player = openPlayer(1, story("a", null), story("b", null));
		click(player, R.id.buttonSettings);
		PlayerSettingsActivity settings = start(PlayerSettingsActivity.class, player);
		// Pause 2 and repeat 1 are the values that AppSettings is then asserted to hold.
		seekBy(settings.findViewById(R.id.seekBarPause), 2);
		seekBy(settings.findViewById(R.id.seekBarRepeat), 1);
		click(settings, R.id.buttonSave);
		assertTrue(settings.isFinishing());
		assertEquals(2, AppSettings.getPauseTime(settings));
		assertEquals(1, AppSettings.getRepeatTime(settings));
		// the last story ends, pauses 2 s, plays once more, then the queue stops (repeat off)
		looper.idleFor(Duration.ofSeconds(31));
		assertTrue(binder.isPlaying());
		looper.idleFor(Duration.ofSeconds(2));
		assertTrue(binder.getPosition() > 0 && binder.getPosition() < 2000);
		looper.idleFor(Duration.ofSeconds(32));
		assertFalse(binder.isPlaying());
		assertEquals("Play", text(player, R.id.buttonPause));
		// repeat all: after its two plays the last story goes on with the first
		click(player, R.id.buttonRepeat);
		assertEquals("Repeat: all", text(player, R.id.buttonRepeat));
		click(player, R.id.buttonPause);
		looper.idleFor(Duration.ofSeconds(33));
		assertEquals("Story b", text(player, R.id.textTitle));
		looper.idleFor(Duration.ofSeconds(32));
		assertEquals("Story a", text(player, R.id.textTitle));
		assertTrue(binder.isPlaying());
	}

	@Test
	public void passageRepeatFocusNowPlayingBarAndStop() throws Exception {
		MediaPlaybackActivity player = openPlayer(0, story("a", null));
		looper.idleFor(Duration.ofSeconds(15));
		// A-B repeat: from 10 s before now (the dialog's default) up to now, once
		click(player, R.id.buttonBookmark);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("5", ((TextView) dialog.findViewById(R.id.editSeconds)).getText().toString());
		((TextView) dialog.findViewById(R.id.editRepeat)).setText("1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		looper.idle();
		assertTrue(binder.getPosition() >= 5000 && binder.getPosition() < 5500);
		// After 11 s the position is under 7 s: the passage ended and playback went back to its
		// start once.
		looper.idleFor(Duration.ofSeconds(11));
		assertTrue(binder.getPosition() < 7000);
		// After another 11 s the position passes 15 s: the single repeat is used up and playback
		// goes on.
		looper.idleFor(Duration.ofSeconds(11));
		assertTrue(binder.getPosition() > 15000);
		// a passing loss of audio focus pauses, its return plays on
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		looper.idle();
		assertFalse(binder.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		looper.idle();
		assertTrue(binder.isPlaying());
		// another screen's now-playing bar opens the player again, with the lyrics font kept
		click(player, R.id.buttonFontUp);
		float size = ((TextView) player.findViewById(R.id.textLyrics)).getTextSize();
		PlaylistActivity other = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
		looper.idle();
		// The bar shows because a story is current and playing when the other screen starts.
		assertEquals(View.VISIBLE, other.findViewById(R.id.nowplaying).getVisibility());
		assertEquals("Story a", text(other, R.id.nowplayingTitle));
		click(other, R.id.nowplaying);
		MediaPlaybackActivity again = start(MediaPlaybackActivity.class, other);
		assertEquals("Story a", text(again, R.id.textTitle));
		assertEquals(size, ((TextView) again.findViewById(R.id.textLyrics)).getTextSize(), 0.01);
		assertTrue(binder.isPlaying() && binder.getPosition() > 15000);
		// the "stop" command
		again.sendBroadcast(new Intent("com.taltenix.player.musicservicecommand").putExtra("command", "stop"));
		looper.idle();
		assertFalse(binder.isPlaying());
		assertEquals(0, binder.getPosition());
		assertEquals("Play", text(again, R.id.buttonPause));
	}
}
