/*
 * Handles messages posted to the playback screen by their what code: 1 refreshes the screen and
 * schedules the next refresh, and 2 shows a service start error dialog.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class MediaPlaybackHandler extends Handler {
	final MediaPlaybackActivity activity;
    MediaPlaybackHandler(MediaPlaybackActivity activity) {
    	this.activity = activity;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what)
        {
            case 1:
            {
            	// refreshNow returns a value that is passed straight to queueNextRefresh to
            	// schedule the next refresh.
            	long pos = activity.refreshNow();
            	activity.queueNextRefresh(pos);
                break;
            }
            case 2:
            {
           		// The dialog cannot be cancelled, and its only button finishes the activity
           		// through ServiceErrorClickListener.
           		new AlertDialog.Builder(activity)
            	.setTitle(R.string.service_start_error_title)
           	    .setMessage(R.string.service_start_error_msg)
           	    .setPositiveButton(R.string.service_start_error_button, new ServiceErrorClickListener(this))
           	    .setCancelable(false)
           	    .show();
                break;
            }
            // Message 0 and any unknown code are ignored.
            case 0:
            default:
                break;
        }
        return;
    }
}
