/*
 * ListView that shows albums as a grid of rows, with the column count derived from its own width
 * at each layout. setAlbums stores the list and the offline flag and creates the AlbumAdapter
 * once. Later changes reach the rows through refresh, onAttachedToWindow or onLayout, all of which
 * ask the adapter to rebuild its views. shrinkCovers only sets a flag that the adapter checks when
 * it builds new rows.
 */
package com.taltenix.englishplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public class AlbumListView extends ListView {
	protected OnItemClickListener itemClickListener;
	List albums;
	boolean coversShrunk;
	boolean offline;
	private final int initialColumns = 2;
	int columns = 1;
	View.OnClickListener coverClickListener = new AlbumClickListener(this);
    

	public AlbumListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
	}
	
	public final void shrinkCovers(){
		coversShrunk = true;
	}

	public final void setAlbums(List albums, boolean offline) {
		this.albums = albums;
		this.offline = offline;
		if (adapter == null) {
			adapter = new AlbumAdapter(this);
			this.setAdapter(adapter);
		}
	}
	
	public final void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void onAttachedToWindow() {
		adapter.notifyDataSetChanged();
		super.onAttachedToWindow();
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// one column for every 150dp of width
		columns = (int) (width / ( getContext().getResources().getDisplayMetrics().density * 150));
		// Less than 150dp of width still gets one column, which keeps getCount from dividing by
		// zero; e.g. 720px at density 2 gives 720/300 = 2 columns.
		if(columns <= 0) columns = 1;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onLayout(changed, l, t, r, b);
	}

	private AlbumAdapter adapter;

	/**
	 * The listener is kept for AlbumClickListener rather than passed to ListView, so clicks report
	 * album indexes instead of row positions.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

}
