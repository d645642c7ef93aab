/*
 * Posted when saving a story stream throws; it calls the listener's onFinished(false) if one is
 * set.
 */
package com.taltenix.englishplayer.core;

final class StoryFailedNotifier implements Runnable
{

	StoryFailedNotifier(StoryBook storybook)
	{
		story = storybook;
	}

	@Override
	public final void run()
	{
		if (story.listener != null){
			story.listener.onFinished(false);
		}
	}

	final StoryBook story;
}
