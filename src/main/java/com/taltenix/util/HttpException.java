/*
 * Checked exception carrying an integer error or HTTP status code.
 */
package com.taltenix.util;

public final class HttpException extends Exception {
	int code = 0;

	public HttpException(int errorCode) {
		this.code = errorCode;
	}
	
}
