/*
 * Registers the application as the shared context in AppContextHolder when the process starts,
 * before super.onCreate.
 */
package com.taltenix.englishplayer;

import android.app.Application;

import com.taltenix.billing.AppContextHolder;

public class MyApplication extends Application {
    AppContextHolder appCore;

   @Override
   public void onCreate() 
   {
       appCore = AppContextHolder.getInstance();
       appCore.setContext(this);
       super.onCreate();
   }
}
