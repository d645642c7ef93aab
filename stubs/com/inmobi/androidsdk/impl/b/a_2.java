// Stand-in for the InMobi SDK's request body builder; the stand-in sends no request data.
package com.inmobi.androidsdk.impl.b;

import com.inmobi.androidsdk.impl.h;

final class a_2 {
	static String a(h request, e listener) {
		return "";
	}
}
