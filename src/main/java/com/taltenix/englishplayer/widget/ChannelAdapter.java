/*
 * Builds one list row per channel for ChannelListView. Each row shows the title and description of
 * a StoryDownload from the view's channels list, with an icon picked by row position. Row views
 * are recycled with a ChannelViewHolder kept in the view's tag, so the three child views are
 * looked up only when a row is first inflated. The count comes straight from the list view, so
 * list changes show after notifyDataSetChanged.
 */
package com.taltenix.englishplayer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.StoryDownload;
import com.taltenix.imageview.WebImageView;
import com.taltenix.util.AppLog;
import com.taltenix.util.TextConverter;

final class ChannelAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	final ChannelListView listView;
	
	public ChannelAdapter(ChannelListView listView) {
		super();
		this.listView = listView;
		inflater = LayoutInflater.from(listView.getContext());
	}

	public final int getCount() {
		return listView.channels == null ? 0 : listView.channels.size();
	}

	/**
	 * No item objects or ids are exposed; ChannelClickListener forwards positions only.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;
		AppLog.debug("PlaylistListView", "getView:" + position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_list_item, null);
			holder = new ChannelViewHolder();
			holder.nameView = (TextView) convertView
			.findViewById(R.id.textName);
			holder.coverView = (WebImageView) convertView
			.findViewById(R.id.imageStoryBookCover);
			holder.descView = (TextView) convertView
			.findViewById(R.id.textDesc);

			convertView.setTag(holder);
			AppLog.debug("PlaylistListView",
					"create new convert View" + convertView);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
			AppLog
			.debug("PlaylistListView", "old convert View" + convertView);
		}

		// The cast expects every element of channels to be a StoryDownload.
		StoryDownload item = (StoryDownload) listView.channels
				.get(position);
		String title = item.title;
		String desc = item.description;
		// In debug mode both texts pass through TextConverter before display.
		if (AppSettings.debugMode) {
			title = TextConverter.convert(title);
			desc = TextConverter.convert(desc);
		}
		holder.nameView.setText(title);
		holder.descView.setText(desc);

		// Rows 0 to 3 each get their own coloured icon; every later row falls back to the default
		// speaking drawable, e.g. row 5 shows the same icon as row 0.
		int res = R.drawable.speaking;
		switch (position) {
		case 0:
			res = R.drawable.speaking;
			break;
		case 1:
			res = R.drawable.speaking_blue;
			break;
		case 2:
			res = R.drawable.speaking_green;
			break;
		case 3:
			res = R.drawable.speaking_red;
			break;
		}
		holder.coverView.setImageResource(res);
		return convertView;
	}
}
