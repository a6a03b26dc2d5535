package com.pelviren.bjnet.client;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

/**
 * Base64 value codec of XFio (dBase64/eBase64, rowset file lines) and XValueFile (stored values),
 * and reader of the licence data: a properties resource whose text entries are Base64 encoded
 * (decoded by the callers with decode(byte[])). The name of that resource is not known (blank),
 * so no licence is read: no project code, serial "", counts 0, no module.
 */
public final class ValueCodec {
	/** licence resource on the class path (blank: none) */
	private static final String LICENSE_FILE = "";
	private static Properties license = null;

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

	private static synchronized Properties license() throws IOException {
		if (license == null) {
			Properties p = new Properties();
			InputStream in = LICENSE_FILE.length() < 1 ? null : ValueCodec.class.getResourceAsStream(LICENSE_FILE);
			if (in != null) try {
				p.load(in);
			} finally {
				in.close();
			}
			license = p;
		}
		return license;
	}

	/** an encoded licence entry, null when absent */
	private static byte[] licenseValue(String key) throws IOException {
		String value = license().getProperty(key);
		return value == null ? null : value.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static int licenseInt(String key) throws IOException {
		return Integer.parseInt(license().getProperty(key, "0").trim());
	}

	public static byte[] readProjectCode() throws IOException {
		return licenseValue("project");
	}

	public static String readSerialNo() throws IOException {
		return license().getProperty("serial", "");
	}

	/** licensed server count */
	public static int readLicenseCount() throws IOException {
		return licenseInt("count");
	}

	/** licensed user limit */
	public static int readLicenseLimit() throws IOException {
		return licenseInt("limit");
	}

	/** whether the licence includes the module */
	public static boolean readLicenseFlag(String module) throws IOException {
		return Boolean.valueOf(license().getProperty("module." + module)).booleanValue();
	}

	public static byte[] getServerName() throws IOException {
		return licenseValue("server.name");
	}

	public static byte[] getServerVersion() throws IOException {
		return licenseValue("server.version");
	}

	public static byte[] getServerAddress() throws IOException {
		return licenseValue("server.address");
	}

	public static byte[] getServerUser() throws IOException {
		return licenseValue("server.user");
	}

	public static byte[] getServerPath() throws IOException {
		return licenseValue("server.path");
	}

	public static String getOsName() {
		return System.getProperty("os.name");
	}
}
