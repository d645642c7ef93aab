/*
 * Runs on the handler after a channel fetch; it replaces items with pendingItems and calls
 * notifyStart when the parse returned true, notifyEnd otherwise.
 */
package com.taltenix.englishplayer.core;

final class StoryDownloadDoneTask implements Runnable
{

	StoryDownloadDoneTask(StoryDownload storydownload)
	{
		download = storydownload;
	}

	@Override
	public final void run()
	{
		download.items.clear();
		download.items.addAll(download.pendingItems);
		// cancelled carries the parse result, as in AlbumLoadTask
		if (download.cancelled)
			download.notifyStart();
		else
			download.notifyEnd();
	}

	final StoryDownload download;
}
