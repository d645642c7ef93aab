/*
 * Holds the per-column cell views of one album row, stored as the row's tag so a recycled row can
 * be refilled without inflating again.
 */
package com.taltenix.englishplayer.widget;

import android.view.View;

final class AlbumViewHolder {
	View[] subItems;
}
