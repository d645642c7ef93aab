/*
 * Walks the import of a folder under MyEnglish/ into My albums and opening it, then checks the
 * album survives a restart. Other test classes reuse its static helpers: follow turns the next
 * started intent into a built activity, row builds a list row from the adapter, text and visible
 * read views, and menu dispatches an options item without an action bar. Files are created in the
 * app directory, scanned by the import screens, imported, and the stories read back through the
 * book list.
 */
package com.taltenix.englishplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3 (issue 5): a folder under MyEnglish/ imported and opened from My albums. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetApp();
	}

	/** The started activity of the given class, built from the intent that from started. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Consumes the intent, so a second follow needs a second start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The view of one list row, as the list shows it. */
	static View row(ListView list, int position) {
		// No convert view is passed, so each call builds a new row from the adapter's current data
		// rather than returning a view on screen.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Picks an item of the activity's own options menu. */
	static void menu(Activity activity, int id) {
		// A popup menu supplies a real Menu instance for the activity to fill.
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
	}

	static void openFolktales(MyAlbumActivity myAlbums) throws Exception {
		View albumRow = row(myAlbums.findViewById(R.id.storyListView), 1); // row 0 is the import button
		assertEquals("Folktales", text(albumRow, R.id.textName));
		albumRow.findViewById(R.id.buttonSelect).performClick();
		BookListActivity book = follow(myAlbums, BookListActivity.class);
		ListView stories = book.findViewById(R.id.storyListView);
		// A header row plus the two mp3 files; the text file is not a story.
		TestSupport.waitFor(() -> stories.getAdapter().getCount() == 1 + 2);
		// The name is the album name and the file name without its extension, numbered, with goats
		// listed before hen.
		assertEquals("1. Folktales-goats", text(row(stories, 1), R.id.textName));
	}

	@Test
	public void importedFolderShowsInMyAlbumsAndOpens() throws Exception {
		ActivityController<MyAlbumActivity> controller = Robolectric.buildActivity(MyAlbumActivity.class).setup();
		MyAlbumActivity myAlbums = controller.get();
		assertTrue("no album: the import hint", visible(myAlbums, R.id.importInfo));
		myAlbums.findViewById(R.id.buttonStore).performClick();
		ImportLocalAlbumActivity empty = follow(myAlbums, ImportLocalAlbumActivity.class);
		// With no folder under MyEnglish/ yet, the import screen shows its hint.
		TestSupport.waitFor(() -> visible(empty, R.id.importInfo));

		File folder = new File(AppSettings.getAppDir() + "MyEnglish/Folktales");
		folder.mkdirs();
		new File(folder, "hen.mp3").createNewFile();
		new File(folder, "goats.mp3").createNewFile();
		new File(folder, "notes.txt").createNewFile();
		// The options menu opens the same import screen, which now lists the folder.
		menu(myAlbums, R.id.import_album);
		ImportLocalAlbumActivity scan = follow(myAlbums, ImportLocalAlbumActivity.class);
		ListView folders = scan.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> text(row(folders, 0), R.id.textName).length() > 0);
		assertEquals(View.GONE, scan.findViewById(R.id.importInfo).getVisibility());
		assertEquals("Folktales", text(row(folders, 0), R.id.textName));
		row(folders, 0).findViewById(R.id.buttonSelect).performClick();
		ImportBookListActivity tracks = follow(scan, ImportBookListActivity.class);
		ListView trackList = tracks.findViewById(R.id.storyListView);
		TestSupport.waitFor(() -> trackList.getAdapter().getCount() == 1 + 2);
		tracks.findViewById(R.id.buttonImport).performClick();
		// Two stories imported confirms the .txt file was skipped.
		assertEquals("2 stories imported.", ShadowToast.getTextOfLatestToast());
		assertTrue(tracks.isFinishing());

		// Resuming reloads My albums, which now hides the hint.
		controller.pause().resume();
		assertEquals(View.GONE, myAlbums.findViewById(R.id.importInfo).getVisibility());
		openFolktales(myAlbums);
		TestSupport.resetApp(); // the next start reads the album and its stories from the database
		myAlbums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
		openFolktales(myAlbums);
		// a list made wider shows two albums a row, in rows made again for them
		ListView albums = myAlbums.findViewById(R.id.storyListView);
		// The row for position 1 is built at width 150, then passed as the convert view after a
		// relayout at 300; two children show the row was made again for two albums.
		albums.layout(0, 0, 150, 600);
		View narrow = albums.getAdapter().getView(1, null, albums);
		albums.layout(0, 0, 300, 600);
		assertEquals(2, ((ViewGroup) albums.getAdapter().getView(1, narrow, albums)).getChildCount());
		// a folder album without a cover of its own lists its stories too
		Album bare = new Album(folder.getPath());
		bare.setUrl(folder.getPath());
		// Enqueueing an album made from the bare folder path loads its two tracks as well.
		PlayerManager.getInstance().enqueue(bare);
		TestSupport.waitFor(() -> bare.tracks.size() == 2);

		myAlbums.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(myAlbums.getString(R.string.exit_confirmation), shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Finishing is polled rather than asserted once.
		TestSupport.waitFor(myAlbums::isFinishing);
	}
}
