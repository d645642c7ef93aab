/*
 * Shows the list panel and fills its text with the URL of every item in the lyrics the service
 * binder returns.
 */
package com.taltenix.englishplayer;

import android.view.View;

import com.taltenix.transfer.DownloadItem;
import com.taltenix.transfer.Lyrics;

final class LyricsClickListener implements View.OnClickListener {
	final MediaPlaybackActivity activity;
	LyricsClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}	
	@Override
	public void onClick(View view)
	{
		// The panel is made visible even when no lyrics exist, in which case the earlier text
		// stays in place.
		activity.listPanel.setVisibility(View.VISIBLE);
		Lyrics lyrics = activity.serviceBinder.getLyrics();
		if (lyrics != null)
		{
			String content = "";
			int count = lyrics.getCount();
			for (int index = 0; index < count; index++)
			{
				DownloadItem item = lyrics.getItem(index);
				// Each item adds " - url" and a blank line, so two items give " - a\n\n - b\n\n".
				content += " - " + item.url + "\n\n";
			}
			
			activity.listText.setText(content);
		}
	}
}
