/*
 * ASCII letters, digits and *@-_+./ pass through unchanged, and unescape turns escape's output
 * back into the input; e.g. "a b" becomes "a%20b" and back again.
 */
package org.dorsario.framework.util;

/**
 * JavaScript的escape/unescape编码：%XX和%uXXXX
 */
public class Escape {

	private static final String UNRESERVED = "*@-_+./";

	public static String escape(String src) {
		// The capacity assumes the worst case of six output chars per input char.
		StringBuilder sb = new StringBuilder(src.length() * 6);
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (Character.isLetterOrDigit(c) && c < 128 || UNRESERVED.indexOf(c) != -1) {
				sb.append(c);
			} else if (c < 256) {
				// Pads values below 16 to two digits, e.g. a newline (10) gives %0A.
				sb.append('%').append(c < 16 ? "0" : "").append(Integer.toHexString(c).toUpperCase());
			} else {
				sb.append("%u").append(String.format("%04X", (int) c));
			}
		}
		return sb.toString();
	}

	public static String unescape(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			// %u needs four chars after it; a % with too few chars left after it is copied as is.
			if (c == '%' && i + 6 <= src.length() && src.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && i + 3 <= src.length()) {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}
}
