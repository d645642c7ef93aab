/*
 * Describes one story and downloads its page files into a local .epd file, then records the
 * resulting size in the local database. The HTTP framework asks getUrl for each page index and
 * passes each response to onResponse, which calls download. download posts start, progress,
 * failure, empty and changed notices to the app handler, so the listener hears them on that
 * thread. writtenBytes and percent are updated from the writing side. equals and hashCode use only
 * id, so two stories with the same id are treated as one in collections.
 */
package com.taltenix.englishplayer.core;

import android.os.Handler;

import com.taltenix.db.Database;
import com.taltenix.db.LocalDatabase;
import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.HttpTask;
import com.taltenix.billing.TaskConfig;
import com.taltenix.util.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StoryBook extends HttpTask implements Serializable
{

	public StoryBook(String s)
	{
		pages = new ArrayList();
		localFile = "";
		local = false;
		playCount = 0;
		lastModified = 0L;
		fileSize = 0L;
		writtenBytes = 0;
		percent = 0;
		id = "";
		downloadTarget = new TaskConfig();
		baseUrl = s;
		if (baseUrl == null || baseUrl.length() == 0)
			baseUrl = AppSettings.getCurrentHost();
		note = "";
		lyricsPath = "";
	}

	/**
	 * Downloaded means the story is local, or its file exists and its length equals a positive
	 * size; for example, size 1264 needs exactly 1264 bytes on disk, and size 0 never matches.
	 */
	private boolean isDownloaded(String id, int size)
	{
		boolean flag;
		if (local)
			flag = true;
		else
		{
			String path = getLocalPath(id);
			File file = new File(path);
			long l = file.length();
			flag = file.exists() && size > 0 && l == size;
		}
		return flag;
	}

	@Override
	public final String getUrl(int i)
	{
		String s;
		if (offline)
		{
			s = "";
		} else
		{
			prepare();
			boolean flag = isDownloaded(id, expectedSize);
			// An empty string is returned both offline and when the local file is already
			// complete, so no address is handed out in those cases.
			s = "";
			if(!flag){
				s = (String)pages.get(i);
				if (!s.startsWith("http"))
				{
					// The two strings are joined with no separator, so baseUrl must carry its own
					// trailing slash for relative pages.
					s = (new StringBuilder(String.valueOf(baseUrl))).append(s).toString();
				}
			}
				
		}
		return s;
	}

	@Override
	public final void onResponse(int index, InputStream inputstream, int i, int j)
	{
		// No output stream is passed, so a response only writes the local file.
		download(index, inputstream, i, j, (OutputStream)null);
	}

	public final void download(int index, InputStream input, int length, int rangeStart, OutputStream output)
	{
		boolean failed = false;
		Handler handler = AppContextHolder.getInstance().getHandler();
		if (input == null)
		{
			// A missing stream reaches the listener as onFinished(true).
			handler.post(new StoryEmptyNotifier(this));
		} else
		{
			// The counters restart at zero for each response, so progress is per response.
			writtenBytes = 0;
			percent = 0;
			// For example length=1000, rangeStart=200 and a buffer size of 64 give expectedSize 1264.
			expectedSize = length + rangeStart + AppSettings.getBufferSize();
			String path = getLocalPath(id);
			// When the file is already complete the stream is not read; it is only copied to
			// output if one is given.
			if (isComplete())
			{
				if (output != null)
				{
					AppUtil.copyFileTo(output, path, 0);
				}
			} else
			{
				String s1 = (String)pages.get(index);
				handler.post(new StoryStartNotifier(this));
				// This runnable is built once and reposted by the write listener, reading the
				// latest writtenBytes each time it runs.
				Runnable runnable = new ProgressNotifier(this, length,rangeStart);
				try
				{
					StreamWriteListener writelistener = new StreamWriteListener(this, length,handler,runnable);
					AppUtil.saveStreamToFile(input, path, writelistener, AppSettings.getRandomBytes(), rangeStart, output);
				}
				catch (Exception exception)
				{
					failed = true;
					exception.printStackTrace();
				}
				// The input is closed whether or not saving failed; a close error is only printed.
				try
				{
					input.close();
				}
				catch (IOException ioexception)
				{
					ioexception.printStackTrace();
				}
			}
			if (failed)
			{
				handler.post(new StoryFailedNotifier(this));
			} else
			{
				if (offline && (length <= 0))
				{
					// Offline downloads with no reported length record a size of 0.
					expectedSize = 0;
				} else
				{
					// Takes the larger of bytes written and the reported length, then adds buffer
					// size and rangeStart.
					expectedSize = writtenBytes > length ? writtenBytes : length;
					// For example, writtenBytes 900, length 1000, rangeStart 200 and a buffer size
					// of 64 give 1264.
					expectedSize += AppSettings.getBufferSize();
					expectedSize += rangeStart;
				}
				LocalDatabase localdatabase = PlayerManager.getInstance().database;
				if (id != null && id.length() != 0)
				{
					// Double quotes in id are doubled so the value stays inside the quoted SQL
					// literal.
					String s2 = (new StringBuilder("update table_mystory set size =\"")).append(expectedSize).append("\" where ").append("id=\"").append(id.replace("\"", "\"\"")).append("\"").toString();
					// When the update result maps to row id -1, the whole story is saved as a new
					// row instead.
					if (LocalDatabase.toRowId(localdatabase.execute(s2)) == -1L)
					{
						Database.saveStory(localdatabase, this, "table_mystory");
					}
				}
				if (offline)
				{
					// The flag passed to notifyChanged is the inverse of offline.
					notifyChanged(false);
				} else
				{
					notifyChanged(true);
				}
			}
		}
	}

	public final void setListener(StoryListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Split on commas with no trimming, so "a.mp3, b.mp3" keeps the leading space on the second
	 * page; null leaves pages unchanged.
	 */
	public final void setPages(String s)
	{
		if (s != null)
		{
			pages.clear();
			String as[] = s.split(",");
			int i = as.length;
			for (int j = 0; j < i; j++)
			{
				String s1 = as[j];
				pages.add(s1);
			}

		}
	}

	public final void setDownloadTarget(String url, String smallUrl, boolean asGiven)
	{
		// Relative targets get baseUrl prefixed on both url and thumbnailUrl unless asGiven is set.
		if (!asGiven && !url.startsWith("http"))
		{
			downloadTarget.url = (new StringBuilder(String.valueOf(baseUrl))).append(url).toString();
			downloadTarget.thumbnailUrl = (new StringBuilder(String.valueOf(baseUrl))).append(smallUrl).toString();
		} else
		{
			downloadTarget.thumbnailUrl = smallUrl;
			downloadTarget.url = url;
		}
	}

	public final String getLocalPath(String id)
	{
		String s1;
		if (local)
			s1 = localFile;
		else
			s1 = (new StringBuilder(String.valueOf(AppSettings.getAppDir()))).append("/").append(folder).append("/").append(AppUtil.withExtension(id, ".epd")).toString();
		return s1;
	}

	public final void setOffline(boolean flag)
	{
		offline = flag;
	}

	public final void setLyricsPath(String s)
	{
		lyricsPath = s;
		if (lyricsPath == null)
			lyricsPath = "";
	}

	public final void notifyChanged(boolean visible)
	{
		Handler handler = AppContextHolder.getInstance().getHandler();
		handler.post(new StoryChangedNotifier(this, visible));
	}

	@Override
	public final int getUrlCount()
	{
		// One url per page, so getUrl and onResponse indexes match positions in pages.
		return pages.size();
	}

	public final int getLocalFileSize(String id)
	{
		// A missing file has length 0; the long length is narrowed to int.
		return (int)(new File(getLocalPath(id))).length();
	}

	@Override
	public final void skip()
	{
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean flag = true;
		if (this == obj)
		{
			flag = true;
		} else
		{
			if (obj == null)
			{
				flag = false;
			} else
			{
				if (getClass() != obj.getClass())
				{
					flag = false;
				} else
				{
					StoryBook story = (StoryBook)obj;
					if (id == null)
					{
						if (story.id != null)
						{
							flag = false;
						}
					} else
					if (!id.equals(story.id))
					{
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	@Override
	public final int getTimeout()
	{
		// Returns 0 for a local file under 539 bytes, otherwise its size less 400; for example,
		// 1000 bytes gives 600.
		int i = getLocalFileSize(id);
		int j;
		if (i < 539)
			j = 0;
		else
			j = i - 400;
		return j;
	}

	@Override
	public final int hashCode()
	{
		int i;
		if (id == null)
			i = 0;
		else
			i = id.hashCode();
		// Follows id only, matching equals; a null id hashes to 31.
		return i + 31;
	}

	public final TaskConfig getDownloadTarget()
	{
		return downloadTarget;
	}

	/**
	 * Deletes and then saves the row so the stored copy reflects every current field; stories
	 * without an id are not stored.
	 */
	public final void persist()
	{
		LocalDatabase localdatabase = PlayerManager.getInstance().database;
		if (id != null && id.length() != 0)
		{
			Database.delete(localdatabase, id, "table_mystory");
			Database.saveStory(localdatabase, this, "table_mystory");
		}
	}

	public final boolean prepare()
	{
		if (local){
		}
		return true;
	}

	public final void updateChecksum()
	{
		// List.hashCode depends on content and order, so the same pages in the same order give the
		// same version.
		version = 1 + pages.hashCode();
		state = 1;
	}

	public final boolean hasFlashPage()
	{
		boolean flag = false;
		// Local stories never report flash pages; others do when any page ends in .swf or .SWF,
		// and mixed case such as .Swf is not matched.
		if (local)
			flag = false;
		else
			for (Iterator iterator = pages.iterator(); iterator.hasNext();)
			{
				String s = (String)iterator.next();
				if (s != null && (s.endsWith(".swf") || s.endsWith(".SWF")))
				{
					flag = true;
					break;
				}
			}

		return flag;
	}

	public final String getLocalServerUrl()
	{
		// Builds a loopback address on AppSettings' server port, with the .epd name of id as its
		// path.
		return (new StringBuilder("http://127.0.0.1:")).append(AppSettings.getServerPort()).append("/").append(AppUtil.withExtension(id, ".epd")).toString();
	}

	public final boolean isComplete()
	{
		boolean flag;
		if (local)
			flag = true;
		else
			flag = isDownloaded(id, expectedSize);
		return flag;
	}

	public final String getLyricsPath()
	{
		String s;
		// An explicit lyricsPath wins, resolved against baseUrl when relative.
		if (lyricsPath != null && lyricsPath.length() > 0)
		{
			String s1 = lyricsPath;
			String s3 = "http";
			if (!s1.startsWith(s3))
			{
				String s4 = (new StringBuilder(String.valueOf(baseUrl))).append(lyricsPath).toString();
				s = s4;
			} else
			{
				String s2 = lyricsPath;
				s = s2;
			}
		} else
		if (pages == null || pages.size() == 0)
		{
			s = "";
		} else
		{
			String s5 = (String)pages.get(0);
			if (s5 == null || s5.length() == 0)
			{
				s = "";
			} else
			{
				String s6 = "http";
				if (!s5.startsWith(s6))
				{
					String s7 = (new StringBuilder(String.valueOf(baseUrl))).append(s5).toString();
					s5 = s7;
				}
				// The first page's extension is swapped for .lrc, so page a.mp3 gives baseUrl plus
				// a.lrc; a page with no dot, or with a dot only at index 0, gives "".
				int i = s5.lastIndexOf(".");
				if (i > 0)
				{
					String s8 = s5.substring(0, i);
					String s9 = ".lrc";
					s = (new StringBuilder(String.valueOf(s8))).append(s9).toString();
				} else
				{
					s = "";
				}
			}
		}
		return s;
	}

	private String lyricsPath;
	public String id;
	public String author;
	public String folder;
	public int progress;
	public String description;
	public String albumId;
	private TaskConfig downloadTarget;
	StoryListener listener;
	public String title;
	/**
	 * Page paths from setPages, either absolute or relative to baseUrl.
	 */
	public List pages;
	public int version;
	public boolean playable;
	public int state;
	public int checksum;
	/**
	 * Path used instead of the app directory layout when local is set.
	 */
	public String localFile;
	public int playCount;
	public long lastModified;
	public long fileSize;
	/**
	 * Set by StreamWriteListener for the current response and read by ProgressNotifier.
	 */
	int writtenBytes;
	public boolean local;
	int percent;
	public String baseUrl;
	public String note;
	public int readBytes;
	public boolean finished;
	/**
	 * Size the complete local file must have; also written to the database size column.
	 */
	public int expectedSize;
	/**
	 * When set, getUrl returns "" and write progress is neither stored in percent nor posted.
	 */
	boolean offline;

}
