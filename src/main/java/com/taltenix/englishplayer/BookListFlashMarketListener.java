package com.taltenix.englishplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Yes on "install Flash?" and on "upgrade Flash?": opens the Flash Player's market page.
 */
final class BookListFlashMarketListener implements DialogInterface.OnClickListener {

	final BookListActivity activity;

	BookListFlashMarketListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needs an app that opens this link; without one startActivity throws
		// ActivityNotFoundException.
		intent.setData(Uri.parse("https://market.android.com/details?id=com.adobe.flashplayer"));
		activity.startActivity(intent);
	}
}
