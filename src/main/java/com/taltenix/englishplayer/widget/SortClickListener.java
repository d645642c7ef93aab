/*
 * Sorts a LocalStoryListView's stories when one of its sort buttons is tapped. The sort mode comes
 * from the button's tag, and the current mode and direction are kept on the list view.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

import com.taltenix.englishplayer.core.StoryNameComparator;
import com.taltenix.englishplayer.core.StorySizeComparator;
import com.taltenix.englishplayer.core.StoryPlayCountComparator;
import com.taltenix.englishplayer.core.StoryTimeComparator;

import java.util.Collections;

final class SortClickListener implements View.OnClickListener {
	final LocalStoryListView listView;
	SortClickListener(LocalStoryListView listView){
		this.listView = listView;
	}
	public final void onClick(View v){
		int sortBy = (Integer) v.getTag();

		// clicking the current sort mode again flips the order
		boolean asc = true;
		if (sortBy == listView.sortMode) {
			asc = !listView.sortAscending;
		}
		// E.g. starting at mode 0 ascending, tapping mode 0 gives descending, then tapping mode 3
		// gives mode 3 ascending.
		listView.sortMode = sortBy;
		listView.sortAscending = asc;
		// Collections.sort reorders the list in place; a tag outside 0 to 3 leaves the order as is
		// but still records the mode and refreshes.
		switch (listView.sortMode) {
		case 0:
			Collections.sort(listView.stories, new StoryNameComparator(asc));
			break;
		case 1:
			Collections.sort(listView.stories, new StorySizeComparator(asc));
			break;
		case 2:
			Collections.sort(listView.stories, new StoryPlayCountComparator(asc));
			break;
		case 3:
			Collections.sort(listView.stories, new StoryTimeComparator(asc));
			break;
		default:
		}
		listView.refresh();
	}
}
