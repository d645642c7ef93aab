/*
 * Forwards each audio focus change to the service's handler as message 5, carrying the focus
 * change value in arg1.
 */
package com.taltenix.service;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener 
{
	final MediaPlaybackService service;
	
	AudioFocusListener(MediaPlaybackService s)
	{
		service = s;
	}
	
    @Override
    public final void onAudioFocusChange(int focusChange) 
    {
    	service.handler.obtainMessage(5, focusChange, 0).sendToTarget();
    }
}
