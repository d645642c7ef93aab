/*
 * Removes a story from the playlist when the list widget reports a removal at a given index.
 */
package com.taltenix.englishplayer;

import com.taltenix.widget.RemoveListener;

final class PlaylistBookListDeleteListener implements RemoveListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListDeleteListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void remove(int which) {
		// The index is passed on as given, with no bounds check here.
		activity.removeStory(which);
	}
	
}
