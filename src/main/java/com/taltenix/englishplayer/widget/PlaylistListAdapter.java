/*
 * Binds the playlists list of a PlaylistListView to rows built from playlist_list_item, each
 * showing a number, the playlist name and a fixed playlist icon. A row is inflated only when no
 * recycled view is given; its views are kept in a PlaylistViewHolder stored as the row's tag and
 * reused on later calls. Each play button shares the view's clickListener and carries the Playlist
 * itself as its tag.
 */
package com.taltenix.englishplayer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.imageview.WebImageView;
import com.taltenix.util.AppLog;

final class PlaylistListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final PlaylistListView listView;

	public PlaylistListAdapter(PlaylistListView listView) {
		this.listView = listView;
		inflater = LayoutInflater.from(listView.getContext());
	}
	

	@Override
	public final int getCount() {
		// A null list counts as zero rows.
		return listView.playlists==null?0:listView.playlists.size();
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
		AppLog.debug("PlaylistListView", "getView:"+position);
		PlaylistViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.playlist_list_item, null);
			holder = new PlaylistViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textName);
			holder.coverView = (WebImageView) convertView
					.findViewById(R.id.imageStoryBookCover);
			holder.playButton=(Button)convertView.findViewById(R.id.buttonPlay);
			holder.playButton.setOnClickListener(listView.clickListener);
			convertView.setTag(holder);
			AppLog.debug("PlaylistListView", "create new convert View"+convertView);
		}else{
			holder=(PlaylistViewHolder)convertView.getTag();
			AppLog.debug("PlaylistListView", "old convert View"+convertView);

		}
		  
		Playlist playlist=(Playlist) listView.playlists.get(position);
		
		// Numbering is 1-based: position 0 shows as "1. " plus the name.
		holder.titleView.setText( (position+1)+". "+playlist.name);
		holder.coverView.setImageResource(R.drawable.ic_mp_playlist_list);
		// Set on every bind because a recycled button may still hold the playlist of an earlier
		// row.
		holder.playButton.setTag(playlist);

		return convertView;

	}

}
