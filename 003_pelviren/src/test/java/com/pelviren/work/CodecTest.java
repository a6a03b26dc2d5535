/*
 * Round-trips values through XFio's text encodings and XValueFile's on-disk store. The tests cover
 * a serialized map whose text uses only Base64 characters, all 256 byte values through the
 * file-name-safe Basex form, and values written to a temp file and read back by a second
 * XValueFile.
 */
package com.pelviren.work;

import static org.junit.Assert.*;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;

/** The value codecs as the program joins them: XFio's Base64/Basex text forms and XValueFile's stored values. */
public class CodecTest
{
	@Test
	public void xfioObjectTextRoundTrip() throws Exception {
		HashMap map = new HashMap();
		map.put("名称", new int[] { 1, 2, 3 });
		String text = XFio.serObjectToString(map);
		// The text keeps to the Base64 alphabet, even though the key is not ASCII.
		assertTrue(text.matches("[A-Za-z0-9+/=]+"));
		HashMap back = (HashMap) XFio.serStringToObject(text);
		assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) back.get("名称"));
	}

	@Test
	public void basexIsFileNameSafe() throws Exception {
		byte[] data = new byte[256];
		// Each byte value from 0 to 255 appears once, so every one must survive the encoding.
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		String text = XFio.eBasex(data);
		assertTrue(text.matches("[A-Za-z0-9_-]+"));
		assertArrayEquals(data, XFio.dBasex(text));
	}

	@Test
	public void valueFileStoresEncodedValues() throws Exception {
		File f = File.createTempFile("xvf", ".ser");
		// Deleting the temp file at once means the test starts with no file at that path.
		f.delete();
		try {
			XValueFile vf = new XValueFile(f.getPath(), "u1", true);
			vf.setString("pass", "密码 secret");
			vf.setObject("obj", new Integer(42));
			String raw = new String(java.nio.file.Files.readAllBytes(f.toPath()), "ISO-8859-1");
			// Decoding as ISO-8859-1 maps each byte to one character, so a secret stored as plain
			// text would show up.
			assertFalse(raw.contains("secret"));
			XValueFile again = new XValueFile(f.getPath(), "u1", true);
			assertEquals("密码 secret", again.getString("pass", null));
			assertEquals(new Integer(42), again.getObject("obj", null));
		} finally {
			f.delete();
		}
	}

	@Test
	public void valueFileDefaultsAreReadUnderTheKeySuffix() throws Exception {
		File f = File.createTempFile("xvf", ".ser");
		f.delete();
		try {
			HashMap defaults = new HashMap();
			defaults.put("host", "h1");
			// The defaults map supplies host when nothing is stored under that key.
			XValueFile vf = new XValueFile(f.getPath(), defaults, "u1", true);
			vf.setStringEncode(false);
			assertEquals("h1", vf.getString("host", null));
		} finally {
			f.delete();
		}
	}
}
