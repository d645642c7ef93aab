/*
 * Lists the stories of a playlist, built on TouchInterceptor and backed by a
 * PlaylistStoryListAdapter that reads the stories field. setStories replaces null with an empty
 * list, drains the ThumbnailManager queue and creates the adapter on the first call. Later calls
 * and refresh only notify the adapter to redraw. clickListener is a single
 * PlaylistStoryClickListener bound to this view.
 */
package com.taltenix.englishplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taltenix.thumbnail.ThumbnailManager;
import com.taltenix.widget.TouchInterceptor;

import java.util.ArrayList;
import java.util.List;

public class PlaylistStoryListView extends TouchInterceptor {
	List stories;

	public PlaylistStoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
	}
	
	public final void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void setStories(List stories) {
		if(stories == null) this.stories = new ArrayList();
		else this.stories = stories;
		ThumbnailManager.getInstance().drainQueue();
		if (adapter == null) {
			adapter = new PlaylistStoryListAdapter(this);
			this.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}	
	}
	
	protected void onAttachedToWindow() {
		adapter.notifyDataSetChanged();
		super.onAttachedToWindow();
	}
	
	private PlaylistStoryListAdapter adapter;
	View.OnClickListener clickListener = new PlaylistStoryClickListener(this);

}
