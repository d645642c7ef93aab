/*
 * Runs ServiceHelper.update against the stored activity whenever a broadcast arrives, whatever the
 * intent or its action.
 */
package com.taltenix.englishplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltenix.service.ServiceHelper;

final class ActivityBroadcastReceiver extends BroadcastReceiver {
	final ActivityEx activity;
    ActivityBroadcastReceiver(ActivityEx activity){
    	this.activity = activity;
    }
	@Override
	public final void onReceive(Context context, Intent intent) {
		ServiceHelper.update(activity);
	}
}
