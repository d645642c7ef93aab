// Stand-in for the InMobi SDK's ad manager: there is no ad server, so every request ends in no fill.
package com.inmobi.androidsdk.impl.b;

import com.inmobi.androidsdk.impl.a_2;
import com.inmobi.androidsdk.impl.b_2;
import com.inmobi.androidsdk.impl.h;

import java.io.IOException;
import java.net.HttpURLConnection;

public class c_2 {
	/** The ad serving URL; there is none. */
	static String access$100(c_2 manager, h request) {
		return "";
	}

	/** Opens no connection. */
	static HttpURLConnection access$200(String url, h request) throws IOException {
		return null;
	}

	/** Sends nothing. */
	static void access$300(HttpURLConnection connection, String body) throws IOException {
	}

	/** Reads the response: no ad is ever served. */
	static b_2 access$000(c_2 manager, HttpURLConnection connection) throws IOException, a_2 {
		throw new a_2(100);
	}
}
