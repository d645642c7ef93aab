// Stand-in for the InMobi SDK's callback of an ad request: code 0 with the response, 1 with an error.
package com.inmobi.androidsdk.impl.b;

public interface b_2 {
	void a(int code, Object result);
}
