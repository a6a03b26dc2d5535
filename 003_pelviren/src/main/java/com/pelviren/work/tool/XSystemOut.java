package com.pelviren.work.tool;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import com.pelviren.work.XFio;

/**
 * Console tee for System.out/System.err: prints to the console it replaces and, while isFile is
 * set, appends the same text to the output file (read back by SetupFrame to show progress).
 * While isScrTemp is set, text goes to the screen only (passing console messages, kept out of the file).
 */
public class XSystemOut extends PrintStream
{
	public static boolean isScrTemp = false;
	public static boolean isFile = false;
	private static String outFile = null;

	public XSystemOut(final PrintStream console) {
		super(new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}
			public void write(byte[] b, int off, int len) throws IOException {
				console.write(b, off, len);
				String file = outFile;
				if (isFile && !isScrTemp && file != null) {
					try {
						XFio.writeFile(b, file, true, off, len);
					} catch (Exception e) {
						throw new IOException(e);
					}
				}
			}
			public void flush() {
				console.flush();
			}
		}, true);
	}

	public static void setOutFile(String path) {
		outFile = path;
	}

	/** the output file, null when none is set */
	public static String getOutFile() {
		return outFile;
	}
}
