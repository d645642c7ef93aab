/*
 * Lists the library's channels and opens OnlineAlbumActivity for the channel tapped. The library
 * is loaded through PlayerManager with this activity as listener. A connected flag records that
 * channels are on screen; once it is set, the listener is dropped and load failures no longer
 * raise the error panel. After each successful load, an unlocked install whose pass was last
 * checked long enough ago also enqueues an ActivationTask recheck.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.ActivationTask;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryDownload;
import com.taltenix.englishplayer.widget.ChannelListView;
import com.taltenix.util.AppLog;
import com.taltenix.util.HttpUtil;
import com.taltenix.util.Prefs;

import java.util.List;

public class OnlineChannelActivity extends com.taltenix.englishplayer.ActivityEx implements TaskListener {
    MediaLibrary library;
    List channels;
    ChannelListView channelListView;
    FrameLayout connectionInfoLayout;
    /**
     * Set only by markConnected and never cleared. Once it is true, onLoadFinished skips its
     * refresh and onLoadFailed shows nothing.
     */
    boolean connected;
    /* Check password. */
    private ActivationTask passwordCheck;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.channel_list);
        channelListView = (ChannelListView) findViewById(R.id.channelListView);
        library = PlayerManager.getInstance().getLibrary();
        channels = library.getChannels();
        channelListView.setChannels(channels);

        channelListView.setOnItemClickListener(new OnlineChannelItemClickListener(this));
        connectionInfoLayout = (FrameLayout) this.findViewById(R.id.connectionInfo);
        this.setMenuResource(R.menu.channel_menu);
        // When the library already reports isCancelled, no fetch is made and the current channels
        // are accepted directly through markConnected.
        if (!library.isCancelled()) {
            library.addListener(this);
            connectIfNeeded();
        } else {
            markConnected();
        }

        receiverEnabled = true;

        maybeShowAd(false, true, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters here even if markConnected already did, so the activity is not left
        // registered with the library after destruction, whichever path ran.
        library.removeListener(this);
        super.onDestroy();
    }

    private void markConnected() {
        // Marks the screen connected only when at least one channel is present; with an empty list
        // it stays unconnected so onLoadFailed can still show the error panel.
        if ((!connected) && (channels.size() > 0)) {
            library.removeListener(OnlineChannelActivity.this);
            connected = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (library.isCancelled()) {
            connectionInfoLayout.setVisibility(View.INVISIBLE);
        }
        channelListView.refresh();
        super.onResume();

    }


    @Override
    public final void onLoadFinished() {
        this.hideLoading();
        AppSettings.recordHostFailure(OnlineChannelActivity.this);

        // Only a successful load with a non-empty channel list flips connected. The list is
        // refreshed on each load until that has happened.
        if (!connected) {
            markConnected();
            channelListView.refresh();
        }

        if (AppSettings.isUnlocked(this)) {
            boolean recheck = Prefs.getBoolean(AppContextHolder.getInstance().getContext(), "recheckPass", false);
            if (!recheck) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext());
                // A missing active_time reads as 0, so the elapsed time is the whole clock value
                // and the recheck runs. Otherwise the limit is 40*3600*1000 = 144,000,000 ms,
                // which fits in an int.
                long lastCheck = sharedPreferences.getLong("active_time", 0L);
                // Recheck the pass once more than 40 hours have passed.
                if (System.currentTimeMillis() - lastCheck > 40 * 3600 * 1000) {
                    // One ActivationTask is reused across loads, and a fresh callback listener is
                    // added each time it is enqueued.
                    if (passwordCheck == null) {
                        passwordCheck = new ActivationTask();
                    }
                    passwordCheck.markRecheck();
                    passwordCheck.addListener(new OnlineChannelCallbackListener(this));
                    PlayerManager.getInstance().enqueue(passwordCheck);
                }
            }
        }
    }

    @Override
    public final void onLoadFailed() {
        // Failures are reported only before any channels have been shown and while the library is
        // not cancelled. The loading indicator is hidden regardless.
        if (!connected && !(library.isCancelled())) {
            AppLog.debug("OnlineAlbumActivity", "can't connect server");
            connectionInfoLayout.setVisibility(View.VISIBLE);
            Button button = (Button) this.findViewById(R.id.buttonRetry);
            button.setOnClickListener(new OnlineChannelHideClickListener(this));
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
        if (!library.isCancelled()) {
            PlayerManager.getInstance().enqueue(library);
            this.showLoading();
        }
    }

    final void openChannel(int index) {
        // Only emptiness is checked before get(index), so callers must pass a position inside the
        // list.
        if (channels.size() > 0) {
            StoryDownload channel = (StoryDownload) channels.get(index);
            if (channel != null) {
                // A channel with a non-empty URL opens OnlineAlbumActivity with the "channel" and
                // "channel_index" extras that activity reads. A channel without a URL only shows
                // its title in a coming-soon toast.
                if ((channel.getUrl() != null) && (channel.getUrl().length() > 0)) {
                    Intent intent = new Intent(this, OnlineAlbumActivity.class);
                    intent.putExtra("channel", true);
                    intent.putExtra("channel_index", index);
                    this.startActivity(intent);
                } else {
                    Toast.makeText(this, "[" + channel.title + "]" + this.getText(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
