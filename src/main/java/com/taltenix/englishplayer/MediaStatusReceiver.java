/*
 * Updates the playback screen from three player broadcasts. The receiver reacts to a track change,
 * to a play state change and to download progress reports, and it writes the activity's
 * secondaryProgress along with the progress bar.
 */
package com.taltenix.englishplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaStatusReceiver extends BroadcastReceiver {
	final MediaPlaybackActivity activity;
	MediaStatusReceiver(MediaPlaybackActivity activity){
		this.activity = activity;
	}
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // On a track change the track info and pause button are refreshed, a refresh is queued
        // with the value 1, and the download progress is reset to 0.
        if (action.equals("com.taltenix.player.metachanged"))
        {
        	activity.updateTrackInfo();
        	activity.setPauseButtonImage();
        	activity.queueNextRefresh(1);
            activity.secondaryProgress = 0;
        }
        else if (action.equals("com.taltenix.player.playstatechanged"))
        {
            activity.setPauseButtonImage();
        }
        else if (action.equals("com.taltenix.player.storydownloadchangedex"))
        {
            // A message text is shown only when the extra is present, so the earlier text stays
            // when it is missing.
            String message = intent.getStringExtra("message_text");
            if (message != null)
            	activity.messageText.setText(message);
            
            int messageId = intent.getIntExtra("message_id", -1);
            // message_id 1 carries a percentage that is multiplied by 10, so 45 becomes 450;
            // message_id 2 sets 1000, which is 100 scaled the same way; a missing id (-1) changes
            // nothing.
            if (messageId == 1)
            {
            	int progress = intent.getIntExtra("progress", 0);
                activity.secondaryProgress = progress * 10;
                activity.progressBar.setSecondaryProgress(activity.secondaryProgress);
            }
            else if (messageId == 2)
            {
                activity.secondaryProgress = 1000;
            	activity.progressBar.setSecondaryProgress(activity.secondaryProgress);
            }
        }
    }
}
