/*
 * Turns a tap on an album cell's select button into an item click on the owning AlbumListView,
 * passing the album index stored in the button's tag as the position.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

final class AlbumClickListener implements View.OnClickListener {
	final AlbumListView listView;
	
	AlbumClickListener(AlbumListView listView){
		this.listView = listView;
	}

	public final void onClick(View v) {
		Integer index = (Integer) v.getTag();
		if (listView.itemClickListener != null) {
			listView.itemClickListener.onItemClick(listView, v, index, 0);
		}
	}
}
