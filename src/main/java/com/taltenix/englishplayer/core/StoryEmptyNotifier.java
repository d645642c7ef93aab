/*
 * Posted when a story download receives no stream; it calls the listener's onFinished(true) if one
 * is set.
 */
package com.taltenix.englishplayer.core;

final class StoryEmptyNotifier implements Runnable
{

	StoryEmptyNotifier(StoryBook storybook)
	{
		story = storybook;
	}

	@Override
	public final void run()
	{
		if (story.listener != null){
			story.listener.onFinished(true);
		}
	}

	final StoryBook story;
}
