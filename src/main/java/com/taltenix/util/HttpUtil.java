/*
 * Network helpers: a connectivity check and openHttpStream, which opens a GET connection for a
 * possibly relative URL and returns its body stream, optionally resuming from a byte offset. The
 * URL passes through BcsUrlSigner.toSignedUrl before connecting. Details beyond the stream are
 * written into the caller's DownloadStream, and failures are thrown as HttpException codes rather
 * than IOExceptions.
 */
package com.taltenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taltenix.billing.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

public final class HttpUtil {

	/**
	 * check if network can be connected
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			if (netInfo != null
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * get inputstream of an url
	 * 
	 * @param urlStr
	 * @param userAgent
	 * @param downloadResult
	 * @param startPos
	 * @return result
	 * @throws HttpException
	 *             with code 1 for a bad url, 2 for network errors, or the
	 *             unexpected response code
	 */
	public static InputStream openHttpStream(String urlStr,
			final String userAgent, DownloadStream downloadResult, int startPos)
			throws HttpException {
		InputStream downloadStream = null;

		// A null or empty url, or a missing ConnectivityManager, returns null without throwing.
		if (urlStr != null && urlStr.length() != 0) {
			if (!urlStr.contains("http://")
					&& !urlStr.contains("https://")) {
				// Anything without an http or https scheme is treated as relative and prefixed
				// with BASE_URL.
				urlStr = BASE_URL + urlStr;
			}

			final Context applicationCtx = AppContextHolder.getInstance()
					.getContext();

			// check network
			final ConnectivityManager cm = (ConnectivityManager) applicationCtx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no connected network, code 2 is thrown before any connection is attempted.
			if (cm != null) {
				final NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null
						|| info.getState() != NetworkInfo.State.CONNECTED) {
					throw new HttpException(2);
				}

				// start fetch
				HttpURLConnection conn = null;
				URLConnection resp = null;
				int respCode = HttpURLConnection.HTTP_OK;
				URL url = null;
				if (urlStr != null) {
					// Signing may rewrite the url or turn a bucket URL it cannot split into "",
					// which then fails in new URL with code 1.
					urlStr = BcsUrlSigner.toSignedUrl(urlStr);
					// 1.NEW url
					try {
						url = new URL(urlStr);
					} catch (MalformedURLException e) {
						throw new HttpException(1);
					}

					// 2.try open connection
					try {
						AppLog.debug(TAG, "Open connection.....");
						resp = url.openConnection();
					} catch (IOException e) {
						resp = null;
						throw new HttpException(2);
					}

					// 3.check if resp is an HttpURLConnection instance.
					try {
						AppLog.debug(TAG,
								"Check if connection is an HttpURLConnection instance.");
						if (resp instanceof HttpURLConnection) {
							conn = (HttpURLConnection) resp;
							conn.setDoOutput(false);
							conn.setConnectTimeout(3000);
							conn.setRequestMethod("GET");
							if (userAgent != null && userAgent.length() > 0)
								conn.setRequestProperty("User-Agent", userAgent);
							else
								conn.setRequestProperty("User-Agent", "FireFox");
							// A positive startPos asks for the resource from that byte onward;
							// zero sends no range header.
							if (startPos > 0)
								conn.setRequestProperty("RANGE", "bytes="
										+ startPos + "-");
						} else {
							conn = null;
							throw new HttpException(1);
						}
					} catch (ProtocolException e) {
						conn = null;
						throw new HttpException(2);
					}

				}

				// try to download
				if (conn != null) {
					try {
						AppLog.debug(TAG, "Get and check response code.");
						respCode = conn.getResponseCode();

						// Only 200 and 206 are accepted; any other status is thrown as its own
						// code after disconnecting.
						if (respCode != HttpURLConnection.HTTP_OK
								&& respCode != HttpURLConnection.HTTP_PARTIAL) {
							conn.disconnect();
							throw new HttpException(respCode);
						}
						downloadStream = resp.getInputStream();
						if (downloadResult != null) {
							// getContentLength returns -1 when the server sends no length.
							downloadResult.contentLength = conn
									.getContentLength();
							downloadResult.stream = downloadStream;
							// A 206 means the server honoured the range, so the body starts at
							// startPos; a 200 carries the whole resource, so rangeStart is 0.
							if (respCode == HttpURLConnection.HTTP_PARTIAL) {
								downloadResult.rangeStart = startPos;// server
																		// supports
																		// ranges
							} else {
								downloadResult.rangeStart = 0;
							}
						}
					} catch (IOException e) {
						AppLog.debug(TAG,
								"IOException caught: " + e.getMessage());
						// An IOException from getResponseCode or getInputStream disconnects and
						// becomes code 2.
						respCode = 2;
						conn.disconnect();
						throw new HttpException(respCode);
					}
					conn = null;
				}
			}
			AppLog.debug(TAG, "Returning.");
		}
		return downloadStream;
	}

	private final static String BASE_URL = "";

	private final static String TAG = "HttpUtil";
}
