/*
 * Text watcher on the playlist name field that enables the create button only while the trimmed
 * name is non-empty.
 */
package com.taltenix.englishplayer;

import android.text.Editable;
import android.text.TextWatcher;

final class PlaylistNameWatcher implements TextWatcher {
	final CreatePlaylistActivity activity;

	PlaylistNameWatcher(CreatePlaylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The field is re-read and trimmed rather than using s, so a name made only of spaces
		// keeps the button disabled.
		String name = activity.playlistInput.getText().toString().trim();
		if(name.length()==0){
			activity.createButton.setEnabled(false);
		}else{
			activity.createButton.setEnabled(true);
		}
	
	}
}
