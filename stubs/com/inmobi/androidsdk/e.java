// Stand-in for the InMobi SDK's ad error codes.
package com.inmobi.androidsdk;

public enum e {
	NO_FILL, INVALID_REQUEST, INTERNAL_ERROR, NETWORK_ERROR
}
