package com.taltenix.util;

/**
 * Standard Base64 into the buffer that Base64Util sizes; with breakLines a line ends after every
 * 76 characters and after the last one.
 */
class Base64Encoder extends Base64Coder {

	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

	public boolean padding = true;

	public boolean breakLines = true;

	public boolean crlf = false;

	public void encode(byte[] input, int len) {
		int lineLength = 0;
		for (int i = 0; i < len; i += 3) {
			int n = Math.min(3, len - i);
			int bits = (input[i] & 0xff) << 16;
			if (n > 1)
				bits |= (input[i + 1] & 0xff) << 8;
			if (n > 2)
				bits |= input[i + 2] & 0xff;
			for (int k = 0; k < 4; k++) {
				if (k <= n)
					buffer[position++] = ALPHABET[(bits >> (18 - 6 * k)) & 63];
				else if (padding)
					buffer[position++] = '=';
			}
			lineLength += 4;
			if (breakLines && (lineLength == 76 || i + 3 >= len)) {
				if (crlf)
					buffer[position++] = '\r';
				buffer[position++] = '\n';
				lineLength = 0;
			}
		}
	}
}
