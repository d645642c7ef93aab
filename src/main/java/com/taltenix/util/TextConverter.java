package com.taltenix.util;

/**
 * Debug view of a text: characters outside printable ASCII are shown as \\uXXXX escapes, so
 * the code points that the catalog delivered can be read on screen.
 */
public final class TextConverter {

	public static String convert(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 0x20 && c < 0x7f)
				out.append(c);
			else
				out.append(String.format("\\u%04x", (int) c));
		}
		return out.toString();
	}
}
