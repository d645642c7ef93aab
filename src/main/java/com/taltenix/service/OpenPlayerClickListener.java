/*
 * Opens MediaPlaybackActivity on click, starting it from the clicked view's own context rather
 * than a stored one.
 */
package com.taltenix.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taltenix.englishplayer.MediaPlaybackActivity;

final class OpenPlayerClickListener implements View.OnClickListener 
{
	@Override
	public final void onClick(final View v) 
	{
		Context c = v.getContext();
		c.startActivity(new Intent(c, MediaPlaybackActivity.class));
	}
}
