/*
 * Click handler that closes the playlist-creation screen by finishing its activity, without
 * setting a result.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class CreatePlaylistCancelListener implements View.OnClickListener {
	final CreatePlaylistActivity activity;

	CreatePlaylistCancelListener(CreatePlaylistActivity activity) {
		this.activity =  activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
