/*
 * Opens the online album at the tapped row through the online album activity.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;

final class OnlineAlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final OnlineAlbumActivity activity;
	
	OnlineAlbumItemClickListener(OnlineAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row position is passed straight on; any range checking is left to the activity's
		// openAlbum.
		activity.openAlbum(position);
	}
	
}
