/*
 * ListView for the stories of one album, with a header of sort buttons above the rows. setAlbum
 * points stories at the album's track list, decides whether ratings show and adds the header and
 * the LocalStoryListAdapter on first use. It also wires the sort buttons to SortClickListener,
 * which reorders stories in place and calls refresh. refresh recomputes the rating flag before
 * redrawing, and formatLastRead turns a story's last read time into a short relative label.
 */
package com.taltenix.englishplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.thumbnail.ThumbnailManager;
import com.taltenix.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalStoryListView extends ListView {
	OnItemClickListener itemClickListener;
	List stories;
	String albumTitle;
	Album album;
	View header;
	boolean showRating;
	/**
	 * Defaults to true, so the sort row is hidden unless setHideSort(false) is called before
	 * setAlbum.
	 */
	boolean hideSort = true; 

	public LocalStoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
	}

	public final void refresh() {
		if (adapter != null) {
			if (album != null) {
				// Ratings show only for an album whose app is not installed and whose price is
				// above zero, and are turned off again when the app is unlocked and the pass is
				// valid.
				showRating = !album.isAppInstalled()
						&& album.getPrice() > 0;
				if (showRating
						&& AppSettings
								.isUnlocked(getContext())
						&& AppUtil.isPassValid(getContext())) {
					showRating = false;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	protected void onAttachedToWindow() {
		adapter.notifyDataSetChanged();
		super.onAttachedToWindow();
	}

	final String formatLastRead(StoryBook story) {
		final Context ctx = this.getContext();
		// lastModified is treated as seconds, matching the division of the current time by 1000
		// below.
		String text = ctx.getText(R.string.last_read) + ":";

		// Zero, and any time in the future, read as never read.
		if (story.lastModified == 0l) {
			text = "" + ctx.getText(R.string.never_read);
		} else {
			long diff = (System.currentTimeMillis() / 1000 - story.lastModified);
			if (diff < 0) {
				text = "" + ctx.getText(R.string.never_read);
			} else if (diff < 3600) {
				long min = diff / 60;
				text = text + String.format("%d", min)
						+ ctx.getText(R.string.min_ago);
			} else if (diff < 3600 * 24) {
				long hour = diff / 3600;
				text = text + String.format("%d", hour)
						+ ctx.getText(R.string.hour_ago);
			} else {
				long day = diff / (3600 * 24);
				text = text + String.format("%d", day)
						+ ctx.getText(R.string.day_ago);
			}
		}
		return text;
	}

	public final void setAlbum(Album album) {
		this.album = album;
		if (this.album == null) {
			stories = new ArrayList();
			albumTitle = "";
		} else {
			// stories is the album's own track list, not a copy, so sorting reorders the album's
			// tracks too.
			this.stories = this.album.tracks;
			this.albumTitle = this.album.appName;
			showRating = !this.album.isAppInstalled()
					&& this.album.getPrice() > 0;
			if (showRating
					&& AppSettings
							.isUnlocked(getContext())
					&& AppUtil.isPassValid(getContext())) {
				showRating = false;
			}
		}

		// ThumbnailManager's queue is drained before the rows are rebuilt for the new album.
		ThumbnailManager.getInstance().drainQueue();
		if (adapter == null) {
			// The header is added once, before setAdapter, so later calls only notify the adapter.
			header = LayoutInflater.from(getContext()).inflate(
					R.layout.local_booklist_header, null);
			addHeaderView(header);
			adapter = new LocalStoryListAdapter(this);
			this.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (header != null) {
			// each sort button carries its sort mode as tag
			Button sortByName = (Button) header
					.findViewById(R.id.buttonByName);
			// These values are the cases SortClickListener switches on: 0 sorts with the name
			// comparator, 2 with the play count one, 1 with the size one and 3 with the time one.
			sortByName.setTag(Integer.valueOf(0));
			sortByName.setOnClickListener(sortClickListener);
			Button sortByRating = (Button) header
					.findViewById(R.id.buttonByMasterLevel);
			sortByRating.setTag(Integer.valueOf(2));
			sortByRating.setOnClickListener(sortClickListener);
			Button sortByReadTimes = (Button) header
					.findViewById(R.id.buttonByReadTimes);
			sortByReadTimes.setTag(Integer.valueOf(1));
			sortByReadTimes.setOnClickListener(sortClickListener);
			Button sortByLastRead = (Button) header
					.findViewById(R.id.buttonByLastRead);
			sortByLastRead.setTag(Integer.valueOf(3));
			sortByLastRead.setOnClickListener(sortClickListener);
		}

		if (this.hideSort) {
			// Looked up from the list view, so it finds the sort row inside the header added
			// above.
			LinearLayout layout = (LinearLayout) this
					.findViewById(R.id.linearLayoutSort);
			layout.setVisibility(View.GONE);
		}
	}

	public final void setHideSort(boolean hideSort) {
		this.hideSort = hideSort;
	}

	private LocalStoryListAdapter adapter;
	View.OnClickListener sortClickListener = new SortClickListener(this);
	View.OnClickListener storyClickListener = new StoryClickListener(this);
	boolean sortAscending = true;
	int sortMode = 0;

	/**
	 * Unlike the channel and album lists, the listener also goes to ListView itself, whose
	 * positions count the header as row 0.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
		super.setOnItemClickListener(listener);
	}

}
