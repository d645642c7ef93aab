/*
 * Receives the running byte count while a story stream is saved and stores it in the story. Unless
 * the story is offline, it also updates percent, reposts the shared progress runnable to the
 * handler and returns true; offline it returns false.
 */
package com.taltenix.englishplayer.core;

import android.os.Handler;

import com.taltenix.util.AppLog;
import com.taltenix.util.ProgressCallback;

final class StreamWriteListener implements ProgressCallback
{

	StreamWriteListener(StoryBook storybook, int i, Handler handler1, Runnable runnable)
	{
		story = storybook;
		totalBytes = i;
		handler = handler1;
		onDone = runnable;
	}

	@Override
	public final boolean onProgress(int i)
	{
		boolean flag;
		story.writtenBytes = i;

		AppLog.debug("StoryBook",(new StringBuilder("mWritedBytes:")).append(story.writtenBytes).toString());
		int j;
		if (totalBytes == 0)
			j = 0;
		else
			j = (int) ((100L * story.writtenBytes) / totalBytes);
		if (story.offline)
			flag = false;
		else
		{
			story.percent = j;
			handler.post(onDone);
			story.prepare();
			flag = true;
		}
		
		return flag;
	}

	final StoryBook story;
	private final int totalBytes;
	private final Handler handler;
	private final Runnable onDone;
}
