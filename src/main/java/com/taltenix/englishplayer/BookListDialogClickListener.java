/*
 * Dialog button handler whose action is chosen by the string resource id given at construction:
 * delete history, delete album or unlock album on the owning BookListActivity; any other id does
 * nothing.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;

final class BookListDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final BookListActivity activity;

	BookListDialogClickListener(BookListActivity activity,
			int resId) {
		this.activity = activity;
		this.resId = resId;
	}

	private final int resId;

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		if(resId==R.string.delete_history){
			BookListActivity.deleteHistory(activity);
			
		}else if(resId==R.string.delete_album){
			BookListActivity.deleteAlbum(activity);
		}else if(resId==R.string.unlock_album){
			activity.unlockAlbum();
		}
		
	}
}
