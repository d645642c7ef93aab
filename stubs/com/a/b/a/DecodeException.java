// Stand-in codec's error: input that is cut short, of the wrong type or missing a required tag.
package com.a.b.a;

public class DecodeException extends RuntimeException {
	public DecodeException(String message) {
		super(message);
	}
}
