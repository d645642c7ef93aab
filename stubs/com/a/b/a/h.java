// Stand-in for the ad SDK's equality helpers used by the messages' equals.
package com.a.b.a;

import java.util.Arrays;
import java.util.Objects;

public final class h {
	public static boolean a(long x, long y) {
		return x == y;
	}

	public static boolean a(Object x, Object y) {
		if (x instanceof byte[] && y instanceof byte[])
			return Arrays.equals((byte[]) x, (byte[]) y);
		return Objects.equals(x, y);
	}
}
