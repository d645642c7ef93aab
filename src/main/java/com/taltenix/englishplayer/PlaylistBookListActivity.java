/*
 * Shows the stories of one playlist, or of the player's current queue when no valid
 * "playlist_index" is given. The move and remove callbacks for the rows are handed to
 * storyListView. For a saved playlist, removals call playlist.save, and the delete button asks for
 * confirmation before deletePlaylist drops the playlist from the library list and the database.
 * Picking a story either returns its id to the caller in queue mode, or replaces the queue with
 * this playlist and starts playback from that story.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.db.Database;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.widget.PlaylistStoryListView;
import com.taltenix.util.AppLog;
import com.taltenix.widget.DropListener;
import com.taltenix.widget.RemoveListener;

import java.util.List;

public class PlaylistBookListActivity extends com.taltenix.englishplayer.ActivityEx {
    MediaLibrary library;
    PlaylistStoryListView storyListView;

    Playlist playlist;
    // 是否从当前播放列表来。需要特殊处理。
    boolean fromNowPlaying;
    List playlists;
    List stories;
    String title = "";
    private DropListener itemListener = new PlaylistBookListMoveListener(this);
    private RemoveListener touchListener = new PlaylistBookListDeleteListener(this);

    final void removeStory(int index) {
        // getChildAt counts visible rows only, so the adapter index is shifted by the first
        // visible position: index 7 with row 5 at the top gives child 2. An off-screen index
        // yields null, and nothing is removed.
        View childAt = storyListView.getChildAt(index - storyListView.getFirstVisiblePosition());
        if (childAt == null) {
            AppLog.debug("PlaylistBookListActivity", "No view when removing playlist item " + index);
        } else {
            // Only indexes 0 to size - 2 are removed; with 4 stories, that is 0 to 2. In queue
            // mode playlist is null, so the queue changes without a save.
            if (index >= 0 && index < stories.size() - 1) {
                stories.remove(index);
                if (playlist != null) {
                    playlist.save();
                }
            }
            // Hiding and re-showing the row, each followed by invalidateViews, redraws the list.
            // The row view still ends up VISIBLE, since ListView reuses row views for other
            // positions.
            childAt.setVisibility(View.GONE);
            storyListView.invalidateViews();
            childAt.setVisibility(View.VISIBLE);
            storyListView.invalidateViews();
        }
    }

    final void confirmDeletePlaylist() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getText(R.string.confirmation_playlist_deleted) + "[" + title + "]")
                .setTitle(R.string.app_name).setPositiveButton(getString(R.string.Yes), new PlaylistBookListConfirmDialogListener(this))
                .setNegativeButton(getString(R.string.No), new PlaylistBookListCancelDialogListener(this));
        builder.create().show();
    }

    final void deletePlaylist() {
        // Does nothing in queue mode, where playlist is null. Otherwise the playlist leaves the
        // in-memory list and the database before the screen closes.
        if (playlist != null && playlists != null) {
            playlists.remove(playlist);
            Database.deletePlaylist(PlayerManager.getInstance().database, playlist);
            Toast.makeText(this, getText(R.string.playlist_deleted) + "[" + title + "]", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.playlist_booklist);
        Intent intent = this.getIntent();
        library = PlayerManager.getInstance().getLibrary();

        playlists = library.getPlaylists();
        int index = intent.getIntExtra("playlist_index", -1);
        if ((index >= 0) && (index < playlists.size())) {
            playlist = (Playlist) playlists.get(index);
        }
        // Without a matching playlist, the queue itself becomes stories and the linearLayoutCmd
        // bar is hidden.
        if (playlist != null) {
            fromNowPlaying = false;
            stories = playlist.getSongs();
            title = playlist.name;
        } else {
            // From currently playing
            fromNowPlaying = true;
            stories = PlayerManager.getInstance().getQueue();
            title = "" + getText(R.string.nowplaying_title);
            LinearLayout commandLayout = (LinearLayout) findViewById(R.id.linearLayoutCmd);
            commandLayout.setVisibility(View.GONE);
        }

        storyListView = (PlaylistStoryListView) findViewById(R.id.storyListView);
        storyListView.setStories(stories);
        storyListView.setOnItemClickListener(new PlaylistBookListItemClickListener(this));
        // title.
        TextView title_text = (TextView) findViewById(R.id.textTitle);
        title_text.setText(title);
        storyListView.setItemListener(itemListener);
        storyListView.setTouchListener(touchListener);
        // delete playlist
        Button deleteButton = (Button) findViewById(R.id.buttonDeletePlaylist);
        deleteButton.setOnClickListener(new PlaylistBookListClickListener(this));
        Button playAllButton = (Button) findViewById(R.id.buttonPlayall);
        playAllButton.setOnClickListener(new PlaylistBookListFirstClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        storyListView.refresh();
        super.onResume();
    }

    final void onStorySelected(StoryBook story) {
        if (story != null) {
            if (fromNowPlaying) {
                // 在Now playing操作，只选择故事
                Intent data = new Intent();
                // Only the story id is returned with RESULT_OK; the queue is left untouched.
                data.putExtra("select_storyid", story.id);
                setResult(Activity.RESULT_OK, data);
            } else {
                // 在当前播放列表中设置
                List queue = PlayerManager.getInstance().getQueue();
                // Clearing before addAll leaves the queue holding exactly this playlist in its
                // order. Here stories is the playlist's list, not the queue.
                queue.clear();
                queue.addAll(stories);
                // 请用户开始播放
                PlayerManager.getInstance().setCurrentTrack(story);
                PlaybackLauncher.start(this, null);
            }
        }
        // The screen closes even when story is null, and no result is set in that case.
        this.finish();
    }
}
