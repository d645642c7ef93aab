/*
 * Posted when a story download starts writing; it calls the listener's onDownloadStarted if one is
 * set.
 */
package com.taltenix.englishplayer.core;

final class StoryStartNotifier implements Runnable
{

	StoryStartNotifier(StoryBook storybook)
	{
		story = storybook;
	}

	@Override
	public final void run()
	{
		if (story.listener != null){
			story.listener.onDownloadStarted();
		}
	}

	final StoryBook story;
}
