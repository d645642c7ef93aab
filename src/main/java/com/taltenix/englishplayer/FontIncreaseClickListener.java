/*
 * Grows the activity's lyrics text by 2 pixels per click, with 34 as the upper bound, and saves
 * the new size under "lyrics_font" in Prefs.
 */
package com.taltenix.englishplayer;

import android.util.TypedValue;
import android.view.View;

import com.taltenix.util.Prefs;

final class FontIncreaseClickListener implements View.OnClickListener {
	final MediaPlaybackActivity activity;
	FontIncreaseClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view)
	{
		// getTextSize reports pixels, so the size is set back with COMPLEX_UNIT_PX; 30 becomes 32,
		// and any size of 34 or more becomes 34.
		float newSize = 34;
		float textSize = activity.lyricsText.getTextSize();
		if (textSize < 34)
			newSize = textSize + 2;
		
		// The float is truncated when stored, so 17.5 is saved as 17.
		Prefs.putInt(activity, "lyrics_font", (int) newSize);
		activity.lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
	}
}
