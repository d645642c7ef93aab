/*
 * Plays one tapped story: when the clicked view's tag is a StoryBook, the shared PlayerManager
 * queue is emptied and given only that book, then PlaybackLauncher starts it with the list view's
 * context. Taps whose tag is anything else are ignored.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

import com.taltenix.englishplayer.PlaybackLauncher;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;

import java.util.List;

final class PlaylistStoryClickListener implements View.OnClickListener {
	final PlaylistStoryListView listView;
	PlaylistStoryClickListener(PlaylistStoryListView listView){
		this.listView=listView;
	}
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof StoryBook) {
			StoryBook book = (StoryBook) tag;
            List<StoryBook> queue=PlayerManager.getInstance().getQueue();
            queue.clear();
            queue.add(book);
			PlaybackLauncher.start(listView.getContext(), book);
		}

	}

}
