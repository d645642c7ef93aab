/*
 * Posted during a story download to report progress to the story's listener: a percent from
 * writtenBytes over the reported length, and a byte position counted from the range start.
 */
package com.taltenix.englishplayer.core;

import com.taltenix.util.AppLog;

final class ProgressNotifier implements Runnable
{

	ProgressNotifier(StoryBook book, int i, int j){
		story = book;
		totalBytes = i;
		offset = j;
	}

	@Override
	public final void run()
	{
		
		int i;
		// With no known length it reports a fixed 50 percent; otherwise, for example, 300 of 1200
		// bytes gives 25. The long multiply keeps writtenBytes * 100 from overflowing int.
		if (totalBytes == 0){
			i = 50;
		}
		else{
			AppLog.debug("StoryBook",(new StringBuilder("mWritedBytes:")).append(story.writtenBytes).append(" TotalBytes:").append(totalBytes).toString());
			i = (int) ((story.writtenBytes * 100L) / totalBytes);
		}
		if (story.listener != null)
			story.listener.onProgress(i, offset + story.writtenBytes);
	}

	final StoryBook story;
	private final int totalBytes;
	private final int offset;

}
