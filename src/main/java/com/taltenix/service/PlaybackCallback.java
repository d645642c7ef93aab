package com.taltenix.service;

/**
 * Told by MediaPlaybackService when the lyrics of the current story have been loaded.
 */
public interface PlaybackCallback {
	public void onLyricsChanged();
}
