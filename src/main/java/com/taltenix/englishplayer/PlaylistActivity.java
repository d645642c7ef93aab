/*
 * Lists the library's playlists, with a footer button for creating a new one, and works in one of
 * two modes. When started with a "storybook" extra, tapping a playlist adds that story to it,
 * saves the playlist and closes the screen. Otherwise the tap opens PlaylistBookListActivity for
 * the chosen playlist. The list is redrawn on resume and after a RESULT_OK comes back.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.widget.PlaylistListView;

import java.util.List;

public class PlaylistActivity extends com.taltenix.englishplayer.ActivityEx {
    MediaLibrary library;
    private List playlists;
    StoryBook storybook;
    PlaylistListView playlistListView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.playlist_list);
        library = PlayerManager.getInstance().getLibrary();
        playlistListView = (PlaylistListView) this.findViewById(R.id.playlistListView);
        // footer for buttons.
        LayoutInflater inflator = LayoutInflater.from(this);
        View footer = inflator.inflate(R.layout.list_cmd_footer, null);
        playlistListView.addFooterView(footer);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            storybook = (StoryBook) extras.get("storybook");
        }
        if (storybook != null) {
            library = PlayerManager.getInstance().getLibrary();
            // indexOf matches by equals, so the story from the extra is swapped for the matching
            // instance held in library.getMyStories(). When nothing matches, the extra's own
            // object is kept.
            int index = library.getMyStories().indexOf(storybook);
            if (index >= 0) {
                storybook = (StoryBook) library.getMyStories().get(index);
            }
        }
        Button buttonCmd = (Button) footer.findViewById(R.id.buttonCmd);
        buttonCmd.setText(getText(R.string.create_playlist) + ">>");
        buttonCmd.setOnClickListener(new PlaylistRefreshClickListener(this));
        playlists = library.getPlaylists();
        playlistListView.setPlaylists(playlists);
        playlistListView.setOnItemClickListener(new PlaylistItemClickListener(this));
        // Only browsing mode turns on receiverEnabled; add-to-playlist mode leaves it as
        // ActivityEx set it.
        if (storybook == null) {
            receiverEnabled = true;
        }
        this.setMenuResource(R.menu.main_menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK refreshes the list whatever the request code; other results go to the base
        // class.
        if (resultCode == Activity.RESULT_OK) {
            playlistListView.refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        playlistListView.refresh();
        super.onResume();
    }

    final void openCreatePlaylist() {
        Intent intent = new Intent(PlaylistActivity.this, CreatePlaylistActivity.class);
        intent.putExtra("playlist", "");
        startActivityForResult(intent, 1);
    }

    final void selectPlaylist(int index) {
        // Positions outside playlists, such as one past the last entry, return without doing
        // anything.
        if ((index >= playlists.size()) || (index < 0)) {
            return;
        }
        Playlist playlist = (Playlist) playlists.get(index);
        if (storybook != null) {
            // Inserted before the last song of the playlist.
            playlist.add(playlist.getSongs().size() - 1, storybook);
            // The change is saved before the toast and finish, so the playlist is stored even
            // though this screen closes right after.
            playlist.save();
            Toast.makeText(this, "[" + storybook.title + "] " + getText(R.string.added_to_playlist) + "\"" + playlist.name + "\"", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            Intent intent = new Intent(PlaylistActivity.this, PlaylistBookListActivity.class);
            // Both the id and the list index are passed, and PlaylistBookListActivity looks the
            // playlist up by playlist_index.
            intent.putExtra("playlist_id", playlist.playlistId);
            intent.putExtra("playlist_index", index);
            startActivity(intent);
        }
    }
}
