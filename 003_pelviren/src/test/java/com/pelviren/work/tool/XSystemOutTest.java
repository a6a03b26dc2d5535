/*
 * Checks that XSystemOut writes printed text both to the wrapped stream and to the output file
 * while isFile is set, but keeps text printed while isScrTemp is set off the file.
 */
package com.pelviren.work.tool;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** SetupFrame's progress log: console text is also written to the output file, screen-only text is not. */
public class XSystemOutTest
{
	@Test
	public void teesToFileExceptScreenOnlyText() throws Exception {
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		File f = File.createTempFile("xso", ".log");
		try {
			XSystemOut.isFile = true;
			XSystemOut.setOutFile(f.getPath());
			PrintStream out = new XSystemOut(new PrintStream(screen, true));
			out.println("step 1");
			// Only lines printed between setting and clearing isScrTemp count as screen-only.
			XSystemOut.isScrTemp = true;
			out.println("banner");
			XSystemOut.isScrTemp = false;
			String log = new String(Files.readAllBytes(f.toPath()));
			assertTrue(log.contains("step 1"));
			assertFalse(log.contains("banner"));
			assertTrue(screen.toString().contains("step 1") && screen.toString().contains("banner"));
		} finally {
			// The flags and output file are static, so they are reset here for other tests.
			XSystemOut.isFile = false;
			XSystemOut.isScrTemp = false;
			XSystemOut.setOutFile(null);
			f.delete();
		}
	}
}
