/*
 * Moves a story within the playlist after a drag and drop, saves the playlist if there is one, and
 * refreshes the list view.
 */
package com.taltenix.englishplayer;

import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.widget.DropListener;

final class PlaylistBookListMoveListener implements DropListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListMoveListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void drop(int startPosition, int endPosition) {
		// Both positions are clamped into 0 to size - 1. For example, with 4 stories a start of 7
		// becomes 3 and an end of -2 becomes 0, so the last story moves to the front.
		if (startPosition >= activity.stories.size()) {
			startPosition = activity.stories.size() - 1;
		} else if (startPosition < 0) {
			startPosition = 0;
		}
		if (endPosition >= activity.stories.size()) {
			endPosition = activity.stories.size() - 1;
		} else if (endPosition < 0) {
			endPosition = 0;
		}
		StoryBook item = (StoryBook) activity.stories.get(startPosition);
		if (item != null) {
			// Removing first and then inserting at the end position puts the item at that index in
			// the final list.
			activity.stories.remove(startPosition);
			activity.stories.add(endPosition, item);
		}
		// The list is saved only when a playlist object is present; the view is refreshed either
		// way.
		if (activity.playlist != null) {
			activity.playlist.save();
		}
		activity.storyListView.refresh();
	}
	
}
