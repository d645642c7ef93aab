/*
 * Whenever it receives a broadcast and AppSettings.isPushAd is true for the context, constructs
 * airpush's a_2 with the app id and API key; otherwise does nothing.
 */
package com.taltenix.englishplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltenix.englishplayer.core.AppSettings;

public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (AppSettings.isPushAd(context)) {
      new com.airpush.android.a_2(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY");
    }
  }

}
