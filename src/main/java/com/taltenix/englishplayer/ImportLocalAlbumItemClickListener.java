/*
 * Item click handler of the local album list that passes the tapped row position straight to the
 * activity's openAlbum.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;

final class ImportLocalAlbumItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ImportLocalAlbumActivity activity;

	ImportLocalAlbumItemClickListener(ImportLocalAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// The position is passed unchanged, so row 0 opens album 0; no bounds check happens here.
		activity.openAlbum(position);
	}

}
