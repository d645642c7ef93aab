/*
 * Opens the channel at the tapped row through the online channel activity.
 */
package com.taltenix.englishplayer;

import android.view.View;
import android.widget.AdapterView;

final class OnlineChannelItemClickListener implements AdapterView.OnItemClickListener {
	
	final OnlineChannelActivity activity;
	
	OnlineChannelItemClickListener(OnlineChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row position is passed straight on; any range checking is left to the activity's
		// openChannel.
		activity.openChannel(position);
	}
	
}
