/*
 * Posted by StoryBook.notifyChanged to tell the listener, if one is set, on the handler's thread
 * that the story changed.
 */
package com.taltenix.englishplayer.core;

final class StoryChangedNotifier implements Runnable
{
	StoryChangedNotifier(StoryBook story, boolean visible){
		super();
        this.story = story;
        this.visible = visible;
	}

	@Override
	public final void run()
	{
		if (story.listener != null){
			story.listener.onChanged();
		}
	}

	final StoryBook story;
    private final boolean visible;

}
