// Stand-in for the Google ads SDK's request, of which only the error codes are used.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
