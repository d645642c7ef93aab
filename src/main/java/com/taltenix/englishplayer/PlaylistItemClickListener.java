/*
 * Selects the playlist at the tapped row through the playlist activity.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlaylistActivity activity;
	
	PlaylistItemClickListener(PlaylistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The row position is passed straight on.
		activity.selectPlaylist(position);
	}
	
}
