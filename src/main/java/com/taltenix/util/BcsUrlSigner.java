/*
 * Rewrites matching storage URLs into signed request URLs. toSignedUrl splits the bucket and
 * object out of the URL, and hmacSignature computes the signature that is appended as a query
 * parameter.
 */
package com.taltenix.util;

import java.net.URLEncoder;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BcsUrlSigner {

	private static final String SECRET_ACCESS_KEY = "YOUR_SECRET_ACCESS_KEY";
	private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

	/**
	 * if url starts with http://bcs it is rebuilt as
	 * http://bcs.duapp.com/<bucket>/<object> and signed with
	 * SECRET_ACCESS_KEY; other urls are returned unchanged
	 * 
	 * @param url
	 * @return the signed url, or an empty string if the bucket or object is
	 *         missing or signing fails
	 */

	public static String toSignedUrl(String url) {

		if (url != null && url.startsWith("http://bcs")) {
			// The bucket starts after the first '/' at or past index 18, and the object starts
			// after the next '/'. A missing slash yields "".
			int posbucket = url.indexOf("/", 18);
			if (posbucket < 0)
				return "";
			int posobject = url.indexOf("/", 1 + posbucket);
			if (posobject < 0)
				return "";
			String bucket = url.substring(posbucket + 1, posobject);
			String object = url.substring(posobject + 1);
			try {

				url = "";
				url += "http://bcs.duapp.com";
				String signobject = "/" + object;

				if (bucket == null)
					bucket = "storyhouse";

				// The object is URL-encoded with its leading '/', so that slash appears as %2F.
				url += "/" + bucket + "/" + URLEncoder.encode(signobject);
				url += "?Sign=MBO:" + ACCESS_KEY + ":"
						+ hmacSignature("GET", bucket, signobject);

			} catch (SignatureException e) {
				e.printStackTrace();
				url = "";
			}
		}

		return url;
	}

	/**
	 * Signs four newline-terminated lines with HMAC-SHA1 over default-charset bytes. It then
	 * Base64-encodes the digest, drops the last character and URL-encodes the rest; any failure
	 * becomes a SignatureException.
	 */
	private static String hmacSignature(String method, String bucket,
			String object) throws SignatureException {

		String stringToSign = "MBO" + "\n";
		stringToSign += "Method=" + method + "\n";
		stringToSign += "Bucket=" + bucket + "\n";
		stringToSign += "Object=" + object + "\n";
		
		String result = null;
		try {
			SecretKeySpec signingKey = new SecretKeySpec(
					SECRET_ACCESS_KEY.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			result = Base64Util.encode(mac.doFinal(stringToSign.getBytes()));
			result = URLEncoder.encode(result.substring(0, result.length() - 1));

		} catch (Exception e) {
			throw new SignatureException("Failed to generate HMAC");
		}

		return result;
	}
}
