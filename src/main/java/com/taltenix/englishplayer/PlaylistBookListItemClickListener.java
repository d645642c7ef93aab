/*
 * Selects the tapped story of the playlist through the playlist book activity, ignoring rows past
 * the end of the story list.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;
import com.taltenix.englishplayer.core.StoryBook;

final class PlaylistBookListItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlaylistBookListActivity activity;
	
	PlaylistBookListItemClickListener(PlaylistBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row positions map straight to story indexes, with no header offset. A row at or past the
		// list size is ignored.
		if (position < activity.stories.size()) {
			// The element is cast to StoryBook, so the list must hold only story books.
			StoryBook book = (StoryBook) activity.stories.get(position);
			activity.onStorySelected(book);
		}
	}
	
}
