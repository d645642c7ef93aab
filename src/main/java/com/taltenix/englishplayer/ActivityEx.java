/*
 * Base activity for the player's screens. It puts an ad banner into the layout and turns ad clicks
 * and dismissals into credit through the player's ad manager. Subclasses that set receiverEnabled
 * also bind the player service and listen for meta, queue and lyrics broadcasts while resumed.
 * That receiver is unregistered in onPause and the binding is released in onDestroy. Subclasses
 * supply their options menu through setMenuResource and request the banner through maybeShowAd,
 * usually from onCreate.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.adview.AdViewInterface;
import com.adview.AdViewLayout;
import com.adview.AdViewTargeting;
import com.google.ads.AdView;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.service.ContextHolder;
import com.taltenix.service.ServiceHelper;
import com.taltenix.util.AppLog;

public class ActivityEx extends Activity implements ServiceConnection, AdViewInterface, com.google.ads.AdListener, net.youmi.android.b_2 {

  protected AdView adView;

  /**
   * Cached by lockOrientation; zero in either field means the display has not been measured yet.
   */
  protected int screenWidth;
  protected int screenHeight;

  /**
   * True once the current ad has granted credit; onReceiveAd clears it, so each received ad grants
   * credit at most once.
   */
  protected boolean adClicked;

  protected int menuResId;

  protected boolean adsEnabled = true;
  protected boolean bannerVisible = false;

  /**
   * Opt-in flag for subclasses; when false, onResume and onPause skip the service binding and the
   * broadcast receiver.
   */
  boolean receiverEnabled;
  boolean adAttached;
  /**
   * Copied from maybeShowAd's forceToBrowse; decides whether a credited dismissal also opens the
   * Youmi offers.
   */
  boolean offersEnabled = false;

  AdViewLayout adLayout;

  private BroadcastReceiver metaReceiver;
  private Handler handler;

  private ContextHolder serviceToken;

  /**
   * Time in milliseconds of the last ad click or leave; starts at 0, so the first dismissal always
   * passes the 5000 ms check.
   */
  long lastAdTime = 0;

  boolean adsAllowed = true;

  /**
   * The banner goes into rootLinearLayout2 when AppSettings.shouldShowAd allows it, otherwise or
   * if that view is missing into rootLinearLayout. The adLayout guard limits each activity to one
   * banner, and adAttached is recorded only when the banner is actually created.
   */
  private void setupAdBanner(boolean adAttached, boolean bannerVisible) {
    this.bannerVisible = bannerVisible;
    LinearLayout adsContainer = AppSettings.shouldShowAd(this) ? (LinearLayout) findViewById(R.id.rootLinearLayout2) : null;
    if (adsContainer == null) {
      adsContainer = (LinearLayout) findViewById(R.id.rootLinearLayout);
    }
    if ((adsContainer != null) && (adLayout == null)) {

      AdViewTargeting.setChannel(AdViewTargeting.Channel.GOOGLEMARKET);
      adLayout = new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");
      adLayout.setAdViewInterface(this);
      adsContainer.addView(adLayout);
      this.adAttached = adAttached;
    }
  }

  protected final void setMenuResource(int id) {
    this.menuResId = id;
  }

  /**
   * A banner is attached when the caller forces it with adAttached, or when the ad manager's limit
   * has not been reached; with the limit reached and adAttached false, nothing is added.
   */
  protected final void maybeShowAd(boolean adAttached, boolean bannerVisible, boolean forceToBrowse) {
    offersEnabled = forceToBrowse;
    if (adAttached) {
      setupAdBanner(adAttached, bannerVisible);
    } else if (!PlayerManager.getInstance().getAdManager().isAdLimitReached()) {
      setupAdBanner(adAttached, bannerVisible);
    }
  }

  /**
   * Measures the display only on first use, then locks to landscape when wider than tall; a square
   * screen, e.g. 800x800, falls to portrait.
   */
  protected final void lockOrientation() {
    if ((this.screenWidth != 0) && (this.screenHeight != 0)) {
    } else {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      this.screenWidth = displayMetrics.widthPixels;
      this.screenHeight = displayMetrics.heightPixels;
    }

    if (this.screenWidth > this.screenHeight) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * Does nothing until AppSettings reports it is initialized.
   */
  protected final void showAppOffers() {
    if (AppSettings.isInitialized()) {
      net.youmi.android.appoffers.a_2.a(this);
    }
  }

  protected final void showYoumiOffers() {
    if (AppSettings.isInitialized()) {
      net.youmi.android.appoffers.b_2.a(this);
    }
  }

  protected final void openSettings() {
    startActivity(new Intent(this, SettingsActivity.class));
  }

  protected final void showLoading() {
    ProgressBar p = (ProgressBar) findViewById(R.id.progressLoading);
    if (p != null) {
      p.setVisibility(ProgressBar.VISIBLE);
    }
  }

  protected final void hideLoading() {
    ProgressBar p = (ProgressBar) findViewById(R.id.progressLoading);
    if (p != null) {
      p.setVisibility(ProgressBar.GONE);
    }
  }

  @Override
  public void onAdViewSwitchedAd(net.youmi.android.AdView view) {
  }

  /**
   * The handler is created lazily here. Credit needs adsAllowed and a not-yet-credited ad. When
   * the banner is visible, any pending message 1 is removed before it is rescheduled, so repeated
   * clicks restart the 2500 ms delay instead of stacking messages.
   */
  @Override
  public void onClickAd() {
    if (handler == null) {
      this.handler = new ActivityExHandler(this);
    }
    AppLog.debug("ActivityEx", "onClickAd++++++++++");
    if (!adClicked && adsAllowed) {
      PlayerManager.getInstance().getAdManager().grantAdCredit();
      adClicked = true;
    }
    if (this.bannerVisible) {
      handler.removeMessages(1);
      handler.sendEmptyMessageDelayed(1, 2500);
    }
    lastAdTime = System.currentTimeMillis();
  }

  @Override
  public void onConnectFailed(net.youmi.android.AdView view) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * A menuResId of 0 means no menu resource is inflated.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (menuResId != 0) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(menuResId, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Removes the pending message 1 so it cannot arrive after destruction, and releases the binding
   * taken in onResume.
   */
  @Override
  public void onDestroy() {
    if (adView != null) {
      adView.a();
    }
    if (handler != null) {
      handler.removeMessages(1);
    }
    if (this.serviceToken != null) {
      ServiceHelper.unbind(serviceToken);
      serviceToken = null;
    }
    super.onDestroy();
  }

  @Override
  public void onDismissScreen(com.google.ads.Ad ad) {
    AppLog.debug("ActivityEx", "onDismissScreen------" + ad.toString());
    // Only counts when more than five seconds passed since the last click or leave.
    if (System.currentTimeMillis() - lastAdTime > 5000) {
      // A click that already granted credit blocks a second grant here. Example: a click at t=0
      // credits and stamps lastAdTime; a dismissal at 3000 ms is ignored; one at 6000 ms grants
      // nothing more but still hides a visible banner.
      if (!adClicked) {
        PlayerManager.getInstance().getAdManager().grantAdCredit();
        if (offersEnabled) {
          this.showYoumiOffers();
        }
      }
      if ((bannerVisible) && (this.adView != null)) {
        this.adView.setVisibility(View.GONE);
      }
      adClicked = true;
    }
  }

  @Override
  public void onDisplayAd() {
  }

  @Override
  public void onFailedToReceiveAd(com.google.ads.Ad ad, com.google.ads.AdRequest.ErrorCode errorCode) {
    AppLog.debug("ActivityEx", "onFailedToReceiveAd:-----" + errorCode);
  }

  @Override
  public void onLeaveApplication(com.google.ads.Ad ad) {
    AppLog.debug("ActivityEx", "onLeaveApplication-----");
    // Stamps the time so that a dismissal arriving within five seconds of leaving the app earns no
    // credit.
    lastAdTime = System.currentTimeMillis();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case R.id.settings:
        this.openSettings();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  @Override
  protected void onPause() {
    if (this.receiverEnabled) {
      if (this.metaReceiver != null) {
        this.unregisterReceiver(this.metaReceiver);
        this.metaReceiver = null;
      }
    }
    AppLog.debug("ActivityEx", "onPause++++++++++");
    super.onPause();
  }

  @Override
  public void onPresentScreen(com.google.ads.Ad ad) {
    AppLog.debug("ActivityEx", "onPresentScreen-----");
  }

  @Override
  public void onReceiveAd(com.google.ads.Ad ad) {
    AppLog.debug("ActivityEx", "onReceiveAd------");
    // A new ad arrived, so it may earn credit again.
    adClicked = false;
  }

  @Override
  protected void onResume() {
    // Once the limit is reached, a banner that was not forced is hidden when the screen returns.
    if (!this.adAttached && PlayerManager.getInstance().getAdManager().isAdLimitReached() && this.adLayout != null) {
      this.adLayout.setVisibility(View.GONE);
    }
    if (this.receiverEnabled && AppSettings.isNowPlayingEnabled(this)) {
      if (serviceToken == null) {
        serviceToken = ServiceHelper.bind(this, this);
      }
      if (metaReceiver == null) {
        metaReceiver = new ActivityBroadcastReceiver(this);
      }
      IntentFilter f = new IntentFilter();
      f.addAction("com.taltenix.player.metachanged");
      f.addAction("com.taltenix.player.queuechanged");
      f.addAction("com.taltenix.player.lyricschanged");
      // Registered on every resume and balanced by the unregister in onPause, which also nulls the
      // receiver so a new one is made here.
      registerReceiver(metaReceiver, f);
      // Runs the receiver once directly, with null context and intent, without waiting for a
      // broadcast.
      metaReceiver.onReceive(null, null);
    }
    super.onResume();
  }

  @Override
  public void onServiceConnected(ComponentName className, IBinder service) {
    // The binder argument is not used; ServiceHelper is only told that this activity is connected.
    ServiceHelper.onConnected(this);
  }

  @Override
  public void onServiceDisconnected(ComponentName className) {
  }
}
