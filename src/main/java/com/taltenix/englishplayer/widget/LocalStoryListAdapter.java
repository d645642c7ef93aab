/*
 * Turns the stories list of a LocalStoryListView into rows built from local_booklist_item, reading
 * that view's hideSort, showRating, storyClickListener and formatLastRead as it binds. getView
 * inflates a row only when no recycled view is given, keeps its child views in a
 * LocalStoryViewHolder stored as the row's tag, and rebinds that holder on every call. Each play
 * button shares the view's story listener and carries its row position as tag.
 */
package com.taltenix.englishplayer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltenix.billing.TaskConfig;
import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.imageview.WebImageView;
import com.taltenix.util.AppLog;
import com.taltenix.util.TextConverter;

final class LocalStoryListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final LocalStoryListView listView;

	public LocalStoryListAdapter(LocalStoryListView listView) {
		this.listView = listView;
		inflater = LayoutInflater.from(listView.getContext());
	}
	

	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows appear until stories is set.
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
		AppLog.debug("LocalStoryListView", "getView:"+position);
		LocalStoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.local_booklist_item, null);
			holder = new LocalStoryViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textName);
			holder.coverView = (WebImageView) convertView
					.findViewById(R.id.imageStoryBookCover);
			holder.lastReadView = (TextView) convertView
					.findViewById(R.id.textLastRead);
			holder.masterLevelView = (TextView) convertView
					.findViewById(R.id.textMasterLevel);
			holder.readTimesView = (TextView) convertView
					.findViewById(R.id.textReadtimes);
			holder.lockView = (ImageView) convertView
					.findViewById(R.id.imageLock);
			// hideSort is applied only when a row is first inflated; a recycled row keeps the
			// visibility it got then.
			if (listView.hideSort) {
				holder.lastReadView.setVisibility(View.GONE);
				holder.masterLevelView.setVisibility(View.GONE);
			}
			holder.playButton=(Button)convertView.findViewById(R.id.buttonPlay);
			// Attached once per inflated row; the row is identified by the position tag set on
			// each bind below.
			holder.playButton.setOnClickListener(listView.storyClickListener);
			convertView.setTag(holder);
			AppLog.debug("LocalStoryListView", "create new convert View"+convertView);
		}else{
			holder=(LocalStoryViewHolder)convertView.getTag();
			AppLog.debug("LocalStoryListView", "old convert View"+convertView);

		}
		  
		StoryBook book=(StoryBook) listView.stories.get(position);
		String title=book.title;
		if(AppSettings.debugMode)
			title=TextConverter.convert(book.title);
		
		// Numbering is 1-based: position 0 shows as "1. " plus the title.
		holder.titleView.setText( (position+1)+". "+title);
		TaskConfig task=book.getDownloadTarget();
		// The placeholder is set before loading so a recycled row does not keep the previous
		// book's cover while the new one loads.
		holder.coverView.setImageResource(R.drawable.listen64);
		holder.coverView.loadImage(task);
		// Rebound on every call because a reused button may have served another position.
		holder.playButton.setTag(position);
		if(!listView.hideSort){
			holder.lastReadView.setText(listView.formatLastRead(book));
			holder.masterLevelView.setText(listView.getContext().getText(R.string.master_level)+":"+book.playCount);
			holder.readTimesView.setText(listView.getContext().getText(R.string.read_times)+":"+book.fileSize);
		}else {
			// Only positions 0 and 1 show the unlock icon; from position 2, the third row, the
			// lock icon is shown.
			if(listView.showRating&&position>=2){
				holder.lockView.setImageResource(R.drawable.lock);
			}else{
				holder.lockView.setImageResource(R.drawable.unlock);
			}
			// In this mode the read-times view shows the book's folder instead.
			holder.readTimesView.setText(book.folder);
		}

		return convertView;

	}

}
