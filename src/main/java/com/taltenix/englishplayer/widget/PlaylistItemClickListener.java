package com.taltenix.englishplayer.widget;

import android.view.View;

import com.taltenix.englishplayer.PlaybackLauncher;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.englishplayer.core.StoryBook;

import java.util.List;

/**
 * Starts playback of a single story or of a playlist: the shared queue is replaced by just this
 * book, or by the playlist's songs from the first.
 */
final class PlaylistItemClickListener implements View.OnClickListener {
	final PlaylistListView listView;
	PlaylistItemClickListener(PlaylistListView listView){
		this.listView=listView;
	}
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Playlist && !((Playlist) tag).getSongs().isEmpty()) {
			List<StoryBook> queue=PlayerManager.getInstance().getQueue();
			queue.clear();
			queue.addAll(((Playlist) tag).getSongs());
			PlayerManager.getInstance().setCurrentTrack(queue.get(0));
			PlaybackLauncher.start(listView.getContext(), queue.get(0));
		}
		// Taps whose tag is neither a StoryBook nor a playlist with songs are ignored.
		else if (tag instanceof StoryBook) {
			StoryBook book = (StoryBook) tag;
			List<StoryBook> queue=PlayerManager.getInstance().getQueue();
			queue.clear();
			queue.add(book);
			PlaybackLauncher.start(listView.getContext(), book);
		}

	}

}
