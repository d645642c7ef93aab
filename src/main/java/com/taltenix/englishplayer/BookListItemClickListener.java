/*
 * Turns a tap in the book list into a story request, skipping the first row and any row past the
 * album's tracks.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;
import com.taltenix.englishplayer.core.StoryBook;

final class BookListItemClickListener implements AdapterView.OnItemClickListener {
	
	final BookListActivity activity;
	
	BookListItemClickListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on row 0 is ignored.
        if (position != 0) { // position 0 is not a story
        	// story positions in the list are shifted by 1
        	int itemPosition = position - 1;
        	// Rows past the end of the track list are ignored. For example, position 3 maps to
        	// track index 2 and is used only if the album has at least 3 tracks.
        	if (itemPosition < activity.album.tracks.size()) {
        		StoryBook book = activity.album.tracks.get(itemPosition);
        		// The track index is passed as well as the book, so the activity gets the position
        		// within the track list, not the list row.
        		activity.requestStory(book, itemPosition);
        	}
        }
	}
	
}
