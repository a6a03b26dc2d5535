/*
 * Checks that XFio's remote read gives SocketTimeoutException on an empty stream and that an empty
 * name gives two empty extension parts.
 */
package com.pelviren.work;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.net.SocketTimeoutException;

import org.junit.Test;

/** XFio on input that its blanked separators do not change. */
public class XFioTest {

	@Test(timeout = 10000)
	public void remoteReadOfEndedStreamTimesOut() throws Exception {
		try {
			XFio.readRemoteBufferData(new ByteArrayInputStream(new byte[0]), 10, 200, 1024);
			fail();
		} catch (SocketTimeoutException e) {
		}
	}

	@Test
	public void extNamesOfNameWithoutExtension() throws Exception {
		assertArrayEquals(new String[] { "", "" }, XFio.getFileExtNames(""));
	}
}
