/*
 * Reports a tap on a view tagged with a story index as an item click on the LocalStoryListView's
 * stored listener; taps on views without an Integer tag are ignored.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

final class StoryClickListener implements View.OnClickListener {
	
	final LocalStoryListView listView;
	
	StoryClickListener(LocalStoryListView listView){
		this.listView = listView;
	}

	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int pos = ((Integer) tag).intValue();
			// offset by one for the list header
			listView.itemClickListener.onItemClick(listView, v,
					pos + 1, 0);
		}
	}
};
