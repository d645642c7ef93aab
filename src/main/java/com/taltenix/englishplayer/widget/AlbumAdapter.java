/*
 * Lays out albums as a grid inside a ListView. Each list row is a horizontal LinearLayout with one
 * sub-view per column, and each sub-view shows one album. The adapter reads all its state straight
 * from the owning AlbumListView (albums, columns, coversShrunk, offline and the cover click
 * listener), so that view must set these before rows are drawn. A row's cells map to album indexes
 * columns*position+i. That index is stored as the select button's tag, so AlbumClickListener can
 * report which album was picked.
 */
package com.taltenix.englishplayer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltenix.billing.TaskConfig;
import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.imageview.WebImageView;
import com.taltenix.util.AppLog;
import com.taltenix.util.TextConverter;

final class AlbumAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Owning view, read on every getCount and getView call, so changes to its fields show up after
	 * notifyDataSetChanged.
	 */
	final AlbumListView listView;

	public AlbumAdapter(AlbumListView listView) {
		super();
		this.listView = listView;
		this.inflater = LayoutInflater.from(listView.getContext());
	}

	// one row holds listView.columns albums; at least two rows are shown
	public final int getCount() {
		// The ternary covers the whole division. With 5 albums and 2 columns the count is 5/2+1 =
		// 3 rows. With 4 albums it is also 3, and getView then hides every cell of the last row. A
		// null list gives 0, which the minimum below raises to 2.
		int size = listView.albums == null ? 0 : listView.albums.size()
				/ listView.columns + 1;
		if (size <= 2)
			size = 2;
		return size;
	}

	/**
	 * Rows do not map to single items, so no item or id is given; album picks go through the
	 * select buttons instead.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		AppLog.debug("AlbumListView", "getView:" + position);
		// Reuse needs a non-null convertView whose holder has exactly as many cells as columns has
		// now, since onLayout can change columns between calls.
		if (convertView == null || ((AlbumViewHolder) convertView.getTag()).subItems.length != listView.columns) {
			convertView = inflater.inflate(R.layout.album_list_item, null);
			holder = new AlbumViewHolder();
			// The cell count is fixed when a row view is made; a recycled row with another column
			// count is made again.
			holder.subItems = new View[listView.columns];
			LinearLayout layout = (LinearLayout) convertView;
			// Weight 1 on every cell splits the row width evenly among the columns.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			for (int i = 0; i < listView.columns; i++) {
				holder.subItems[i] = inflater.inflate(
						R.layout.album_list_sub_item, null);
				layout.addView(holder.subItems[i], params);
				FrameLayout coverLayout = (FrameLayout) holder.subItems[i]
						.findViewById(R.id.frameLayoutCover);
				// Shrinking applies only if the frame already has a measured size; both sides then
				// become two thirds, e.g. 150x200 pixels turns into 100x133.
				if (listView.coversShrunk) {
					int width = coverLayout.getWidth();
					int height = coverLayout.getHeight();
					if (width > 0 && height > 0) {
						ViewGroup.LayoutParams coverParams = coverLayout
								.getLayoutParams();
						if (coverParams != null) {
							coverParams.width = width * 2 / 3;
							coverParams.height = height * 2 / 3;
							coverLayout.setLayoutParams(coverParams);
						}
					}
				}
				final Button btn = (Button) holder.subItems[i]
						.findViewById(R.id.buttonSelect);
				// All cells share one listener; the album it reports comes from the tag set on
				// this button in the loop below.
				btn.setOnClickListener(listView.coverClickListener);
			}
			convertView.setTag(holder);
			AppLog.debug("AlbumListView", "create new convert View"
					+ convertView);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
			AppLog.debug("AlbumListView", "old convert View" + convertView);
		}
		// Every cell is refilled on each call, since a recycled row still holds the data of the
		// row it last showed.
		for (int i = 0; i < listView.columns; i++) {
			// E.g. with 3 columns, row 2, cell 1 maps to album 7.
			int dataIndex = this.listView.columns * position + i;
			TextView nameView = (TextView) holder.subItems[i]
					.findViewById(R.id.textName);
			WebImageView coverView = (WebImageView) holder.subItems[i]
					.findViewById(R.id.imageStoryBookCover);
			Button selectButton = (Button) holder.subItems[i]
					.findViewById(R.id.buttonSelect);
			LinearLayout ratingLayout = (LinearLayout) holder.subItems[i]
					.findViewById(R.id.linearLayoutRating);
			// The tag is set even for an empty cell, but that cell is made invisible below, so it
			// receives no touches.
			selectButton.setTag(dataIndex);
			if (dataIndex < listView.albums.size()) {
				Album album = (Album) this.listView.albums
						.get(dataIndex);
				String albumName = album.title;
				// In debug mode titles pass through TextConverter before display.
				if (AppSettings.debugMode) {
					albumName = TextConverter.convert(albumName);
				}
				nameView.setText(albumName);

				TaskConfig cover = album.getCovers();
				// Setting the placeholder before loadImage replaces the previous album's cover in
				// a recycled cell.
				coverView.setScaleType(ImageView.ScaleType.FIT_XY);
				coverView.setImageResource(R.drawable.english_text);
				coverView.loadImage(cover);

				holder.subItems[i].setVisibility(View.VISIBLE);

				TextView textView = (TextView) holder.subItems[i]
						.findViewById(R.id.textAlbumInfo);
				ImageView imageView = (ImageView) holder.subItems[i]
						.findViewById(R.id.imageLocation);
				// Scanned albums hide the rating and show the phone icon; their text is the
				// description once ready, else the new-album label.
				if (album.scanned) {
					ratingLayout.setVisibility(View.INVISIBLE);
					if (album.ready) {
						textView.setText(album.description);
					} else {
						textView.setText(R.string.new_album);
					}
					imageView.setImageResource(R.drawable.phone36);
				} else {
					// Unscanned albums show their default level as the rating. Offline they get an
					// empty text and the phone icon. Online they get the internet icon and either
					// the description or, for a path shorter than 5 characters, the coming-soon
					// label.
					RatingBar bar = (RatingBar) ratingLayout
							.findViewById(R.id.ratingBar);
					bar.setRating(album.defaultLevel);
					if (listView.offline) {
						textView.setText("");
						imageView.setImageResource(R.drawable.phone36);
					} else {
						if (album.getPath().length() < 5) {
							textView.setText(R.string.coming_soon);
						} else {
							textView.setText(album.description);
						}
						imageView.setImageResource(R.drawable.internet36);
					}
				}
			} else {
				// Cells past the end of the list stay in the layout as INVISIBLE, so the remaining
				// cells keep their width.
				holder.subItems[i].setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
