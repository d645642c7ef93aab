/*
 * Lists the stories of one album and starts playback when a story is tapped. The album is picked
 * by page_index from a channel's items, the remote albums or the local albums. The album is also
 * the loading connector, so onLoadFinished refreshes the price panel, sorts the tracks and redraws
 * the list. Priced online albums that are not installed gate stories from index 2 behind an
 * unlock, paid in Youmi points from the wallet or routed to StoryBuyActivity. Launching a story
 * refills the player queue, then opens StoryPlayerActivity for flash pages or PlaybackLauncher
 * otherwise.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.billing.CreditTracker;
import com.taltenix.db.Database;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.core.StoryDownload;
import com.taltenix.englishplayer.core.StoryNameComparator;
import com.taltenix.englishplayer.widget.LocalStoryListView;
import com.taltenix.util.AppUtil;

import java.util.Collections;
import java.util.List;

public class BookListActivity extends OnlineActivityBase {

  public Album album;
  /**
   * The ad manager viewed as a CreditTracker; supplies remaining downloads and Youmi points.
   */
  CreditTracker wallet;

  /**
   * Selects remote or local albums, hides sorting, and lets remaining downloads cap the queue in
   * startStory.
   */
  boolean onlineAlbum;
  /**
   * The list the album came from; deleteAlbum removes the album from it.
   */
  List<?> albums;

  private int pageIndex;

  LocalStoryListView storyListView;

  StoryDownload channel;

  boolean channelMode;
  int channelIndex;

  TextView albumNameView;

  /**
   * The story waiting on an unlock or purchase; onActivityResult resumes it.
   */
  StoryBook pendingStory;

  MediaLibrary library;

  /**
   * Resets each track's lastModified, playCount and fileSize to zero and saves it back to
   * "table_mystory" after the history rows are cleared.
   */
  static void deleteHistory(BookListActivity activity) {
    Database.clearHistory(PlayerManager.getInstance().database, activity.album);
    for (StoryBook story : activity.album.tracks) {
      story.lastModified = 0L;
      story.playCount = 0;
      story.fileSize = 0L;
      Database.saveStory(PlayerManager.getInstance().database, story, "table_mystory");
    }
    Toast.makeText(activity, "" + activity.getText(R.string.history_deleted), Toast.LENGTH_SHORT).show();
    activity.storyListView.refresh();
  }

  static void confirmAlbumUnlock(BookListActivity activity, String prefixMessage) {
    activity.confirmUnlock(prefixMessage, R.string.unlock_album);
  }

  /**
   * Below API 8 only a toast is shown. Otherwise Flash counts as present if either package is
   * installed, and its version name must start with "11.". Example: "10.3" opens the upgrade
   * prompt, whose No button still passes the story on, while "11.1" plays at once.
   */
  private void checkFlashAndPlay(StoryBook story) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
      boolean flashInstalled = false;
      if (AppUtil.isPackageInstalled(this, "com.adobe.flashplayer")) {
        flashInstalled = true;
      } else if (AppUtil.isPackageInstalled(this, "com.htc.flashliteplugin")) {
        flashInstalled = true;
      }
      if (flashInstalled) {
        boolean flashUpgraded = false;
        String versionName = AppUtil.getVersionName(this, "com.adobe.flashplayer");
        if (versionName.startsWith("11.")) {
          flashUpgraded = true;
        }
        if (!flashUpgraded) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setMessage(R.string.check_out_newest_flash).setTitle(R.string.app_name).setPositiveButton(getString(R.string.Yes), new BookListFlashMarketListener(this))
              .setNegativeButton(getString(R.string.No), new BookListBuyDialogListener(this, story));
          AlertDialog alert = builder.create();
          alert.show();
        } else {
          startStory(story, true);
        }
      } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.check_out_flash).setTitle(R.string.app_name).setPositiveButton(getString(R.string.Yes), new BookListFlashMarketListener(this))
            .setNegativeButton(getString(R.string.No), new BookListCancelDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
      }
    } else {
      Toast.makeText(this, getText(R.string.os_is_too_old), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The message is prefix, resource text and "?", so the unlock, delete-history and delete-album
   * confirmations all share this dialog; the id goes to BookListDialogClickListener.
   */
  private void confirmUnlock(String prefixMessage, int id) {
    String message = prefixMessage + this.getText(id) + "?";
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message).setTitle(R.string.app_name).setPositiveButton(getString(R.string.Yes), new BookListDialogClickListener(this, id))
        .setNegativeButton(getString(R.string.No), new CancelDialogListener(this));
    AlertDialog alert = builder.create();
    alert.show();
  }

  static void deleteAlbum(BookListActivity activity) {
    Database.deleteAlbum(PlayerManager.getInstance().database, activity.album);
    Database.deleteAlbum(PlayerManager.getInstance().database, activity.album);
    if (activity.albums != null) {
      // Removing the album from the list lets the caller's list drop it once this activity
      // finishes.
      activity.albums.remove(activity.album);
    }
    Toast.makeText(activity, "" + activity.getText(R.string.album_deleted), Toast.LENGTH_SHORT).show();
    activity.finish();
  }

  /**
   * The price panel is shown only when the price is above 0, the album's app is not installed, the
   * album is online and the unlocked version is not active; otherwise it is hidden.
   */
  private void updateAlbumPrice() {
    if ((album != null) && (album.title != null)) {
      albumNameView.setText(album.title);
    } else {
      albumNameView.setText("");
    }
    final boolean thisVersion = AppSettings.isUnlocked(this) && AppUtil.isPassValid(this);
    if ((album.getPrice() > 0) && !album.isAppInstalled() && onlineAlbum && !thisVersion) {
      LinearLayout albumPrice = (LinearLayout) findViewById(R.id.linearAlbumPriceInfo);
      albumPrice.setVisibility(View.VISIBLE);
      TextView textPrice = (TextView) albumPrice.findViewById(R.id.textPrice);
      textPrice.setText(getText(R.string.unlock_credit) + ": " + album.getPrice());
      Button buttonUnlock = (Button) findViewById(R.id.buttonUnlock);
      buttonUnlock.setOnClickListener(new BookListUnlockClickListener(this));
    } else {
      LinearLayout albumPrice = (LinearLayout) findViewById(R.id.linearAlbumPriceInfo);
      albumPrice.setVisibility(View.GONE);
    }

  }

  private void initWallet() {
    if (wallet == null) {
      wallet = PlayerManager.getInstance().getAdManager();
    }
  }

  @Override
  public final void onLoadFinished() {
    super.onLoadFinished();
    updateAlbumPrice();
    // Tracks are sorted by name only after loading completes, then the list redraws.
    Collections.sort(album.tracks, new StoryNameComparator(true));
    storyListView.refresh();
  }

  final void requestStory(StoryBook story, int index) {
    pendingStory = story;
    final boolean thisVersion = AppSettings.isUnlocked(this) && AppUtil.isPassValid(this);
    // Indexes 0 and 1 are free. Example: tapping index 2 of an album priced 30 asks
    // "<unlock_album_price> 30 ,<unlock_album>?" instead of playing.
    if ((album != null) && !album.isAppInstalled() && (album.getPrice() > 0) && (index >= 2) && !thisVersion) {
      confirmUnlock(getText(R.string.unlock_album_price) + " " + album.getPrice() + " ,", R.string.unlock_album);
    } else if (pendingStory.hasFlashPage()) {
      checkFlashAndPlay(pendingStory);
    } else {
      startStory(pendingStory, true);
    }
  }

  final void startStory(StoryBook story, boolean restartPlay) {
    List<StoryBook> list = PlayerManager.getInstance().getQueue();
    list.clear();
    // Not installed: a restart queues the first two tracks, otherwise only the chosen story.
    if ((album != null) && !album.isAppInstalled()) {
      if (restartPlay) {
        int count = 0;
        for (StoryBook storyBook : album.tracks) {
          list.add(storyBook);
          count++;
          if (count >= 2) {
            break;
          }
        }
      } else {
        list.add(story);
      }
    } else {
      // Installed albums: online ones queue at most the remaining download count, e.g. 3 left of
      // 10 tracks queues the first 3; with 0 left a toast shows and the method returns with the
      // queue cleared. Offline albums queue every track.
      long allowed = this.wallet.getRemainingDownloads();
      if ((this.onlineAlbum)) {
        if (allowed <= 0) {
          Toast.makeText(this, getText(R.string.download_limit_message), Toast.LENGTH_SHORT).show();
          return;
        }
        for (StoryBook storyBook : album.tracks) {
          list.add(storyBook);
          allowed--;
          if (allowed <= 0) {
            break;
          }
        }

      } else {
        list.addAll(album.tracks);
      }

    }

    PlayerManager.getInstance().setCurrentTrack(story);

    if (story.hasFlashPage()) {
      if (story != null) {
        Intent intent = new Intent(this, StoryPlayerActivity.class);
        intent.putExtra("restart_play", (story != null));
        startActivity(intent);
      }
    } else {
      PlaybackLauncher.start(this, story);
    }
  }

  @Override
  public final void onLoadFailed() {
    super.onLoadFailed();
  }

  final void unlockAlbum() {
    if (album != null) {
      // Example: 50 points against a price of 80 opens the buy screen with request code 1. With
      // enough points, the price is deducted only after ensureStoryFile succeeds.
      if (wallet.getYoumiPoints() < album.getPrice()) {

        Intent intent = new Intent(this, StoryBuyActivity.class);
        intent.putExtra("message_id", R.string.Message_no_enough_credit);
        intent.putExtra("start_play", false);
        intent.putExtra("albumPrice", album.getPrice());
        startActivityForResult(intent, 1);

      } else {
        if (AppUtil.ensureStoryFile(this, album.appName)) {
          Toast.makeText(this, getText(R.string.unlock_album_successful), Toast.LENGTH_SHORT).show();
          updateAlbumPrice();
          storyListView.refresh();
          wallet.spendYoumiPoints(album.getPrice());
        } else {
          Toast.makeText(this, getText(R.string.unlock_album_failed), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 2 with RESULT_OK resumes the pending story. restartPlay is false, so an
    // album that is not installed queues just that story; other results go to super.
    if (requestCode == 2 && resultCode == RESULT_OK && pendingStory != null) {
      if (pendingStory.hasFlashPage()) {
        checkFlashAndPlay(pendingStory);
      } else {
        startStory(pendingStory, false);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.local_booklist);
    AppSettings.loadHostIndex(this);
    Intent intent = this.getIntent();
    pageIndex = intent.getIntExtra("page_index", 0);
    onlineAlbum = intent.getBooleanExtra("online_album", false);
    channelMode = intent.getBooleanExtra("channel", false);
    channelIndex = intent.getIntExtra("channel_index", -1);
    library = PlayerManager.getInstance().getLibrary();
    wallet = PlayerManager.getInstance().getAdManager();
    if (channelMode) {
      // An out-of-range channel index leaves albums null, so the remote or local list below is
      // used; a null channel entry turns channel mode off.
      if ((channelIndex >= 0) && (channelIndex < library.getChannels().size())) {
        channel = (StoryDownload) library.getChannels().get(channelIndex);
        if (channel != null) {
          albums = channel.items;
        } else {
          channelMode = false;
        }
      }
    }
    if (albums == null) {
      if (onlineAlbum) {
        albums = library.getRemoteAlbums();
      } else {
        albums = library.getLocalAlbums(false);
      }
    }
    if ((albums != null) && (albums.size() > 0)) {
      // Clamps the page into range, e.g. 5 with 3 albums gives 2, and -1 gives 0; an empty list
      // leaves album null.
      if (pageIndex < 0) {
        pageIndex = 0;
      } else if (pageIndex >= albums.size()) {
        pageIndex = albums.size() - 1;
      }
      album = (Album) albums.get(pageIndex);
    }
    storyListView = (LocalStoryListView) findViewById(R.id.storyListView);
    storyListView.setHideSort(onlineAlbum);
    storyListView.setAlbum(album);
    storyListView.setOnItemClickListener(new BookListItemClickListener(this));
    albumNameView = (TextView) findViewById(R.id.textStorySetName);
    updateAlbumPrice();
    initWallet();
    this.loadingView = (FrameLayout) findViewById(R.id.connectionInfo);
    setMenuResource(R.menu.local_booklist_menu);
    connector = album;
    loadingView = (FrameLayout) findViewById(R.id.connectionInfo);
    // The activity listens on the album and triggers a connection only while the album is not
    // cancelled.
    if (!connector.isCancelled()) {
      connector.addListener(this);
      this.connectIfNeeded();
    }
    // Opts into ActivityEx's service binding and broadcast receiver.
    this.receiverEnabled = true;
    // Asks for a visible banner that appears only while the ad limit is not reached, with no
    // offers on dismissal.
    maybeShowAd(false, true, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case R.id.delete_history:
        // Both delete actions reuse the confirmation dialog with an empty prefix.
        confirmUnlock("", R.string.delete_history);
        result = true;
        break;
      case R.id.delete_album:
        confirmUnlock("", R.string.delete_album);
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  @Override
  protected void onResume() {
    initWallet();
    // The list is redrawn on every resume, before ActivityEx sets up its receiver.
    storyListView.refresh();
    super.onResume();
  }

}
