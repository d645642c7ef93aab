// Stand-in for the InMobi SDK's debug switch; off, so the SDK logs only its request text.
package com.inmobi.androidsdk.impl;

public final class f {
	public static boolean a;
}
