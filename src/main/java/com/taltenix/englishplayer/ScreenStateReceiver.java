/*
 * Stops and restarts the playback screen's status updates as the screen turns off and on. The
 * activity's receiverUnregistered flag tracks whether statusReceiver is registered, so it is never
 * registered or unregistered twice.
 */
package com.taltenix.englishplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ScreenStateReceiver extends BroadcastReceiver {
    final MediaPlaybackActivity activity;
    ScreenStateReceiver(MediaPlaybackActivity activity){
    	this.activity = activity;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        	// The filter covers the three player actions and the screen on and off actions, and is
        	// copied into a new IntentFilter when registering.
        	if (activity.receiverUnregistered) {
        		IntentFilter commandFilter = new IntentFilter();
        	    commandFilter.addAction("com.taltenix.player.playstatechanged");
        	    commandFilter.addAction("com.taltenix.player.metachanged");
        	    commandFilter.addAction("com.taltenix.player.storydownloadchangedex");
        	    commandFilter.addAction(Intent.ACTION_SCREEN_ON);
        	    commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
        	    activity.registerReceiver(activity.statusReceiver, new IntentFilter(commandFilter));
        	    activity.receiverUnregistered = false;
        	}
        	// The track info and the refresh loop are restarted on every screen-on, even when the
        	// receiver was already registered.
        	activity.updateTrackInfo();
        	long pos = activity.refreshNow();    		
        	activity.queueNextRefresh(pos);
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			activity.onScreenOff();
        	// Pending refresh messages with what 1 are dropped before unregistering. The flag
        	// guard matters because unregistering a receiver that is not registered throws
        	// IllegalArgumentException.
        	if (!activity.receiverUnregistered) {
        		activity.refreshHandler.removeMessages(1);
        		activity.unregisterReceiver(activity.statusReceiver);
        		activity.receiverUnregistered = true;
        	}
		}
    }
}
