/*
 * Holds the cover, play button, title and album views of one playlist story row for reuse.
 */
package com.taltenix.englishplayer.widget;

import android.widget.Button;
import android.widget.TextView;

import com.taltenix.imageview.WebImageView;

final class PlaylistStoryViewHolder {
	WebImageView coverView;
	Button playButton;
	TextView titleView;
	TextView albumView;
}
