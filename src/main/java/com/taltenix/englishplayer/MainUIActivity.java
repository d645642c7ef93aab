/*
 * Builds the main tabbed screen with four tabs, each hosting another activity: the user's albums,
 * online channels, playlists and the guestbook. Each tab's indicator is inflated from the same
 * layout, and only its label is changed. Tabs appear in the order of the addTab calls. An external
 * push library is started afterwards when the settings allow it.
 */
package com.taltenix.englishplayer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.taltenix.englishplayer.core.AppSettings;

public class MainUIActivity extends TabActivity {
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host index is loaded from settings before the layout is set and any tab is added.
        AppSettings.loadHostIndex(this);
        setContentView(R.layout.main_ui);

      final TabHost tabHost = getTabHost();

      // With attachToRoot set to false, the view is returned unattached so that the TabHost can
      // add it as the indicator.
      View bookIndicator = LayoutInflater.from(this).inflate(R.layout.tab_bg_center, getTabWidget(),
          false);
      ((TextView) bookIndicator.findViewById(R.id.tabsText)).setText(R.string.my_book);
      Intent mybookIntent = new Intent().setClass(this, MyAlbumActivity.class);

      // "My Book" is the tab's tag; the label shown to the user comes from R.string.my_book.
      TabHost.TabSpec mybookSpec = tabHost.newTabSpec("My Book").setIndicator(bookIndicator)
          .setContent(mybookIntent);
      tabHost.addTab(mybookSpec);

      View onlineIndicator = LayoutInflater.from(this).inflate(R.layout.tab_bg_center, getTabWidget(),
          false);
      ((TextView) onlineIndicator.findViewById(R.id.tabsText)).setText(R.string.recommend_channel);
      Intent onlineIntent = new Intent().setClass(this, OnlineChannelActivity.class);

      // 创建标签规格
      TabHost.TabSpec tabspec = tabHost.newTabSpec("Online channel").setIndicator(onlineIndicator)
          .setContent(onlineIntent);
      // 将标签添加到标签组件中
      tabHost.addTab(tabspec);

      // Same indicator pattern as above, with the playlist label.
      View playlistIndicator = LayoutInflater.from(this).inflate(R.layout.tab_bg_center, getTabWidget(),
          false);
      ((TextView) playlistIndicator.findViewById(R.id.tabsText)).setText(R.string.my_playlist);
      Intent playlistIntent = new Intent().setClass(this, PlaylistActivity.class);

      // 创建标签规格
      TabHost.TabSpec playlistSpec = tabHost.newTabSpec("My Playlist").setIndicator(playlistIndicator)
          .setContent(playlistIntent);
      // 将标签添加到标签组件中
      tabHost.addTab(playlistSpec);

      // 创建留言本标签
      View guestbookIndicator = LayoutInflater.from(this).inflate(R.layout.tab_bg_center, getTabWidget(),
          false);
      ((TextView) guestbookIndicator.findViewById(R.id.tabsText)).setText("留言反馈");
      // Unlike the other three tabs, this label is a literal string, not a resource.
      Intent guestbookIntent = new Intent().setClass(this, GuestbookActivity.class);

      // 创建标签规格
      TabHost.TabSpec guestbookSpec = tabHost.newTabSpec("My guestbook").setIndicator(guestbookIndicator)
          .setContent(guestbookIntent);
      // 将标签添加到标签组件中
      tabHost.addTab(guestbookSpec);

      // The push library starts only when AppSettings.isPushAd is true, using the application
      // context, not this activity.
      if (AppSettings.isPushAd(this)) {
        new com.airpush.android.Airpush(getApplicationContext(), "AIRPUSH_APP_ID", "AIRPUSH_API_KEY");
      }
    }
  
}
