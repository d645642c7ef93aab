/*
 * Opens a preview of the tapped story, taken from the selected album's tracks.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;

import com.taltenix.englishplayer.core.StoryBook;

final class ImportBookListItemClickListener implements AdapterView.OnItemClickListener {
	final ImportBookListActivity activity;

	ImportBookListItemClickListener(ImportBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// Row 0 is not a story, and row n maps to track n-1: tapping row 3 previews tracks.get(2).
		// Rows past the end of the track list are ignored.
		if (position != 0) {
			int bookIndex = position - 1;
			if (bookIndex < activity.selectedAlbum.tracks.size()) {
				StoryBook story = activity.selectedAlbum.tracks.get(bookIndex);
				activity.openStoryPreview(story);
			}
		}
	}
}
