/*
 * ListView of playlists backed by a PlaylistListAdapter that reads the playlists field.
 * setPlaylists swaps null for an empty list and drains the ThumbnailManager queue. It then creates
 * the adapter on the first call, or asks the existing one to redraw. refresh and
 * onAttachedToWindow also just notify the adapter. clickListener is a single
 * PlaylistItemClickListener built with this view.
 */
package com.taltenix.englishplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.taltenix.thumbnail.ThumbnailManager;

import java.util.ArrayList;
import java.util.List;

public class PlaylistListView extends ListView {
	List playlists;

	public PlaylistListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
	}
	
	public final void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void setPlaylists(List playlists) {
		if(playlists == null) this.playlists = new ArrayList();
		else this.playlists = playlists;
        ThumbnailManager.getInstance().drainQueue();
		if (adapter == null) {
			adapter = new PlaylistListAdapter(this);
			this.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}	
	}
	
	protected void onAttachedToWindow() {
		adapter.notifyDataSetChanged();
		super.onAttachedToWindow();
	}
	
	private PlaylistListAdapter adapter;
	
	View.OnClickListener clickListener = new PlaylistItemClickListener(this);

}
