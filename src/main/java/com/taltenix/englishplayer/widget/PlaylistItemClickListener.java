package com.taltenix.englishplayer.widget;

import android.view.View;

import com.taltenix.englishplayer.PlaybackLauncher;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;

import java.util.List;

/**
 * Starts playback of a single story: the shared queue is replaced by just this book.
 */
final class PlaylistItemClickListener implements View.OnClickListener {
	final PlaylistListView listView;
	PlaylistItemClickListener(PlaylistListView listView){
		this.listView=listView;
	}
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		// Taps whose tag is not a StoryBook are ignored.
		if (tag instanceof StoryBook) {
			StoryBook book = (StoryBook) tag;
			List<StoryBook> queue=PlayerManager.getInstance().getQueue();
			queue.clear();
			queue.add(book);
			PlaybackLauncher.start(listView.getContext(), book);
		}

	}

}
