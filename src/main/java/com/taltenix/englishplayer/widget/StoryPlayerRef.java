/*
 * Wraps a single StoryPlayerView reference and adds no behaviour.
 */
package com.taltenix.englishplayer.widget;

public final class StoryPlayerRef {
	final StoryPlayerView playerView;

	StoryPlayerRef(StoryPlayerView playerView) {
		this.playerView = playerView;
	}

}
