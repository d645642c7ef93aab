/*
 * Opens the app store search for the package name held in the previewed story's note field.
 */
package com.taltenix.englishplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class StoryPreviewMarketDialogListener implements DialogInterface.OnClickListener {
	
	final StoryPreviewActivity activity;
	
	StoryPreviewMarketDialogListener(StoryPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String marketPackage = activity.story.note;
		// A null or empty note makes the click do nothing.
		if (marketPackage != null && marketPackage.length() != 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The note is added to the search query as it is, with no encoding.
			intent.setData(Uri.parse("https://market.android.com/search?q=pname:" + marketPackage));
			// startActivity throws an ActivityNotFoundException if no app can handle the VIEW
			// intent.
			activity.startActivity(intent);
		}
	}
	
}
