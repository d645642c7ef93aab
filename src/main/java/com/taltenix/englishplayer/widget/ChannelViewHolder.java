package com.taltenix.englishplayer.widget;

import android.widget.TextView;

import com.taltenix.imageview.WebImageView;

/**
 * Caches the views of one channel row so recycled rows skip lookups.
 */
final class ChannelViewHolder {
	TextView nameView;
	WebImageView coverView;
	TextView descView;
}
