/*
 * Passes each MSG_UPDATE from the decode thread, with its URL, to every registered
 * ThumbnailListener on the looper this handler was built with.
 */
package com.taltenix.thumbnail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ThumbnailHandler extends Handler {

	final ThumbnailManager owner;

	ThumbnailHandler(ThumbnailManager thumbnailManager) {
		this.owner = thumbnailManager;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == ThumbnailManager.MSG_UPDATE) {
			if (owner.listeners != null) {
				Bundle data = msg.getData();
				String url = data.getString("url");

				// Walks backwards so a listener that removes itself inside onLoaded does not shift
				// the entries still to be visited.
				for (int i = owner.listeners.size() - 1; i >= 0; i--) {
					ThumbnailListener listener = (ThumbnailListener) owner.listeners
							.get(i);
					if (listener != null)
						listener.onLoaded(url);
				}
			}
		}
		super.handleMessage(msg);
	}
}
