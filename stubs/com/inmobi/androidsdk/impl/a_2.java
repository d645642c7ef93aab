// Stand-in for the InMobi SDK's ad serving error, carrying its code (100 no fill).
package com.inmobi.androidsdk.impl;

public class a_2 extends Exception {
	private final int code;

	public a_2(int code) {
		super("ad serving error " + code);
		this.code = code;
	}

	public int a() {
		return code;
	}
}
