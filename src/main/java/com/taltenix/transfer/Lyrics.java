package com.taltenix.transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * The timed lines of an .lrc text, ordered by time. Each line is a DownloadItem whose url holds
 * the words and bytesDone the time in milliseconds; a line with several [mm:ss.xx] tags gives one
 * item per tag, and tags that are no time ([ti:...]) are skipped.
 */
public final class Lyrics {
	private final List items = new ArrayList();

	public static Lyrics parse(String text) {
		Lyrics lyrics = new Lyrics();
		if (text == null)
			return lyrics;
		String[] lines = text.replace("\uFEFF", "").split("\r\n|\r|\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n].trim();
			List times = new ArrayList();
			int end = 0;
			while (line.startsWith("[", end) && line.indexOf(']', end) > 0) {
				int close = line.indexOf(']', end);
				long time = toTime(line.substring(end + 1, close));
				if (time >= 0)
					times.add(Long.valueOf(time));
				end = close + 1;
			}
			String words = line.substring(end).trim();
			for (int t = 0; t < times.size(); t++) {
				DownloadItem item = new DownloadItem(lyrics, 0);
				item.bytesDone = ((Long) times.get(t)).longValue();
				item.url = words;
				int i = lyrics.items.size();
				while (i > 0 && ((DownloadItem) lyrics.items.get(i - 1)).bytesDone > item.bytesDone)
					i--;
				lyrics.items.add(i, item);
			}
		}
		return lyrics;
	}

	/**
	 * "mm:ss.xx" in milliseconds, -1 for any other tag.
	 */
	private static long toTime(String tag) {
		int colon = tag.indexOf(':');
		try {
			return Math.round((Long.parseLong(tag.substring(0, colon)) * 60 + Double.parseDouble(tag.substring(colon + 1))) * 1000);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public final int getCount() {
		return items.size();
	}

	public final DownloadItem getItem(int i) {
		return (DownloadItem) items.get(i);
	}
}
