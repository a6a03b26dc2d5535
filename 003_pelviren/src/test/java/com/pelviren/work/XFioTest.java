package com.pelviren.work;

import static org.junit.Assert.*;

import org.junit.Test;

/** XFio on input that its blanked separators do not change. */
public class XFioTest {

	@Test
	public void extNamesOfNameWithoutExtension() throws Exception {
		assertArrayEquals(new String[] { "", "" }, XFio.getFileExtNames(""));
	}
}
