/*
 * Static parsers that turn JSON response streams into the app's model objects and settings.
 * parseBookList fills an Album and its loadedTracks. parseCatalog fills the catalog info, the
 * album and channel lists and the ad settings, and parseChannel fills one channel's albums. The
 * list parsers return false on a read error, on malformed JSON or on a missing required key, and
 * objects filled before a failure keep what was set. parseLogin records the unlock state in Prefs.
 */
package com.taltenix.englishplayer.core;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.util.AppUtil;
import com.taltenix.util.Hasher;
import com.taltenix.util.Prefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

	public static boolean parseBookList(InputStream stream, Album album, String baseUrl) {
		boolean ok;

		// Null input returns false without clearing loadedTracks.
		if (album == null || stream == null)
			return false;
		
		List listTracks = album.loadedTracks;
		// Cleared before reading, so a failed read leaves it empty, while a JSON error partway
		// through the data array leaves the tracks parsed so far; Album.onResponse then clears it
		// because the result is false.
		listTracks.clear();
		
		String buffer;
		try {
			buffer = AppUtil.readTextAfterBom(stream);
		} catch (IOException ee) {
			return false;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(buffer);
			String name = jsonObject.getString("name");
			
			ok = true;
			// Any other name still returns true, with no tracks and the album unchanged.
			if (name.equals("BookList")) {
				album.title = jsonObject.optString("page_name", "");
				// albumId follows the page name, so two lists with the same page_name count as the
				// same album.
				album.albumId = album.title;
				album.appName = jsonObject.optString("app", "");
				// price2 goes through setPrice, so it is clamped to the range 0 to 200; a missing
				// key gives 0.
				album.setPrice(jsonObject.optInt("price2", 0));
				String b = jsonObject.optString("base_url", "");
				// A non-empty base_url replaces the base for the album and for every track built
				// below.
				if (b != null && b.length() > 0) {
					baseUrl = b;
					album.setBaseUrl(baseUrl);
				}
				String cover = jsonObject.optString("page_cover", "");
				String smallSize = jsonObject.optString("page_cover_s", "");
				// The cover is set only when both sizes are given; because walkaround is false,
				// relative paths get baseUrl in front.
				if (cover != null && cover.length() > 0 && smallSize != null && smallSize.length() > 0) { //cover, small cover
					album.setCover(cover, smallSize, false);
				}

				JSONArray jsonarry = jsonObject.getJSONArray("data");
				int length = jsonarry.length();
				for (int i = 0; i < length; i++) {
					JSONObject track = jsonarry.getJSONObject(i);

					StoryBook trackItem = new StoryBook(baseUrl);
					// The keys id, name, cover, cover_small, book_url, rate, price, description
					// and category are required for each track; the rest fall back to defaults.
					trackItem.id = track.getString("id");
					trackItem.title = track.getString("name");
					trackItem.setDownloadTarget(track.getString("cover"), track.getString("cover_small"), false);
					JSONArray content_url = track.getJSONArray("book_url");
					for (int j = 0; j < content_url.length(); j++) {
						String page = content_url.getString(j);
						trackItem.pages.add(page);
					}
					trackItem.progress = track.getInt("rate");
					trackItem.readBytes = track.getInt("price");
					trackItem.author = track.getString("description");
					trackItem.description = track.getString("category");
					trackItem.playable = track.optBoolean("is_new", false);
					trackItem.finished = track.optBoolean("is_pro", false);
					trackItem.setLyricsPath(track.optString("lyrics", ""));
					
					// Tracks point back to their album through albumId, which is how addMyStory
					// later finds the album by its albumId.
					trackItem.albumId = album.title;
					trackItem.folder = album.title;
					trackItem.note = album.appName;
					
					listTracks.add(trackItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ok = false;
		}
		
		return ok;
	}

	/**
	 * Returns true only for status OK with code 0 and a pass longer than three characters; a
	 * missing code defaults to 2 and fails.
	 */
	public static boolean parseLogin(InputStream stream) {
		
		boolean ok = false;

		if (stream != null) {
			StringBuilder buffer;
			try {
				buffer = new StringBuilder();
				// Lines are joined without separators, and the stream is closed here only when
				// reading succeeds.
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 1000);
				String line = reader.readLine();
				while (line != null) {
					buffer.append(line);
					line = reader.readLine();
				}
				stream.close();
			} catch (IOException ee) {
				return ok;
			}
			
			String content = buffer.toString();

			try {
				JSONObject jsonObject = new JSONObject(content);
				
				String status = jsonObject.optString("status", "");
				
				if (status.equals("OK")) {
					int code = jsonObject.optInt("code", 2);
					String pass = jsonObject.optString("pass", "");
					
					// Both codes first store pass, unlock, the hashed device id as appid, and
					// recheckPass false; for code 6, the branch below overwrites each of them and
					// leaves ok false.
					if ((code == 0 || code == 6) && pass != null && pass.length() > 3) {
						String deviceId = AppSettings.getDeviceId(AppContextHolder.getInstance().getContext());
						
						Prefs.putString(AppContextHolder.getInstance().getContext(), "pass", pass);
						Prefs.putBoolean(AppContextHolder.getInstance().getContext(), "unlock", true);
						String id = Hasher.hash(deviceId);
						Prefs.putString(AppContextHolder.getInstance().getContext(), "appid", id);
						Prefs.putBoolean(AppContextHolder.getInstance().getContext(), "recheckPass", false);

						if (code == 6) {
							//code 6 revokes the unlock again
							Prefs.putBoolean(AppContextHolder.getInstance().getContext(), "unlock", false);
							Prefs.putString(AppContextHolder.getInstance().getContext(), "pass", "");
							Prefs.putString(AppContextHolder.getInstance().getContext(), "appid", "");
							Prefs.putBoolean(AppContextHolder.getInstance().getContext(), "recheckPass", true);
						} else {
							ok = true;
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ok;
	}

	/**
	 * remoteAlbums is cleared once the JSON parses, but channels is only appended to; MediaLibrary
	 * clears its pending channel list in publish.
	 */
	public static boolean parseCatalog(InputStream stream, CatalogInfo catalogInfo, List remoteAlbums, List channels, String baseUrl) {
		boolean ok;

		if (stream == null)
			return false;
		
		String buffer;
		try {
			buffer = AppUtil.readTextAfterBom(stream);
		} catch (IOException ee) {
			return false;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(buffer);
			
			ok = true;

			remoteAlbums.clear();
			// These keys are required, so a missing one returns false with remoteAlbums already
			// cleared.
			catalogInfo.id = jsonObject.getInt("id");
			catalogInfo.name = jsonObject.getString("name");
			catalogInfo.date = jsonObject.getString("date");
			catalogInfo.version = jsonObject.getString("version");
			catalogInfo.bookCount = jsonObject.getInt("book_count");
			catalogInfo.categoryCount = jsonObject.getInt("category_count");
			catalogInfo.proVersion = jsonObject.optString("pro_version", "");
			catalogInfo.news = jsonObject.optString("news", "");
			catalogInfo.newsUrl = jsonObject.optString("news_url", "");
			catalogInfo.lurl = jsonObject.optString("lurl", "");
			
			// The ad settings are written as soon as they are read, so they stay set even if pages
			// or channels fail later. The defaults are push_ad true, ads_credit false and ads_2
			// zero.
			boolean pushAd = jsonObject.optBoolean("push_ad", true);
			AppSettings.setPushAd(AppContextHolder.getInstance().getContext(), pushAd);
			
			boolean adsCredit = jsonObject.optBoolean("ads_credit", false);
			AppSettings.setAdsCredit(AppContextHolder.getInstance().getContext(), adsCredit);
			
			int adsCount = jsonObject.optInt("ads_2");
			AppSettings.setAdsCount(AppContextHolder.getInstance().getContext(), adsCount);

			JSONArray pages = jsonObject.getJSONArray("pages");
			for (int i = 0; i < pages.length(); i++) {
				JSONObject pageItem = pages.getJSONObject(i);
				
				String u = pageItem.getString("url");
				String n = pageItem.getString("name");
				
				// Each page becomes an Album on the catalog's base, and its name serves as both
				// title and albumId. setUrl may move the album's base to the page URL's host, and
				// covers are stored as given.
				Album trackItem = new Album(baseUrl);
				trackItem.albumId = n;
				trackItem.description = pageItem.optString("desc", "");
				trackItem.setUrl(u);
				trackItem.title = n;
				String imgUrl = pageItem.optString("cover", "");
				if (imgUrl != null && imgUrl.length() > 0) {
					trackItem.setCover(imgUrl, imgUrl, true);
				}
				
				remoteAlbums.add(trackItem);
			}
			
			JSONArray chans = jsonObject.getJSONArray("channels");
			for (int i = 0; i < chans.length(); i++) {
				JSONObject chan = chans.getJSONObject(i);
				
				String u = chan.getString("url");
				String n = chan.getString("name");
				
				// Each channel needs url, name and id; read_level and right_level default to 0.
				StoryDownload channel = new StoryDownload(baseUrl);
				channel.id = chan.getString("id");
				channel.readLevel = chan.optInt("read_level", 0);
				channel.rightLevel = chan.optInt("right_level", 0);
				channel.description = chan.optString("description", "");
				channel.setUrl(u);
				channel.title = n;

				channels.add(channel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	/**
	 * pages is cleared after the JSON parses and before the channel fields are read. A missing id
	 * or name therefore leaves it empty, and a failing page leaves the entries built before it.
	 */
	public static boolean parseChannel(InputStream stream, StoryDownload channel, List pages, String baseUrl) {
		boolean ok = true;

		if (stream == null || channel == null || pages == null)
			return false;
		
		String buffer;
		try {
			buffer = AppUtil.readTextAfterBom(stream);
		} catch (IOException ee) {
			return false;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(buffer);

			pages.clear();
			channel.id = jsonObject.getString("id");
			channel.title = jsonObject.getString("name");
			channel.readLevel = jsonObject.optInt("read_level", 0);
			channel.rightLevel = jsonObject.optInt("right_level", 0);

			JSONArray jsonPages = jsonObject.getJSONArray("pages");
			for (int i = 0; i < jsonPages.length(); i++) {
				JSONObject pageItem = jsonPages.getJSONObject(i);
				
				String u = pageItem.getString("url");
				String n = pageItem.getString("name");
				
				// Pages are built like the catalog's pages, with the name serving as both albumId
				// and title.
				Album trackItem = new Album(baseUrl);
				trackItem.albumId = n;
				trackItem.setUrl(u);
				trackItem.title = n;
				trackItem.description = pageItem.optString("desc", "");
				String imgUrl = pageItem.optString("cover", "");
				if (imgUrl != null && imgUrl.length() > 0) {
					trackItem.setCover(imgUrl, imgUrl, true);
				}

				pages.add(trackItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}
}
