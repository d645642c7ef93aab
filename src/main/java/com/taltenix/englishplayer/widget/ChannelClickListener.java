/*
 * Handles taps on ChannelListView rows. A tap on the news footer hides it and stores the catalog
 * date as dismissed; any other non-negative row is passed on to the listener set on the list view.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;
import android.widget.AdapterView;

import com.taltenix.englishplayer.core.CatalogInfo;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.util.Prefs;

final class ChannelClickListener implements AdapterView.OnItemClickListener {
	final ChannelListView listView;

	ChannelClickListener(ChannelListView listView) {
		this.listView = listView;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// the footer with the news sits right after the last channel
		if (position == listView.adapter.getCount()) {
			if (listView.header != null) {
				listView.header.setVisibility(View.GONE);
				CatalogInfo catalog = PlayerManager.getInstance().getLibrary().getCatalogInfo();
				// Clearing the news and saving the date both keep the footer hidden. refresh then
				// finds no text, and later updateHeader calls find the saved date equal to the
				// catalog date.
				catalog.news = "";
				Prefs.putString(listView.getContext(), "date", PlayerManager
						.getInstance().getLibrary().getCatalogInfo().date);
				listView.refresh();
			}
		} else if(position >= 0){
			if(listView.itemClickListener != null)
			   listView.itemClickListener
				.onItemClick(parent, view, position, id);
		}
	}
}
