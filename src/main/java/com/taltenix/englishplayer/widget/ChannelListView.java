/*
 * ListView of channels with an optional news footer built from the library's catalog info.
 * setChannels installs the list and creates a ChannelAdapter once. refresh re-reads the catalog
 * news and date before redrawing, and ChannelClickListener hides the footer when tapped and calls
 * refresh again. The footer's visibility depends on the news text and on the date stored under the
 * "date" preference.
 */
package com.taltenix.englishplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.CatalogInfo;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.thumbnail.ThumbnailManager;
import com.taltenix.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class ChannelListView extends ListView {
	protected OnItemClickListener itemClickListener;
	List channels;
	View header;
	
	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
	}
	
	private void updateHeader(String header, String date){
		// The footer is inflated and added only once; setChannels calls this before setAdapter,
		// which older Android versions require for footer views.
		if(this.header == null){
			this.header = LayoutInflater.from(getContext()).inflate(R.layout.channel_header, null);
			this.addFooterView(this.header);
		}
		
		// Text of five characters or fewer, including the empty news left after a dismissal,
		// counts as no news.
		if(header == null || header.length() <= 5){
			this.header.setVisibility(View.GONE);
			return;
		}
		
		// the news is shown until the user dismisses it for this date
		String pref = Prefs.getString(getContext() , "date", "");
		if(!pref.equals(date)){
			this.header.setVisibility(View.VISIBLE);
			TextView text = (TextView)this.header.findViewById(R.id.textNews);
			text.setText(header);
		}else{
			this.header.setVisibility(View.GONE);
		}
	}
	
	
	public final void refresh() {
		if (adapter != null) {
			CatalogInfo catalog = PlayerManager.getInstance().getLibrary().getCatalogInfo();
			this.updateHeader(catalog.news, catalog.date);
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void setChannels(List channels) {
		// A null list becomes an empty one so the adapter's count and lookups never see null.
		if(channels == null) this.channels = new ArrayList();
		else this.channels = channels;
		ThumbnailManager.getInstance().drainQueue();
		if (adapter == null) {
			updateHeader(null, null);
			adapter = new ChannelAdapter(this);
			this.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}	
	}
	
	protected void onAttachedToWindow() {
		adapter.notifyDataSetChanged();
		super.onAttachedToWindow();
	}
	
	ChannelAdapter adapter;
	
	/**
	 * The caller's listener is kept aside and ChannelClickListener is installed in its place, so
	 * footer taps are handled before anything is forwarded.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
		super.setOnItemClickListener(new ChannelClickListener(this));
	}
	
	

}
