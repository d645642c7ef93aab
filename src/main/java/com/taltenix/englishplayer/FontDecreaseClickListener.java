/*
 * Shrinks the activity's lyrics text by 2 pixels per click, with 12 as the lower bound, and saves
 * the new size under "lyrics_font" in Prefs.
 */
package com.taltenix.englishplayer;

import android.util.TypedValue;
import android.view.View;

import com.taltenix.util.Prefs;

final class FontDecreaseClickListener implements View.OnClickListener {
	final MediaPlaybackActivity activity;
	FontDecreaseClickListener(MediaPlaybackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view)
	{	
		// getTextSize reports pixels, so the size is set back with COMPLEX_UNIT_PX to keep units
		// equal; 20 becomes 18, and any size of 12 or less becomes 12.
		float newSize = 12;
		float textSize = activity.lyricsText.getTextSize();
		if (textSize > 12)
			newSize = textSize - 2;
		
		// The float is truncated when stored, so 17.5 is saved as 17.
		Prefs.putInt(activity, "lyrics_font", (int) newSize);
		activity.lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
	}
}
