/*
 * Shows the stories of a PlaylistStoryListView as rows from playlist_booklist_item, with a 1-based
 * number and title, a cover loaded from the book's download target, and the book's folder as album
 * text. A row is inflated only when no recycled view is given, its views are kept in a
 * PlaylistStoryViewHolder stored as its tag, and each call rebinds that holder. Play buttons share
 * the view's clickListener and carry the StoryBook itself as tag.
 */
package com.taltenix.englishplayer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taltenix.billing.TaskConfig;
import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.imageview.WebImageView;
import com.taltenix.util.AppLog;

final class PlaylistStoryListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final PlaylistStoryListView listView;

	public PlaylistStoryListAdapter(PlaylistStoryListView listView) {
		this.listView = listView;
		inflater = LayoutInflater.from(listView.getContext());
	}
	

	@Override
	public final int getCount() {
		// A null list counts as zero rows.
		return listView.stories==null?0:listView.stories.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppLog.debug("PlaylistStoryListView", "getView:"+position);
		PlaylistStoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.playlist_booklist_item, null);
			holder = new PlaylistStoryViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textName);
			holder.coverView = (WebImageView) convertView
					.findViewById(R.id.imageStoryBookCover);
			holder.albumView = (TextView) convertView
					.findViewById(R.id.textAlbumName);
			holder.playButton=(Button)convertView.findViewById(R.id.buttonPlay);
			holder.playButton.setOnClickListener(listView.clickListener);
			convertView.setTag(holder);
			AppLog.debug("PlaylistStoryListView", "create new convert View"+convertView);
		}else{
			holder=(PlaylistStoryViewHolder)convertView.getTag();
			AppLog.debug("PlaylistStoryListView", "old convert View"+convertView);

		}
		  
		StoryBook book=(StoryBook) listView.stories.get(position);
		
		holder.titleView.setText( (position+1)+". "+book.title);
		TaskConfig task=book.getDownloadTarget();
		// The placeholder is set before loading so a recycled row does not keep the previous cover
		// while the new one loads.
		holder.coverView.setImageResource(R.drawable.listen64);
		holder.coverView.loadImage(task);
		// Rebound on every call because a reused button may have served another book.
		holder.playButton.setTag(book);
		// A null folder is shown as empty text so a recycled row does not keep the previous book's
		// album name.
		if(book.folder!=null)
			holder.albumView.setText(book.folder);
		else
			holder.albumView.setText("");

		return convertView;

	}

}
