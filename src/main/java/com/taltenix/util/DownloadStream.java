package com.taltenix.util;

import java.io.InputStream;

// holds the extra results of HttpUtil.openHttpStream
public final class DownloadStream {
	public InputStream stream;
	/**
	 * Value of getContentLength, -1 when the server does not send one.
	 */
	public int contentLength;// real size of the stream to be read
	/**
	 * Equals the requested start only on a 206 reply; 0 means the body starts from byte zero.
	 */
	public int rangeStart;// offset of response
}
