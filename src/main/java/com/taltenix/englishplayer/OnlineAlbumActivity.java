/*
 * Shows a list of online albums and opens BookListActivity for the album tapped. The albums come
 * either from one channel, chosen by the caller's "channel" and "channel_index" extras, or from
 * the library's remote albums. The chosen source is kept in dataSource. Unless that source reports
 * isCancelled, onCreate registers this activity as its listener and enqueues it on PlayerManager.
 * The source then calls back onLoadFinished, which hides the loading indicator and refreshes the
 * list, or onLoadFailed, which shows the connection panel with a retry button.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.billing.HttpTask;
import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryDownload;
import com.taltenix.englishplayer.widget.AlbumListView;
import com.taltenix.util.AppLog;
import com.taltenix.util.HttpUtil;

import java.util.List;

public class OnlineAlbumActivity extends com.taltenix.englishplayer.ActivityEx implements TaskListener {
    MediaLibrary library;
    List albums;
    AlbumListView albumListView;
    boolean fromChannel;
    int channelIndex;
    StoryDownload selectedChannel;
    FrameLayout connectionInfoLayout;
    /**
     * Holds either selectedChannel or library. Load, listener and cancellation calls in onCreate,
     * onLoadFinished, onLoadFailed and connectIfNeeded all go through it, so a channel and the
     * library are handled alike.
     */
    HttpTask dataSource;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_album);
        albumListView = (AlbumListView) this.findViewById(R.id.storyListView);

        library = PlayerManager.getInstance().getLibrary();

        Intent intent = this.getIntent();
        fromChannel = intent.getBooleanExtra("channel", false);
        channelIndex = intent.getIntExtra("channel_index", -1);
        FrameLayout titleLayout = (FrameLayout) this.findViewById(R.id.frameLayoutTitle);
        // The channel path is taken only for a channel request whose index lies inside
        // library.getChannels(). With 3 channels, index 2 is used, while -1 (the default when the
        // extra is missing) or 3 falls through to the library.
        if (fromChannel && channelIndex >= 0 && channelIndex < library.getChannels().size()) {
            selectedChannel = (StoryDownload) library.getChannels().get(channelIndex);
            if (selectedChannel != null) {
                albums = selectedChannel.items;
                dataSource = selectedChannel;
                titleLayout.setVisibility(View.VISIBLE);
                TextView textTitle = (TextView) this.findViewById(R.id.textTitle);
                textTitle.setText(selectedChannel.title);
            } else {
                // A null channel entry turns the request back into a library one, so openAlbum
                // later passes channel=false on to BookListActivity.
                fromChannel = false;
            }
        }
        if ((albums == null)) {
            albums = library.getRemoteAlbums();
            dataSource = library;
        }
        albumListView.shrinkCovers();
        albumListView.setAlbums(albums, false);
        albumListView.setOnItemClickListener(new OnlineAlbumItemClickListener(this));
        connectionInfoLayout = (FrameLayout) this.findViewById(R.id.connectionInfo);
        this.setMenuResource(R.menu.main_menu);

        // A source that reports isCancelled is neither listened to nor enqueued, so no loading
        // indicator appears and the list shows whatever the source already holds.
        if (!dataSource.isCancelled()) {
            dataSource.addListener(this);
            connectIfNeeded();
        }

        receiverEnabled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        if (library.isCancelled()) {
            connectionInfoLayout.setVisibility(View.INVISIBLE);
        }
        albumListView.refresh();

        super.onResume();
    }

    @Override
    public final void onLoadFinished() {
        this.hideLoading();
        AppSettings.recordHostFailure(this);
        // The listener is removed only on success; after a failure it stays registered so a later
        // load can still report back.
        dataSource.removeListener(this);
        albumListView.refresh();
    }

    @Override
    public final void onLoadFailed() {
        // The error panel appears only while the source is not cancelled.
        // HttpUtil.isNetworkConnected chooses between the server message and the no-network
        // message, and the loading indicator is hidden in either case.
        if (!dataSource.isCancelled()) {
            AppLog.debug("OnlineAlbumActivity", "can't connect server");
            connectionInfoLayout.setVisibility(View.VISIBLE);
            Button button = (Button) this.findViewById(R.id.buttonRetry);
            button.setOnClickListener(new OnlineAlbumHideClickListener(this));
            TextView textConnectionInfo = (TextView) this.findViewById(R.id.textConnectionInfo);
            if (HttpUtil.isNetworkConnected(this)) {
                textConnectionInfo.setText(R.string.cant_connect_server);
            } else {
                AppLog.debug("OnlineAlbumActivity", "can't connect server, don't have data connection");
                textConnectionInfo.setText(R.string.cant_connect_server_network_issue);
            }
        }

        this.hideLoading();
    }


    final void connectIfNeeded() {
        if (!dataSource.isCancelled()) {
            PlayerManager.getInstance().enqueue(dataSource);
            this.showLoading();
        }
    }

    final void openAlbum(int index) {
        if (albums.size() > 0) {
            // An index past the end is clamped to the last album, so 7 in a list of 5 becomes 4.
            // An empty list does nothing.
            if (index >= albums.size()) {
                index = albums.size() - 1;
            }
            Album album = (Album) albums.get(index);
            // A path shorter than four characters, such as "abc", is treated as not yet available,
            // and only a coming-soon toast is shown.
            if (album.getPath().length() < 4) {
                Toast.makeText(this, this.getText(R.string.coming_soon), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, BookListActivity.class);
                intent.putExtra("page_index", index);
                intent.putExtra("online_album", true);
                intent.putExtra("channel", this.fromChannel);
                intent.putExtra("channel_index", this.channelIndex);
                this.startActivity(intent);
            }
        }
    }
}
