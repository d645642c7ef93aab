/*
 * Caches the child views of one local story row so a recycled row can be rebound without searching
 * its layout again.
 */
package com.taltenix.englishplayer.widget;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltenix.imageview.WebImageView;

final class LocalStoryViewHolder {
	WebImageView coverView;
	Button playButton;
	ImageView lockView;
	TextView titleView;
	TextView lastReadView;
	TextView masterLevelView;
	TextView readTimesView;
}
