/*
 * Switches the activity's repeat mode between 0 and 1 on each click, then applies it with
 * setRepeatMode.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class RepeatModeClickListener implements View.OnClickListener {
    final MediaPlaybackActivity activity;
    RepeatModeClickListener(MediaPlaybackActivity activity){
    	this.activity = activity;
    }	
	@Override
	public final void onClick(View view) {
        // The mode is incremented and wrapped, so 0 becomes 1, and 1 or any higher value goes back
        // to 0.
        activity.repeatMode++;
        if (activity.repeatMode > 1)
        	activity.repeatMode = 0;
        activity.setRepeatMode(activity.repeatMode);
        return;
	}
}
