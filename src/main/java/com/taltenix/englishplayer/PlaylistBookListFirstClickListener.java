/*
 * Selects the first story of the playlist when the attached view is clicked, doing nothing for an
 * empty list.
 */
package com.taltenix.englishplayer;

import android.view.View;
import com.taltenix.englishplayer.core.StoryBook;

final class PlaylistBookListFirstClickListener implements View.OnClickListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListFirstClickListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The size check keeps get(0) from being called on an empty list.
		if (activity.stories.size() > 0) {
			// The element is cast to StoryBook, so the list must hold only story books.
			StoryBook book = (StoryBook) activity.stories.get(0);
			activity.onStorySelected(book);
		}
	}
	
}
