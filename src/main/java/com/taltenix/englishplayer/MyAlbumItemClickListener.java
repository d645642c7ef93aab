/*
 * Opens the album at the tapped row through the album activity.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;

final class MyAlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyAlbumActivity activity;
	
	MyAlbumItemClickListener(MyAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The raw row position is passed on with no offset or bounds check, unlike the book list,
		// which skips a header row.
		activity.openAlbum(position);
	}
	
}
