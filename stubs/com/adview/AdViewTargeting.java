// Stand-in for the AdView SDK's targeting settings; the channel changes nothing here.
package com.adview;

public class AdViewTargeting {
	public enum Channel {
		GOOGLEMARKET
	}

	public static void setChannel(Channel channel) {
	}
}
