package com.pelviren.bjnet.client;

import java.util.Base64;

/**
 * Text form of bytes for XFio.eBasex/dBasex: Base64 with the URL- and file-name-safe alphabet
 * ('-' and '_' for '+' and '/') and no '=' padding.
 */
public final class BasexCodec {
	public static String encode(byte[] data) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getUrlDecoder().decode(text.trim());
	}
}
