/*
 * OK handler of the import book list: it imports the selected stories first and only then finishes
 * the activity.
 */
package com.taltenix.englishplayer;

import android.view.View;

final class ImportBookListOkListener implements View.OnClickListener {
	final ImportBookListActivity activity;

	ImportBookListOkListener(ImportBookListActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.importSelectedStories();
		
	
		
		activity.finish();
	}
}
