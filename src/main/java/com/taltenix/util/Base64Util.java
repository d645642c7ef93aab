/*
 * Encodes bytes to Base64 text in a buffer sized exactly beforehand.
 */
package com.taltenix.util;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	private Base64Util() {
	}

	public static String encode(byte[] input) {

		try {
			int len = input.length;
			Base64Encoder encoder = new Base64Encoder();
			int output_len = len / 3 * 4;
			// Output length with padding
			if (encoder.padding) {
				if ((len % 3) > 0) {
					output_len += 4;
				}
			} else {
				switch (len % 3) {
				case 1:
					output_len += 2;
					break;
				case 2:
					output_len += 3;
					break;
				default:
					break;
				}
			}
			// Output length with new lines for every 76 characters
			if (encoder.breakLines && len > 0) {
				// Each line holds 19 groups, which is 57 input bytes. So 20 padded bytes give 24 +
				// 4 = 28 chars plus one break, and 58 bytes give two breaks.
				int lines = ((len - 1) / (3 * (76 / 4))) + 1;
				output_len += lines * (encoder.crlf ? 2 : 1);
			}
			encoder.buffer = new byte[output_len];
			encoder.encode(input, len);
			assert encoder.position == output_len;

			return new String(encoder.buffer, "US-ASCII");
		} catch (UnsupportedEncodingException uee) {
			throw new AssertionError(uee);
		}

	}
}
