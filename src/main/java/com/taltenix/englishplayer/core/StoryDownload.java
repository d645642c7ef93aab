/*
 * Fetches a channel listing from one url and parses it into story items. onResponse runs the
 * parser into pendingItems and posts StoryDownloadDoneTask. That task copies pendingItems into
 * items on the handler thread and calls notifyStart or notifyEnd depending on the parse result
 * held in cancelled. setUrl must be called first, since with an empty url getUrlCount is 0.
 */
package com.taltenix.englishplayer.core;

import android.os.Handler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.HttpTask;
import com.taltenix.util.AppUtil;

public final class StoryDownload extends HttpTask
{
	public StoryDownload(String base)
	{
		items = new ArrayList();
		pendingItems = new ArrayList();
		url = "";
		title = "";
		id = "";
		description = "";
		baseUrl = base;
		if (baseUrl == null || baseUrl.length() == 0)
			baseUrl = AppSettings.getCurrentHost();
	}

	@Override
	public final String getUrl(int index)
	{
		String url = this.url;
		// Relative urls get baseUrl prefixed.
		if (!url.startsWith("http"))
		{
			url = (new StringBuilder(String.valueOf(baseUrl))).append(this.url).toString();
		}
		return url;
	}

	@Override
	public final void onResponse(int index, InputStream inputstream, int i, int j)
	{
		cancelled = ResponseParser.parseChannel(inputstream, this, pendingItems,baseUrl);
		// When the parser returns false, pendingItems is emptied here, so the posted task
		// publishes an empty list.
		if (!cancelled)
			pendingItems.clear();
		Handler handler = AppContextHolder.getInstance().getHandler();
		StoryDownloadDoneTask storydownloaddonetask = new StoryDownloadDoneTask(this);
		handler.post(storydownloaddonetask);
	}

	public final void setUrl(String s)
	{
		// Absolute urls also reset baseUrl to their scheme and host, so later relative paths
		// resolve against them.
		if (s.startsWith("http"))
		{
			String s1 = AppUtil.getSchemeHost(s);
			if (s1 != null && s1.length() > 0)
				baseUrl = s1;
		}
		// A relative url keeps whatever baseUrl was already set.
		url = s;
	}

	@Override
	public final int getUrlCount()
	{
		int i;
		if (url != null && url.length() > 0)
			i = 1;
		else
			i = 0;
		return i;
	}

	@Override
	public final void skip()
	{
	}

	@Override
	public final int getTimeout()
	{
		return 0;
	}

	/**
	 * Unlike getUrl(int), this returns the stored url without any baseUrl prefix, and "" in place
	 * of null.
	 */
	public final String getUrl()
	{
		String s;
		if (url == null)
			s = "";
		else
			s = url;
		return s;
	}

	public int readLevel;
	public List items;
	public List pendingItems;
	private String url;
	private String baseUrl;
	public int rightLevel;
	public String title;
	public String id;
	public String description;
}
