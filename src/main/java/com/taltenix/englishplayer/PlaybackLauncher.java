/*
 * Starts the playback activity, marking in the intent whether a book was given.
 */
package com.taltenix.englishplayer;

import android.content.Context;
import android.content.Intent;
import com.taltenix.englishplayer.core.StoryBook;

public final class PlaybackLauncher {
	
	public static void start(Context context, StoryBook book) {
		Intent intent = new Intent(context, MediaPlaybackActivity.class);	
		// Only whether the book is null is sent, as the restart_play flag; the book itself is not
		// put into the intent.
		intent.putExtra("restart_play", book != null);
		context.startActivity(intent);
	}
	
}
