package com.pelviren.bjnet.client;

import com.pelviren.work.XLet;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 value codec of XFio (dBase64/eBase64, rowset file lines) and XValueFile (stored values), and the
 * licence data readers. Where the licence data lives and how it is laid out is not known, so there is no
 * licence: no project code, serial "", counts 0, no module.
 */
public final class ValueCodec {
	/** Base64 text (line breaks allowed) to bytes */
	public static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	/** Base64 bytes (a licence entry) to text; no data gives "" */
	public static String decode(byte[] data) {
		return data == null ? "" : new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
	}

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/** one line of a rowset file (XFio.fileToMap) to the bytes of its serialised object */
	public static byte[] decodeLine(String line) {
		return decode(line.trim());
	}

	public static String encodeString(String value) {
		return encode(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeString(String value) {
		return new String(decode(value), StandardCharsets.UTF_8);
	}

	public static String encodeBytes(byte[] value) {
		return encode(value);
	}

	public static byte[] decodeBytes(String value) {
		return decode(value);
	}

	public static byte[] readProjectCode() {
		return null;
	}

	public static String readSerialNo() {
		return "";
	}

	/** licensed server count */
	public static int readLicenseCount() {
		return 0;
	}

	/** licensed user limit */
	public static int readLicenseLimit() {
		return 0;
	}

	/** whether the licence includes the module */
	public static boolean readLicenseFlag(String module) {
		return false;
	}

	public static byte[] getServerName() {
		return null;
	}

	public static byte[] getServerVersion() {
		return null;
	}

	public static byte[] getServerAddress() {
		return null;
	}

	public static byte[] getServerUser() {
		return null;
	}

	public static byte[] getServerPath() {
		return null;
	}

	public static String getOsName() {
		return XLet.OS_NAME;
	}
}
