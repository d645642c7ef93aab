package com.taltenix.util;

/**
 * Output buffer and write position shared by the Base64 coders.
 */

abstract class Base64Coder {

	/**
	 * Sized by the caller before encoding; position is where the next byte is written.
	 */
	public byte[] buffer;

	public int position;

}
