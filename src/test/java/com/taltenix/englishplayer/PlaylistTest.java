/*
 * Exercises playlists through the screens reached from the My Playlist tab, on a library seeded
 * with stories s1, s2 and s3. The tests cover creating a playlist with name checks, adding from
 * three entry screens, reordering and removing by touch drags, playing, and deleting after a
 * confirmation. The song order is read back from the database through a fresh Playlist that
 * carries the first playlist's id. The asserted orders are therefore the stored ones, not only
 * what the list view draws. Each helper idles the main looper after acting, because list clicks
 * and dialog buttons post their work.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.Playlist;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10 / issue 6: playlists as a user handles them from the My Playlist tab. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	MediaLibrary library;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
		library = PlayerManager.getInstance().getLibrary();
		// Each story is added through the library, so it is in My stories before any playlist
		// screen opens.
		for (String id : new String[] { "s1", "s2", "s3" })
			library.addMyStory(DatabaseTest.story(id));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void createAddReorderRemovePlayAndDelete() throws Exception {
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		// The intent is the content of the tab tagged "My Playlist", so the playlist screen starts
		// as the tab would start it.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("My Playlist")).getContentAsIntent();
		PlaylistActivity playlists = start(PlaylistActivity.class, tab);

		// create: the footer button opens CreatePlaylistActivity; an empty and a taken name are refused
		playlists.findViewById(R.id.buttonCmd).performClick();
		Intent create = shadowOf(playlists).getNextStartedActivity();
		CreatePlaylistActivity creator = start(CreatePlaylistActivity.class, create);
		// "Playlist 1" is the name offered for the first playlist.
		assertEquals("Playlist 1", creator.playlistInput.getText().toString());
		creator.playlistInput.setText("  ");
		// A name of only spaces disables the button. A click still shows the toast and the screen
		// stays open.
		assertFalse(creator.createButton.isEnabled());
		creator.createButton.performClick();
		assertEquals("Please enter a playlist name.", ShadowToast.getTextOfLatestToast());
		assertFalse(creator.isFinishing());
		creator.playlistInput.setText("Bedtime");
		creator.createButton.performClick();
		assertTrue(creator.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
		// The result is passed in by hand so that the playlist screen reloads and lists the new
		// playlist.
		shadowOf(playlists).receiveResult(create, Activity.RESULT_OK, new Intent());
		ListView list = playlists.findViewById(R.id.playlistListView);
		assertEquals(1 + 1, list.getAdapter().getCount()); // the playlist and the footer
		creator = start(CreatePlaylistActivity.class, create);
		// "bedtime" differs from "Bedtime" only in case, and it is still refused.
		creator.playlistInput.setText("bedtime");
		creator.createButton.performClick();
		assertEquals("A playlist with this name already exists.", ShadowToast.getTextOfLatestToast());
		assertFalse(creator.isFinishing());

		// add: a playlist screen started with a "storybook" extra inserts the story before the last song
		List<Class<? extends PlaylistActivity>> adders = Arrays.asList(PlaylistActivity.class, AddToPlaylistActivity.class, PlaylistActivity.class);
		for (int i = 0; i < 3; i++) {
			Intent add = new Intent(main, adders.get(i)).putExtra("storybook", DatabaseTest.story("s" + (i + 1)));
			PlaylistActivity adder = start(adders.get(i), add);
			// Row 0 is the one playlist. Clicking it adds the story and finishes the screen
			// without opening anything.
			shadowOf((ListView) adder.findViewById(R.id.playlistListView)).performItemClick(0);
			assertTrue(adder.isFinishing());
			assertNull(shadowOf(adder).getNextStartedActivity());
		}
		assertEquals("s2 s3 s1 ", songs());

		// open it, drag the first story onto the second, fling the middle one away from its Play
		// button; the last one stays
		shadowOf(list).performItemClick(0);
		PlaylistBookListActivity open = start(PlaylistBookListActivity.class, shadowOf(playlists).getNextStartedActivity());
		ListView stories = open.findViewById(R.id.storyListView);
		assertEquals(3, stories.getChildCount());
		// x = 10 is near the left edge of the row, where a drag moves a row.
		int x = 10;
		int row0 = middle(stories, 0);
		int row1 = middle(stories, 1);
		// Dragging row 0 onto row 1 swaps them: s2 s3 s1 becomes s3 s2 s1.
		drag(stories, x, row0, x, row1);
		assertEquals("s3 s2 s1 ", songs());
		View play = stories.getChildAt(1).findViewById(R.id.buttonPlay);
		// A drag from the middle of the row's Play button toward the left edge removes that row,
		// s2, leaving s3 s1.
		drag(stories, (play.getLeft() + play.getRight()) / 2, row1, x, row1);
		assertEquals("s3 s1 ", songs());
		int last = middle(stories, 1);
		// A drag from the left edge to the right edge on the last row changes nothing.
		drag(stories, x, last, stories.getWidth() - 1, last);
		assertEquals("s3 s1 ", songs());
		assertFalse("no story was opened by the touches", open.isFinishing());
		assertNull(shadowOf(open).getNextStartedActivity());

		// play all: the player screen starts on the playlist's stories
		open.findViewById(R.id.buttonPlayall).performClick();
		assertEquals(MediaPlaybackActivity.class.getName(),
				shadowOf(open).getNextStartedActivity().getComponent().getClassName());
		assertEquals("s3 s1 ", DatabaseTest.ids(PlayerManager.getInstance().getQueue()));
		// the playlist row's play button plays the playlist too
		PlayerManager.getInstance().getQueue().clear();
		// getView builds a fresh row for position 0; its Play button queues the playlist like Play
		// all does.
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonPlay).performClick();
		assertEquals(MediaPlaybackActivity.class.getName(),
				shadowOf(playlists).getNextStartedActivity().getComponent().getClassName());
		assertEquals("s3 s1 ", DatabaseTest.ids(PlayerManager.getInstance().getQueue()));

		// delete: No keeps the playlist, Yes deletes it
		shadowOf(list).performItemClick(0);
		open = start(PlaylistBookListActivity.class, shadowOf(playlists).getNextStartedActivity());
		Button delete = open.findViewById(R.id.buttonDeletePlaylist);
		delete.performClick();
		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(open.isFinishing());
		assertEquals(1, library.getPlaylists().size());
		delete.performClick();
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertTrue(open.isFinishing());
		assertEquals(0, library.getPlaylists().size());
		// Reloading from the database shows that the deletion was saved, not only removed from
		// memory.
		assertEquals(0, DatabaseTest.restart().getPlaylists().size());
	}

	/** The songs of the first playlist as stored in the database. */
	static String songs() throws Exception {
		Playlist playlist = new Playlist();
		// Only the id is copied, so getSongs reads the songs from storage. The expected strings
		// show each id followed by a space.
		playlist.playlistId = ((Playlist) PlayerManager.getInstance().getLibrary().getPlaylists().get(0)).playlistId;
		return DatabaseTest.ids(playlist.getSongs());
	}

	static int middle(ListView list, int row) {
		View child = list.getChildAt(row);
		// Y of the row's vertical centre, in list coordinates.
		return (child.getTop() + child.getBottom()) / 2;
	}

	static void drag(View view, int fromX, int fromY, int toX, int toY) {
		// All four events share the same down time and are spaced 50 ms apart: down, a move to the
		// midpoint, a move to the end, then up at the end.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's delayed click, if any
	}

	static void confirm(int button) {
		// Presses the given button of the newest dialog, then runs what it posted.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
