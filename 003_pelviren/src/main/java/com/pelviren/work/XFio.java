package com.pelviren.work;

import com.pelviren.bjnet.client.BasexCodec;
import com.pelviren.bjnet.client.ResultBag;
import com.pelviren.bjnet.client.ValueCodec;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.Adler32;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;

/**
 * This Class is Public IO Class.
 */
public class XFio {

	/**
	 * Constructor of XFio.
	 */

	public XFio() {
	}

	/**
	 * Constant of CharSet Names.
	 */

	public static final String UTF8;

	public static final String BIG5;

	public static final String GBK;

	public static final String GB2312;

	public static final String USASCII;

	/**
	 * Constant of CharSet Names.
	 */

	public static final String ISO88591, UTF16BE, UTF16LE, UTF16;

	/**
	 * Return TRUE if string is a CharSet Name.
	 * 
	 * @param charset
	 *            String
	 * @return boolean
	 */

	public static boolean isCharsetName(String charset) {

		if (charset == null || charset.trim().length() < 3) {
			return false;
		}

		/**
		 * All Charset Name.
		 */

		String[] charSets = new String[] { UTF8, BIG5, GBK, GB2312, USASCII, ISO88591, UTF16BE, UTF16LE, UTF16 };

		/**
		 * Remove Blanks.
		 */

		charset = charset.trim();

		/**
		 * For all CharSets.
		 */

		int i = 0;

		while (i < charSets.length) {

			if (charSets[i++].equals(charset)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Read Information from file to string.
	 * 
	 * @param fileName
	 *            String
	 * @param charset
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String readFileToString(Object fileName, String charset) throws Exception {

		if (fileName instanceof String) {

			if (charset == null || charset.length() < 1) {
				return new String(readFile((String) fileName));
			}

			return new String(readFile((String) fileName), charset);
		}

		if (charset == null || charset.length() < 1) {
			return new String(readData((InputStream) fileName));
		}

		return new String(readData((InputStream) fileName), charset);
	}

	/**
	 * Load one record string Array from file, split by the given separator.
	 * 
	 * @param fileName
	 *            Object
	 * @param charset
	 *            String
	 * @param lineStr
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] readFileToStringArray(Object fileName, String charset, String lineStr) throws Exception {

		return XLet.split(readFileToString(fileName, charset), lineStr);

	}

	/**
	 * Load one record string Array (LF) from file
	 * 
	 * @param fileName
	 *            Object
	 * @param charset
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] readFileToStringArray(Object fileName, String charset) throws Exception {

		return readFileToStringArray(fileName, charset, "\n");
	}

	/**
	 * Wrtie Data To File.
	 * 
	 * @param data
	 *            byte[]
	 * @param fileName
	 *            String
	 * @param append
	 *            boolean
	 * @param startIndex
	 *            int
	 * @param dataLen
	 *            int
	 * @throws Exception
	 */

	public static void writeFile(byte[] data, String fileName, boolean append, int startIndex, int dataLen) throws Exception {

		OutputStream out = new FileOutputStream(fileName, append);

		try {

			out.write(data, startIndex, dataLen);
		} finally {

			out.close();
		}
	}

	/**
	 * Wrtie Data To File.
	 * 
	 * @param data
	 *            byte[]
	 * @param fileName
	 *            String
	 * @param append
	 *            boolean
	 * @throws Exception
	 */

	public static void writeFile(byte[] data, String fileName, boolean append) throws Exception {

		writeFile(data, fileName, append, 0, data.length);
	}

	/**
	 * Append byte array To File.
	 * 
	 * @param data
	 *            byte[]
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void writeFile(byte[] data, String fileName) throws Exception {

		writeFile(data, fileName, true);
	}

	/**
	 * Create New File and Write byte Array To File.
	 * 
	 * @param data
	 *            byte[]
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void writeNewFile(byte[] data, String fileName) throws Exception{

		writeFile(data, fileName, false);
	}

	/**
	 * Append String To File as UTF8.
	 * 
	 * @param data
	 *            String
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void writeFile(String data, String fileName) throws Exception {

		writeFile(data.getBytes(UTF8), fileName, true);
	}

	/**
	 * Create New UTF8 File and Write String To File.
	 * 
	 * @param data
	 *            String
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void writeNewFile(String data, String fileName) throws Exception {

		writeFile(data.getBytes(UTF8), fileName, false);
	}

	/**
	 * Read file to byte array.
	 * 
	 * @param stream
	 *            InputStream
	 * @param startindex
	 *            long
	 * @param length
	 *            int
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] readData(InputStream stream, long startindex, int length) throws Exception {

		try {

			byte[] b = null;

			if (startindex < 0 || length < 0) {

				return null;
			}

			if (!skipInputStream(stream, startindex)) {

				return null;
			}

			if (length == 0) {

				if ((b = readStream(stream)) == null) {
					return null;
				}

				return b;
			}

			b = new byte[length];

			int r = 0, k = 0;

			while (r < length && (k = stream.read(b, r, length - r)) > 0) {
				r += k;
			}

			if (r == length) {

				return b;

			} else if (r > 0) {

				byte[] temp = new byte[r];

				System.arraycopy(b, 0, temp, 0, temp.length);

				return temp;
			}

			return null;

		} finally {

			try {
				stream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Read whole stream to byte array.
	 * 
	 * @param stream
	 *            InputStream
	 * @return byte[]
	 * @throws Exception
	 */

	private static byte[] readStream(InputStream stream) throws Exception {

		byte[] readBuffer = null;

		int totalCount = 0;
		byte[] readByte = new byte[512];

		while ((totalCount = stream.read(readByte)) != -1) {
			readBuffer = XLet.addArray(readBuffer, readByte, 0, totalCount);
		}
		try {
			stream.close();
		} catch (Exception e) {
		}

		if (readBuffer == null) {
			return new byte[0];
		} else {
			return readBuffer;
		}

	}

	/**
	 * Read file to byte array.
	 * 
	 * @param stream
	 *            InputStream
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] readData(InputStream stream) throws Exception {

		return readData(stream, 0, 0);
	}

	/**
	 * Read file to byte array. if count 0, read all file.
	 * 
	 * @param fileName
	 *            String
	 * @param fromaddr
	 *            long
	 * @param count
	 *            int
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] readFile(String fileName, long fromaddr, int count) throws Exception {

		return readData(new FileInputStream(fileName), fromaddr, count);
	}

	/**
	 * Read all file to byte array.
	 * 
	 * @param fileName
	 *            String
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] readFile(String fileName) throws Exception {

		return readFile(fileName, 0, 0);
	}

	/**
	 * Read one line to byte array.
	 * 
	 * @param stream
	 *            InputStream
	 * @param endDelimiter
	 *            String
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] readLine(InputStream stream, String endDelimiter) throws Exception {

		/**
		 * Initial Value
		 */
		byte end = endDelimiter.getBytes()[0];
		byte[] b = new byte[1024];
		int len = 0;

		/**
		 * Read One Byte
		 */
		for (int read = -1; (read = stream.read()) != end && read >= 0;) {

			len++;

			b = appendByte(b, len, (byte) read);
		}

		/**
		 * Return Result
		 */
		return trimBytes(b, len);
	}

	/**
	 * Write byte array to array.
	 * 
	 * @param b
	 *            byte[]
	 * @param len
	 *            int
	 * @param by
	 *            byte
	 * @return byte[]
	 * @throws Exception
	 */

	private static byte[] appendByte(byte[] b, int len, byte by) throws Exception {

		/**
		 * Change Array
		 */
		if (len > b.length) {

			byte[] temp = new byte[b.length + 1024];
			System.arraycopy(b, 0, temp, 0, b.length);
			b = temp;
		}

		/**
		 * Put Byte
		 */
		b[len - 1] = by;
		return b;
	}

	/**
	 * Remove Extent Bytes.
	 * 
	 * @param b
	 *            byte[]
	 * @param len
	 *            int
	 * @return byte[]
	 * @throws Exception
	 */

	private static byte[] trimBytes(byte[] b, int len) throws Exception {

		if (len < 1) {
			return null;
		}

		if (len == b.length) {
			return b;
		}

		byte[] newB = new byte[len];

		System.arraycopy(b, 0, newB, 0, len);
		return newB;
	}

	/**
	 * Skip Input Stream.
	 * 
	 * @param stream
	 *            InputStream
	 * @param length
	 *            long
	 * @return boolean
	 * @throws Exception
	 */

	public static boolean skipInputStream(InputStream stream, long length) throws Exception {

		if (length < 1) {
			return true;
		}

		long skipped = 0, k = 0;

		while (skipped < length && (k = stream.skip(length - skipped)) > 0) {
			skipped += k;
		}

		if (skipped == length) {
			return true;
		}

		return false;
	}

	/**
	 * Get Input Stream by byte array.
	 * 
	 * @param data
	 *            byte[]
	 * @return InputStream
	 * @throws Exception
	 */

	public static InputStream getInputStream(byte[] data) throws Exception {

		if (data == null) {
			return null;
		}

		return new ByteArrayInputStream(data);
	}

	/**
	 * Transform Serializable Object to byte array.
	 * 
	 * @param object
	 *            Serializable
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] serObjectToByteArray(Serializable object) throws Exception {

		/**
		 * Write to Byteoutput Stream
		 */
		ByteArrayOutputStream byteas = new ByteArrayOutputStream();

		ObjectOutputStream os = new ObjectOutputStream(byteas);

		os.writeObject(object);

		/**
		 * Get Byte array
		 */

		byte[] b = byteas.toByteArray();

		/**
		 * Close Stream
		 */
		byteas.close();

		os.close();

		/**
		 * End
		 */
		return b;
	}

	/**
	 * Get Serializable Object size.
	 * 
	 * @param object
	 *            Serializable
	 * @return int
	 * @throws Exception
	 */

	public static int serObjectSize(Serializable object) throws Exception {

		byte[] b = serObjectToByteArray(object);

		if (b == null) {
			return 0;
		}

		return b.length;
	}

	/**
	 * Transform byte array to Serializable Object.
	 * 
	 * @param b
	 *            byte[]
	 * @return Object
	 * @throws Exception
	 */

	public static Object serByteArrayToObject(byte[] b) throws Exception {

		/**
		 * Get Input Stream
		 */
		ByteArrayInputStream byteis = new ByteArrayInputStream(b);

		ObjectInputStream is = new ObjectInputStream(byteis);

		/**
		 * Read object
		 */
		Object object = is.readObject();

		/**
		 * Close Stream
		 */
		byteis.close();

		is.close();

		/**
		 * Return Result
		 */
		return object;
	}

	/**
	 * Wrtie Serializable Object To File.
	 * 
	 * @param object
	 *            Serializable
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void serObjectToFile(Serializable object, String fileName) throws Exception {

		ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(fileName));

		os.writeObject(object);

		os.close();
	}

	/**
	 * Get Serializable Object from File
	 * 
	 * @param fileName
	 *            String
	 * @return Object
	 * @throws Exception
	 */

	public static Object serFileToObject(String fileName) throws Exception {

		ObjectInputStream is = new ObjectInputStream(new FileInputStream(fileName));

		Object obj = is.readObject();

		is.close();

		return obj;
	}

	/**
	 * Transform String(Base64) to Serializable Object.
	 * 
	 * @param data
	 *            String
	 * @return Object
	 * @throws Exception
	 */

	public static Object serStringToObject(String data) throws Exception {

		if (data == null || data.equals("")) {
			return null;
		}

		byte[] b = dBase64(data);

		if (b == null || b.length < 1) {
			return null;
		}

		return serByteArrayToObject(b);
	}

	/**
	 * Transform Serializable Object to String(Base64)
	 * 
	 * @param object
	 *            Serializable
	 * @return String
	 * @throws Exception
	 */

	public static String serObjectToString(Serializable object) throws Exception {

		if (object == null) {
			return null;
		}

		byte[] b = serObjectToByteArray(object);

		if (b == null || b.length < 1) {
			return "";
		}

		return eBase64(b);
	}

	/**
	 * Get file byte count size.
	 * 
	 * @param fileName
	 *            String
	 * @return long
	 * @throws Exception
	 */

	public static long getFileSize(String fileName) throws Exception {

		File temp = new File(fileName);

		return temp.length();
	}

	/**
	 * Return true if fileName is a file and canRead.
	 * 
	 * @param fileName
	 *            String
	 * @return boolean
	 * @throws Exception.
	 */

	public static boolean isReadFile(String fileName) throws Exception {

		try {

			File temp = new File(fileName);

			if (!temp.isFile()) {
				return false;
			}

			if (!temp.canRead()) {
				return false;
			}

			return true;

		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * File Transform to HashMap.
	 * 
	 * @param fileName
	 *            String
	 * @param keepOpen
	 *            boolean
	 * @return HashMap
	 * @throws Exception
	 */

	public static HashMap fileToMap(String fileName, boolean keepOpen) throws Exception {

		InputStream stream = new FileInputStream(fileName);

		ResultBag lr = new ResultBag();

		lr.count = -1;

		try {

			byte[] b = null;

			while ((b = readLine(stream, "")) != null) {

				lr.line = new String(b);

				loadMapEntry(lr);

				/**
				 * Keep the stream open in the map and stop after the first record.
				 */

				if (keepOpen && lr.count == 1) {

					lr.values.put(strings[17], stream);

					break;
				}
			}

			/**
			 * Record Ids Array
			 */
			int[] rowIds = new int[lr.count < 0 ? 0 : lr.count];
			int i = 0;

			while (i < rowIds.length) {
				rowIds[i] = i + 1;
				i++;
			}

			lr.values.put(strings[16], rowIds);

		} finally {

			/**
			 * Close Stream
			 */

			if (!keepOpen) {
				stream.close();
			}
		}

		/**
		 * Return.
		 */
		return lr.values;
	}

	/**
	 * File Transform to HashMap.
	 * 
	 * @param fileName
	 *            String
	 * @return HashMap
	 * @throws Exception
	 */
	public static HashMap fileToMap(String fileName) throws Exception {

		return fileToMap(fileName, false);
	}

	/**
	 * Load one record to Map.
	 * 
	 * @param lr
	 *            ResultBag
	 * @throws Exception
	 */
	private static void loadMapEntry(ResultBag lr) throws Exception {

		/**
		 * Read Label.
		 */
		if (lr.count == 0 && lr.line.substring(0, 1).equals("")) {

			lr.values.put(strings[5], serByteArrayToObject(ValueCodec.decodeLine(lr.line.substring(1))));

			/**
			 * Return To Read Data.
			 */
			return;

		} else {

			lr.count++;
		}

		/**
		 * System 存储对象数据内存检查
		 */
		if (lr.count % 150 == 0) {
			XLet.checkMemoryLow(0, strings[6]);
		}

		/**
		 * Object 存储格式类型
		 */
		Object record = serByteArrayToObject(ValueCodec.decodeLine(lr.line));
		/**
		 * 
		 * Tab 存储格式类型
		 */
		if (lr.count == 0) {
			lr.values.put(strings[7], (XField[]) record);
			return;
		} else {
			/**
			 * 循环存储到Map对象中
			 */

			for (int step = 0; step < ((Object[]) record).length; step++) {
				lr.values.put(lr.count + "" + (step + 1), ((Object[]) record)[step]);
			}
		}
	}

	/**
	 * check Directory is Write, to create a File.
	 * 
	 * @param path
	 *            File
	 * @return boolean
	 * @throws Exception
	 */

	public static boolean isReadWritePath(File path) throws Exception {

		/**
		 * File Name
		 */
		String writeFile = path.getPath().replace('\\', '/') + strings[20];

		/**
		 * Create
		 */
		try {
			writeNewFile(new byte[] { '0' }, writeFile);
		} catch (Exception e) {

			return false;
		}

		/**
		 * Read
		 */
		try {
			readFile(writeFile);
		} catch (Exception e) {

			return false;
		}

		/**
		 * Succ
		 */
		return true;
	}

	/**
	 * Is .file Exist ?
	 * 
	 * @param fileName
	 *            String
	 * @return boolean
	 * @throws Exception
	 */

	public static boolean isFile(String fileName) throws Exception {

		try {

			File file = new File(fileName);

			return file.isFile();

		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Is Directory ?
	 * 
	 * @param fileName
	 *            String
	 * @return boolean
	 * @throws Exception
	 */

	public static boolean isPath(String fileName) throws Exception {

		try {

			File file = new File(fileName);

			return file.isDirectory();

		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Load Properties from file.
	 * 
	 * @param fileName
	 *            String
	 * @param p
	 *            Properties
	 * @param createNew
	 *            boolean
	 * @return Properties
	 * @throws Exception
	 */

	public static Properties readProperties(String fileName, Properties p, boolean createNew) throws Exception {

		InputStream stream = null;

		/**
		 * RightNow create Properties.
		 */
		if (p == null) {
			p = new Properties();
		}

		/**
		 * First read File.
		 */
		try {

			stream = new FileInputStream(fileName);

		} catch (FileNotFoundException e) {

			/**
			 * Last create File and Entry Properties.
			 */
			if (createNew) {

				writeProperties(fileName, p);

				stream = new FileInputStream(fileName);
			}
		}

		/**
		 * Read External File.
		 */
		try {

			if (stream != null) {
				p.load(stream);
			}

		} finally {

			/**
			 * Close Cursor.
			 */
			try {

				if (stream != null) {
					stream.close();
				}

			} catch (Exception e) {
			}
		}

		/**
		 * Last Return.
		 */
		return p;
	}

	/**
	 * Write Properties to file.
	 * 
	 * @param fileName
	 *            String
	 * @param p
	 *            Properties
	 * @throws Exception
	 */

	public static void writeProperties(String fileName, Properties p) throws Exception {

		FileOutputStream stream = new FileOutputStream(fileName);

		try {
			p.store(stream, strings[24] + XDate.getNow());
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Open A ZipFile by ZipOutputStrream .
	 * 
	 * @param fileName
	 *            String/ZipOutputStream
	 * @param entryName
	 *            String
	 * @return OutputStream.
	 * @throws Exception
	 */

	public static OutputStream openOutZipFile(Object fileName, String entryName) throws Exception {

		ZipOutputStream zout = null;

		if (fileName instanceof String) {
			zout = new ZipOutputStream(new FileOutputStream((String) fileName));
			zout.setLevel(7);
		} else {
			zout = (ZipOutputStream) fileName;
			zout.closeEntry();
		}

		zout.putNextEntry(new ZipEntry(entryName));

		return zout;
	}

	/**
	 * Close A ZipFile by ZipOutputStrream .
	 * 
	 * @param stream
	 *            OutputStream
	 * @throws Exception
	 */

	public static void closeOutZipFile(OutputStream stream) throws Exception {

		((ZipOutputStream) stream).closeEntry();
		stream.close();
	}

	/**
	 * Open a zip entry for reading, optionally copying it to a file or stream.
	 * 
	 * @param stream
	 *            ZipInputStream/String
	 * @param entryName
	 *            String
	 * @param toStream
	 *            Object
	 * @return InputStream
	 * @throws Exception
	 */

	public static InputStream openInZipFile(Object stream, String entryName, Object toStream) throws Exception {

		ZipInputStream zin = null;

		/**
		 * Try to open to read.
		 */
		if (stream instanceof String) {
			zin = new ZipInputStream(new FileInputStream((String) stream));
		} else {
			zin = (ZipInputStream) stream;
		}

		/**
		 * Read All ZipEntry.
		 */
		ZipEntry entry = null;

		while ((entry = zin.getNextEntry()) != null) {

			if (entry.getName().equals(entryName)) {
				break;
			}
		}

		/**
		 * Entry Not Found.
		 */
		if (entry == null) {
			if (stream instanceof String) {
				zin.close();
			}
			throw new Exception(strings[10] + entryName);
		}

		/**
		 * Find it and no need to tranlate. Direct return original Cursor.
		 */
		if (toStream == null) {

			return zin;
		}

		/**
		 * Open Given Cursor To Write Data.
		 */
		OutputStream out = null;

		if (toStream instanceof String) {
			out = new FileOutputStream((String) toStream);
		} else {
			if (toStream instanceof OutputStream) {
				out = (OutputStream) toStream;
			}
		}

		/**
		 * Write All Data.
		 */
		if (out != null) {
			copyStream(zin, out);
			out.close();
		}

		/**
		 * Return Cursor.
		 */
		return zin;
	}

	/**
	 * Read Buffer Data.
	 * 
	 * @param stream
	 *            InputStream
	 * @param length
	 *            int
	 * @param timeout
	 *            int
	 * @param readLen
	 *            int
	 * @return String
	 * @throws Exception
	 */

	public static String readRemoteBufferData(InputStream stream, int length, int timeout, int readLen) throws Exception {

		/**
		 * Start Time
		 */
		long start = System.currentTimeMillis();
		byte[] c = null;
		byte[] b = new byte[readLen];

		while (true) {
			/**
			 * Read Data Block.
			 */
			int count = stream.read(b);

			if (count > 0) {

				c = XLet.addArray(c, b, 0, count);
			}

			/**
			 * Check Count Data.
			 */
			if (c != null && c.length >= length) {
				return new String(c);
			}

			/**
			 * Check Time Out;
			 */
			if (System.currentTimeMillis() - start >= timeout) {
				throw new SocketTimeoutException();
			}

			/**
			 * Check Need Wait For More data.
			 */
			if (count < readLen) {
				Thread.sleep(50);
			}
		}
	}

	/**
	 * Change Unicode Text to Normal Text.
	 * 
	 * @param text
	 *            String
	 * @return String
	 */

	public static String uniCodeToChar(String text) {

		char aChar = 0;

		/**
		 * Scan All Char And Change.
		 */
		int j = 0;
		int len = text.length();
		StringBuffer outBuffer = new StringBuffer(len);

		while (j < len) {

			aChar = text.charAt(j++);

			if (aChar == '\\') {

				aChar = text.charAt(j++);

				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = text.charAt(j++);
						switch (aChar) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + aChar - '0';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + aChar - 'a';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + aChar - 'A';
							break;
						default:
							throw new IllegalArgumentException(strings[32]);
						}
					}

					outBuffer.append((char) value);

				} else {

					if (aChar == 't')
						aChar = '\t';
					else if (aChar == 'r')
						aChar = '\r';
					else if (aChar == 'n')
						aChar = '\n';
					else if (aChar == 'f')
						aChar = '\f';

					outBuffer.append(aChar);
				}

			} else
				outBuffer.append(aChar);
		}

		/**
		 * Last Return.
		 */
		return outBuffer.toString();
	}

	/**
	 * Change Text to Escaped (UniCode) Text.
	 * 
	 * @param theString
	 *            String
	 * @param escapeSpace
	 *            boolean
	 * @return String
	 */

	public static String uniCharToCode(String theString, boolean escapeSpace) {

		int len = theString.length();
		int bufLen = len * 2;

		StringBuffer outBuffer = new StringBuffer(bufLen);

		for (int x = 0; x < len; x++) {
			char aChar = theString.charAt(x);
			switch (aChar) {

			case ' ':

				if (x == 0 || escapeSpace)
					outBuffer.append('\\');

				outBuffer.append(' ');

				break;

			case '\\':

				outBuffer.append('\\');
				outBuffer.append('\\');

				break;

			case '\t':

				outBuffer.append('\\');
				outBuffer.append('t');

				break;

			case '\n':

				outBuffer.append('\\');
				outBuffer.append('n');

				break;

			case '\r':

				outBuffer.append('\\');
				outBuffer.append('r');

				break;

			case '\f':

				outBuffer.append('\\');
				outBuffer.append('f');

				break;

			default:

				if ((aChar < 0x0020) || (aChar > 0x007e)) {

					outBuffer.append('\\');
					outBuffer.append('u');
					outBuffer.append(hexDigit((aChar >> 12) & 0xF));
					outBuffer.append(hexDigit((aChar >> 8) & 0xF));
					outBuffer.append(hexDigit((aChar >> 4) & 0xF));
					outBuffer.append(hexDigit((aChar) & 0xF));

				} else {

					if (strings[19].indexOf(aChar) != -1)
						outBuffer.append('\\');

					outBuffer.append(aChar);
				}
			}
		}

		return outBuffer.toString();
	}

	/**
	 * Hex Char
	 */
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Get Hex Char
	 */
	private static char hexDigit(int index) {

		return hexDigits[index & 0xF];
	}

	/**
	 * Make Dir and SubDir, optionally skipping the last part.
	 * 
	 * @param dirName
	 *            String
	 * @param jumpLast
	 *            boolean
	 */

	public static void makeDir(String dirName, boolean jumpLast) {

		/**
		 * Check For Create.
		 */
		if (dirName == null) {
			return;
		}

		/**
		 * Split Into Parts.
		 */
		String[] dirs = dirName.replace('\\', '/').split(strings[13]);

		/**
		 * Create Current File.
		 */

		String temp = null;

		try {

			for (int i = 0; i < dirs.length; i++) {

				/**
				 * Skip Last.
				 */
				if (jumpLast && i == (dirs.length - 1)) {

					continue;
				}

				String d = dirs[i].trim();

				if (i == 0) {

					if (XLet.isWINDOWS) {
						temp = d + "";
					} else {
						temp = "";
					}

					continue;
				}

				if (d.length() < 1) {
					continue;
				}

				/**
				 * Build Longer Path.
				 */

				temp = XLet.add(temp, d, "");

				File f = new File(temp);

				if (!f.isDirectory()) {
					f.mkdir();
				}
			}

		} catch (Exception e) {

			System.out.println(strings[30] + e.getMessage() + strings[31] + dirName);

		}
	}

	/**
	 * Make Dir and SubDir.
	 * 
	 * @param dirName
	 *            String
	 */

	public static void makeDir(String dirName) {

		makeDir(dirName, false);
	}

	/**
	 * Get A String From Input Stream.
	 * 
	 * @param prompt
	 *            String
	 * @param defaultStr
	 *            String
	 * @param hidden
	 *            boolean
	 * @return String
	 * @throws Exception
	 */

	public static String acceptString(String prompt, String defaultStr, boolean hidden) throws Exception {

		/**
		 * Show Prompt
		 */
		if (prompt != null && prompt.length() > 0) {

			/**
			 * Build String
			 */
			if (defaultStr != null && defaultStr.length() > 0) {

				prompt = XLet.add(prompt, "", hidden ? XLet.string("", defaultStr.length()) : defaultStr, "");
			}

			System.out.println(prompt);
		}

		/**
		 * Read
		 */
		String bufstr = XLet.getString(new BufferedReader(new InputStreamReader(System.in)).readLine());

		if (bufstr.length() == 0) {
			return defaultStr;
		}

		return bufstr.trim();
	}

	/**
	 * Get A String From Input Stream.
	 * 
	 * @param prompt
	 *            String
	 * @param defaultStr
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String acceptString(String prompt, String defaultStr) throws Exception {

		return acceptString(prompt, defaultStr, false);
	}

	/**
	 * Get A String From Input Stream.
	 * 
	 * @param prompt
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String acceptString(String prompt) throws Exception {

		return acceptString(prompt, "", false);
	}

	/**
	 * Get A String From Input Stream.
	 * 
	 * @return String
	 * @throws Exception
	 */

	public static String acceptString() throws Exception {

		return acceptString(null, "", false);
	}

	/**
	 * Get All Files Array by directory path..
	 * 
	 * @param path
	 *            String
	 * @param ext
	 *            String
	 * @param needError
	 *            boolean
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getPathFiles(String path, String ext, boolean needError) throws Exception {
		File temp = new File(path);

		if (!temp.isDirectory()) {
			
			if(needError){
				throw new Exception(strings[9]);
			}
			else{
				return null;
			}
		}
		
		String[] files = temp.list();
		if (files == null || files.length < 1) {
			return new String[0];
		}

		String[] names = new String[files.length];

		if (ext != null)
			ext = ext.trim();

		/**
		 * No Ext Requested.
		 */
		if (names.length < 1 || ext == null || ext.length() < 1) {

			for (int i = 0; i < files.length; i++) {

				names[i] = files[i].trim();
			}

			return names;

		} else {

			names = new String[0];

			if (!ext.startsWith("")) {
				ext = "" + ext;
			}

			for (int i = 0; i < files.length; i++) {

				String name = files[i].trim();

				if (name.endsWith(ext)) {
					names = XLet.addArray(names, name);
				}
			}

			return names;
		}
	}

	/**
	 * Get All Files Array by directory path.
	 * 
	 * @param path
	 *            String
	 * @param needError
	 *            boolean
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getPathFiles(String path, boolean needError) throws Exception {

		return getPathFiles(path, null, needError);
	}
	
	/**
	 * Get All Files Array by directory path.
	 * 
	 * @param path
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getPathFiles(String path) throws Exception {

		return getPathFiles(path, true);
	}

	/**
	 * Get All Files Array by directory path.(Include Sub Directory Files.)
	 * 
	 * @param path
	 *            String
	 * @param ext
	 *            String
	 * @param needError
	 *            boolean
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getPathAllFiles(String path, String ext, boolean needError) throws Exception {

		File dir = new File(path);

		if (!dir.isDirectory()) {
			if(needError){
				throw new Exception(strings[9]);
			}
			else{
				return null;
			}
		}

		/**
		 * Normalize Path.
		 */
		path = path.replace('\\', '/');

		if (!path.endsWith("")) {
			path += "";
		}

		/**
		 * Get First Files Array From Given Path.
		 */

		String[] baseFiles = getPathFiles(path, null, true);

		for (int i = 0; i < baseFiles.length; i++) {
			baseFiles[i] = path + baseFiles[i].trim();
		}

		/**
		 * Append Sub Directory Files; The List Grows While It Is Scanned.
		 */

		for (int i = 0; i < baseFiles.length; i++) {

			if (!isPath(baseFiles[i])) {
				continue;
			}

			String[] subFiles = getPathFiles(baseFiles[i], null, false);

			if (subFiles == null || subFiles.length <= 0) {
				continue;
			}

			for (int step = 0; step < subFiles.length; step++) {
				subFiles[step] = baseFiles[i] + "" + subFiles[step].trim();
			}

			baseFiles = XLet.addArray(baseFiles, subFiles);
		}

		if (baseFiles == null || baseFiles.length < 1) {
			return baseFiles;
		}

		/**
		 * Prepare Ext.
		 */
		if (ext != null) {

			ext = ext.trim();

			if (!ext.startsWith("")) {
				ext = "" + ext;
			}
		}

		/**
		 * Names Relative To Given Path.
		 */
		String[] baseNames = new String[0];
		int pathLength = path.length();

		for (int i = 0; i < baseFiles.length; i++) {

			String node = baseFiles[i].trim();

			if (ext == null || node.endsWith(ext)) {
				baseNames = XLet.addArray(baseNames, node.substring(pathLength));
			}
		}

		return baseNames;
	}

	/**
	 * Get All Files Array by directory path.(Include Sub Directory Files.)
	 * 
	 * @param path
	 *            String
	 * @param needError
	 *            boolean
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getPathAllFiles(String path, boolean needError) throws Exception {

		return getPathAllFiles(path, null, needError);
	}

	/**
	 * Get All Files Array by directory path.(Include Sub Directory Files.)
	 * 
	 * @param path
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getPathAllFiles(String path) throws Exception {

		return getPathAllFiles(path, true);
	}

	/**
	 * Transform Path and Belong File Name to File Name.
	 * 
	 * @param pathName
	 *            String
	 * @param body
	 *            Object
	 * @return String
	 * @throws Exception
	 */

	public static String getFileName(String pathName, Object body) throws Exception {

		/**
		 * No Data Entry.
		 */
		String[] temp = null;

        if (body.getClass().isArray()) {
            temp = (String[]) body;
        }
        else {
            temp = new String[] { (String) body };
        }

        StringBuffer buffer = new StringBuffer(pathName);

        for (int i = 0; i < temp.length; i++) {

            if (buffer.charAt(buffer.length() - 1) != XFio.PATH_ID) {
                buffer.append(XFio.PATH_ID);
            }

            buffer.append(temp[i]);
        }

		return buffer.toString();
	}

	/**
	 * Copy Stream.
	 * 
	 * @param in
	 *            InputStream
	 * @param out
	 *            OutputStream
	 * @throws Exception
	 */

	public static void copyStream(InputStream in, OutputStream out) throws Exception {

		byte[] b = null;

		synchronized (in) {

			synchronized (out) {

				b = new byte[256];
				int k;

				while ((k = in.read(b)) != -1) {

					out.write(b, 0, k);
				}
			}
		}
	}

	/**
	 * Copy File To File
	 * 
	 * @param fromFile
	 *            String
	 * @param toFile
	 *            String
	 * @throws Exception
	 */

	public static void copyFile(String fromFile, String toFile) throws Exception {

		/**
		 * Open File To Read
		 */
		InputStream fr = new FileInputStream(fromFile);
		OutputStream fw = null;

		try {
			fw = new FileOutputStream(toFile);

			/**
			 * Copy File
			 */
			copyStream(fr, fw);

		} finally {

			/**
			 * Close Stream
			 */
			fr.close();
			if (fw != null) {
				fw.close();
			}
		}
	}

	/**
	 * Copy Stream To File
	 * 
	 * @param is
	 *            InputStream
	 * @param toFile
	 *            String
	 * @throws Exception
	 */

	public static void copyFile(InputStream is, String toFile) throws Exception {

		/**
		 * Open File To Write
		 */
		OutputStream fw = null;

		try {
			fw = new FileOutputStream(toFile);

			/**
			 * Copy File
			 */
			copyStream(is, fw);

		} finally {

			/**
			 * Close Stream
			 */
			is.close();
			if (fw != null) {
				fw.close();
			}
		}
	}

	/**
	 * Move File To File .
	 * 
	 * @param fromFile
	 *            String
	 * @param toFile
	 *            String
	 * @throws Exception
	 */

	public static void moveFile(String fromFile, String toFile) throws Exception {

		copyFile(fromFile, toFile);

		deleteFile(fromFile, true);
	}

	/**
	 * Delete a File.
	 * 
	 * @param fileName
	 *            String
	 * @param throwError
	 *            boolean
	 * @throws Exception
	 */

	public static void deleteFile(String fileName, boolean throwError) throws Exception {

		try {

			File temp = new File(fileName);

			if (!temp.delete() && temp.exists()) {
				throw new Exception(fileName);
			}

		} catch (Exception e) {

			if (throwError) {

				throw e;
			}
		}
	}

	/**
	 * Delete a File But Nothing Error.
	 * 
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void deleteFile(String fileName) throws Exception {

		deleteFile(fileName, false);
	}

	/**
	 * Delete a Path Files.
	 * 
	 * @param path
	 *            String
	 * @param removeEmptyPath
	 *            boolean
	 * @param throwError
	 *            boolean
	 * @param configFile
	 *            String
	 * @throws Exception
	 */

	public static void deletePathFiles(String path, boolean removeEmptyPath, boolean throwError, String configFile) throws Exception {

		/**
		 * Ignore FileNames Array.
		 */

		String[] ignoreExts = XLet.kRead(configFile, strings[21], "").trim().toLowerCase().split(strings[22]);
		String[] ignoreFiles = XLet.kRead(configFile, strings[23], "").trim().toLowerCase().split(strings[22]);

		if (ignoreExts.length == 1 && ignoreExts[0].equals("")) {
			ignoreExts = null;
		}

		if (ignoreFiles.length == 1 && ignoreFiles[0].equals("")) {
			ignoreFiles = null;
		}

		/**
		 * Get Path Files
		 */
		File temp = new File(path);

		if (!temp.isDirectory()) {
			if (throwError)
				throw new Exception(strings[9]);
			else {

				return;
			}
		}

		File[] files = temp.listFiles();

		for (int i = 0; i < files.length; i++) {

			String fileName = null;

			if (files[i].isFile()) {
				fileName = files[i].getName().toLowerCase().trim();
			}

			/**
			 * Check File Name Ignore.
			 */
			if (ignoreFiles != null && fileName != null && containsFileName(fileName, ignoreFiles)) {

				continue;
			}

			/**
			 * Check File Ext Name Ignore.
			 */
			if (ignoreExts != null && fileName != null && !notEndingWithAny(fileName, ignoreExts)) {

				continue;
			}

			/**
			 * Delete.
			 */

			files[i].delete();
		}

		/**
		 * Delete Extent Directory.
		 */
		if (removeEmptyPath) {
			temp.delete();
		}

		return;
	}

	/**
	 * Delete a Path Files But Nothing Error.
	 * 
	 * @param path
	 *            String
	 * @param removeEmptyPath
	 *            boolean
	 * @param configFile
	 *            String
	 * @throws Exception
	 */

	public static void deletePathFiles(String path, boolean removeEmptyPath, String configFile) throws Exception {

		deletePathFiles(path, removeEmptyPath, false, configFile);
	}

	/**
	 * Check fileName Array contain file.
	 * 
	 * @param file
	 *            String
	 * @param fileNames
	 *            String[]
	 * @return boolean
	 * @throws Exception
	 */

	private static boolean containsFileName(String file, String[] fileNames) throws Exception {

		for (int i = 0; i < fileNames.length; i++) {
			if (getFileName(file).equals(fileNames[i].trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check Whether The End Is Not In PostFix Array
	 * 
	 * @return boolean
	 * @param postFixs
	 *            String[]
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	private static boolean notEndingWithAny(String fileName, String[] postFixs) throws Exception {

		for (int i = 0; i < postFixs.length; i++) {

			String ext = "" + postFixs[i].trim();
			if (fileName.endsWith(ext)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Get DirName By FileName.
	 * 
	 * @param fileName
	 *            String
	 * @param jumpLast
	 *            boolean
	 * @return String
	 * @throws Exception
	 */

	public static String getDirName(String fileName, boolean jumpLast) throws Exception {

		/**
		 * Check Path.
		 */
		if (fileName == null) {
			return null;
		}

		fileName = fileName.replace('\\', '/');

		if (fileName.trim().endsWith("")) {
			return fileName.trim();
		}

		/**
		 * Split Into Parts.
		 */
		fileName = fileName.trim().replace('\\', '/');
		String[] dirs = fileName.split(strings[13]);

		/**
		 * Create Current File.
		 */
		String temp = null;

		for (int i = 0; i < dirs.length; i++) {

			/**
			 * Skip Last.
			 */
			if (jumpLast && i == (dirs.length - 1)) {

				continue;
			}

			String d = dirs[i].trim();

			if (i == 0) {

				if (XLet.isWINDOWS) {
					temp = d + "";
				} else {
					temp = "";
				}

				continue;
			}

			if (d.length() < 1) {
				continue;
			}

			/**
			 * Build Longer Path.
			 */
			temp = XLet.add(temp, d, "");
		}

		/**
		 * Last Return Path.
		 */
		return temp;
	}

	/**
	 * Get DirName By FileName .
	 * 
	 * @param fileName
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String getDirName(String fileName) throws Exception {

		return getDirName(fileName, true);
	}

	/**
	 * Get File MainName By FileName.
	 * 
	 * @param fileName
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String getFileMainName(String fileName) throws Exception {

		String ext = getFileExtName(fileName);

		if (ext.length() < 1) {
			return fileName;
		}

		return fileName.trim().substring(0, fileName.trim().length() - ext.length() - 1);
	}

	/**
	 * Get FileName By FileName Attribute String.
	 * 
	 * @param fileName
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String getFileName(String fileName) throws Exception {

		String str = fileName.replace('\\', '/').trim();

		if (str.endsWith("")) {
			return "";
		}

		int index = str.lastIndexOf(XFio.PATH_ID);

		if (index > -1) {

			str = str.substring(index + 1);
		}

		return str;
	}

	/**
	 * Get FilePath By FileName Attribute String.
	 * 
	 * @param fileName
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String getFilePath(String fileName) throws Exception {

		String trimmed = fileName.trim();

		String str = trimmed.replace('\\', '/');

		if (str.endsWith("")) {
			return str;
		}

		int index = str.lastIndexOf('/');

		if (index < 0) {
			return "";
		}

		return trimmed.substring(0, index + 1);
	}

	/**
	 * Get WebStart URL.
	 * 
	 * @param throwError
	 *            boolean
	 * @return String
	 * @throws Exception
	 */

	public static String getJnlpUrl(boolean throwError) throws Exception {

		BasicService bs = null;

		try {

			if (!XLet.isClassName(strings[0])) {
				return "";
			}

			/**
			 * Get
			 */
			bs = (BasicService) ServiceManager.lookup(strings[1]);

			URL codeBase = bs.getCodeBase();
			String url = new StringBuffer(codeBase.getHost()).append("").append(codeBase.getPort()).append(codeBase.getPath())
					.toString();

			return XLet.getMidst(url, null, "");

		} catch (Exception e) {

			if (throwError) {
				throw e;
			}
		}

		/**
		 * Last Return.
		 */
		return "";
	}
	
	/**
	 * Set Dir is Hide.
	 * 
	 * @param toChange
	 *            String
	 * @param dir
	 *            String
	 * @return boolean
	 */

	public static boolean setHideFile(String toChange, String dir) {
		try {
			if (!XLet.isWINDOWS) {
				return false;
			}
			
			/**
			 * Change To OSFile
			 */
			if(toChange!=null){
				toChange = toChange.replaceAll(strings[27], "").replace('/', '\\');
			}
			
			dir = dir.replaceAll(strings[27], "").replace('/', '\\');
			String command = null;
			String[] temp = System.getProperty(strings[29], "").split(strings[22]);
			for (int i = 0; i < temp.length; i++) {
				command = temp[i].replace('\\', '/') + strings[26];
				if (isFile(command)) {
					break;
				}
			}
			if (command == null) {
				return false;
			}
			command = command.replace('/', '\\');
			
			if(toChange==null){
				Runtime.getRuntime().exec(XLet.add("", command, strings[28], dir, strings[25]));
				return true;
			}

			temp = XLet.getMidst(dir, toChange, null).replace('\\', '/').split(strings[13]);
			String p = XLet.add("", command, strings[28], toChange);

			for (int i = 0; i < temp.length; i++) {
				if (temp[i].trim().equals("")) {
					continue;
				}
				p = XLet.add(p, "", temp[i]);
				Runtime.getRuntime().exec(p + strings[25]);
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Change Path File Sep.
	 * 
	 * @param p
	 *            String
	 * @param endPath
	 *            boolean
	 * @return String
	 * @throws Exception
	 */

	public static String convertPath(String p, boolean endPath) throws Exception {

		if (p == null) {
			return null;
		}

		String path = p.replace('\\', '/');

		if (endPath && !path.endsWith("")) {
			path = path + "";
		}

		return path;
	}

	/**
	 * Change Path File Sep.
	 * 
	 * @param p
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String convertPath(String p) throws Exception {

		return convertPath(p, false);
	}

	/**
	 * Change File Path File Sep.
	 * 
	 * @param p
	 *            String
	 * @return String
	 */

	public static String convertOSFile(String p) {

		if (p == null) {
			return null;
		}

		if (XLet.isWINDOWS) {
			return p.replace('/', '\\');
		}

		return p.replace('\\', '/');
	}

	/**
	 * Get File Output Stream
	 * 
	 * @param fileName
	 *            String
	 * @throws Exception
	 * @return OutputStream
	 */

	public static OutputStream getFileOutputStream(String fileName) throws Exception {

		return new FileOutputStream(fileName);
	}

	/**
	 * Get File Input Stream
	 * 
	 * @param fileName
	 *            String
	 * @throws Exception
	 * @return InputStream
	 */

	public static InputStream getFileInputStream(String fileName) throws Exception {

		return new FileInputStream(fileName);
	}

	/**
	 * Get Output Stream to byte array.
	 * 
	 * @return OutputStream
	 */

	public static OutputStream getByteArrayOutputStream() {

		return new ByteArrayOutputStream();
	}

	/**
	 * Byte Array CheckSum.
	 * 
	 * @param b
	 *            byte[]
	 * @throws Exception
	 * @return long
	 */

	public static long getChecksum(byte[] b) throws Exception {

		Adler32 checksum = new Adler32();
		checksum.update(b);

		return checksum.getValue();
	}

	/**
	 * String CheckSum.
	 * 
	 * @param str
	 *            String
	 * @throws Exception
	 * @return long
	 */

	public static long getChecksum(String str) throws Exception {

		return getChecksum(str.getBytes());
	}

	/**
	 * Compress byte array. The result starts with the hex original length.
	 * 
	 * @param data
	 *            byte[]
	 * @throws Exception
	 * @return byte[]
	 */

	public static byte[] compressData(byte[] data) throws Exception {

		Deflater compresser = new Deflater();

		/**
		 * CompressMethod.
		 */

		compresser.setInput(data);
		compresser.finish();
		// room for the deflate header, block headers and checksum, which a tiny input does not cover
		byte[] output = new byte[data.length * 3 + 64];
		int len = compresser.deflate(output);
		compresser.end();

		byte[] head = (Integer.toHexString(data.length) + "").getBytes();

		return XLet.addArray(head, output, 0, len);
	}

	/**
	 * Decompress byte array.
	 * 
	 * @param data
	 *            byte[]
	 * @return byte[]
	 * @throws Exception
	 */

	public static byte[] decompressData(byte[] data) throws Exception {

		int oLen = 0;

		/**
		 * Get Length Header
		 */
		check: while (true) {

			for (int i = 0; i < 12 && i < data.length; i++) {

				if (data[i] == 'o') {
					oLen = Integer.decode(strings[18] + new String(data, 0, i));
					data = XLet.addArray(null, data, i + 1, data.length - i - 1);
					break check;
				}
			}

			oLen = 0;

			break;
		}

		/**
		 * Nothing To Decompress.
		 */
		if (oLen < 1) {
			return new byte[0];
		}

		/**
		 * Get UnCompress
		 */

		Inflater decompresser = new Inflater();

		decompresser.setInput(data);
		byte[] result = new byte[oLen];
		decompresser.inflate(result);

		decompresser.end();

		/**
		 * Last Return;
		 */

		return result;
	}

	/**
	 * Decode From Base64.
	 * 
	 * @param data
	 *            String
	 * @throws Exception
	 * @return byte[]
	 */
	public static byte[] dBase64(String data) throws Exception {

		return ValueCodec.decode(data);
	}

	/**
	 * Encode To Base64.
	 * 
	 * @param data
	 *            byte[]
	 * @throws Exception
	 * @return String
	 */
	public static String eBase64(byte[] data) throws Exception {

		return ValueCodec.encode(data);
	}
	
	/**
	 * Encode To Basex.
	 * 
	 * @param data
	 *            byte[]
	 * @throws Exception
	 * @return String
	 */
	public static String eBasex(byte[] data) throws Exception {

		return BasexCodec.encode(data);
	}
	
	/**
	 * Decode From String(Basex).
	 * 
	 * @param c
	 *            String
	 * @throws Exception
	 * @return byte[]
	 */
	public static byte[] dBasex(String c) throws Exception {

		return BasexCodec.decode(c);
	}

	/**
	 * Get Class Full Path in File System.
	 * 
	 * @param cl
	 *            Class
	 * @throws Exception
	 * @return String
	 */

	public static String getClassPath(Class cl) throws Exception {

		/**
		 * Get Class Url
		 */

		String d = cl.getResource("").toString();

		d = URLDecoder.decode(d, UTF8);

		if (d.startsWith(strings[15])) {

			d = d.substring(9);
		}

		if (d.startsWith(strings[14])) {

			d = d.substring(5);
		}

		if (XLet.isWINDOWS && d.startsWith("")) {

			d = d.substring(1);
		}

		return d;
	}

	/**
	 * Get Real Work Path by Given Path.
	 * 
	 * @param path
	 *            String
	 * @return String
	 * @throws Exception
	 */

	public static String getRealWorkPath(String path) throws Exception {

		if (path == null) {
			path = "";
		}

		int i = 0;

		String classPath = getClassPath(XFio.class);

		classPath = XLet.replace(classPath, "", "");

		classPath = XLet.replace(classPath, strings[3], "");

		if ((i = classPath.indexOf(strings[4])) > 1) {

			return convertPath(classPath.substring(0, i + 1) + path);
		}

		if ((i = classPath.indexOf(strings[2])) > 1) {

			return convertPath(classPath.substring(0, i + 1) + path);
		}

		return convertPath(defaultWorkPath + "" + path);
	}

	/**
	 * Get Real Work Path.
	 * 
	 * @return String
	 * @throws Exception
	 */

	public static String getRealWorkPath() throws Exception {

		return getRealWorkPath("");
	}

	/**
	 * Set Default Work Path.
	 * 
	 * @param path
	 *            String
	 */

	public static void setDefaultWorkPath(String path) throws Exception {
		defaultWorkPath = path;
	}

	/**
	 * Get File Ext Name.
	 * 
	 * @param file
	 *            String
	 * @return String
	 */

	public static String getFileExtName(String file) throws Exception {

		if (file == null || file.equals("")) {
			return "";
		}

		file = file.replace('\\', '/');

		int dotIndex = file.lastIndexOf("");

		if (dotIndex < 0) {
			return "";
		}

		if (dotIndex < file.lastIndexOf("")) {
			return "";
		}

		return file.substring(dotIndex + 1, file.length());
	}

	/**
	 * Get File Ext Name(String[0]=FileName String[1]=FileExt).
	 * 
	 * @param file
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getFileExtNames(String file) throws Exception {

		file = getFileName(file);

		String ext = getFileExtName(file);

		String name = getFileMainName(file);

		return new String[] { name, ext };
	}

	/**
	 * Get Encoder By CharSet Name.
	 * 
	 * @param charSet
	 *            String
	 * @return CharsetEncoder
	 */

	public static CharsetEncoder getCharsetEncoder(String charSet) {

		return Charset.forName(charSet).newEncoder();
	}

	/**
	 * Get Decoder By CharSet Name.
	 * 
	 * @param charSet
	 *            String
	 * @return CharsetDecoder
	 */

	public static CharsetDecoder getCharsetDecoder(String charSet) {

		return Charset.forName(charSet).newDecoder();
	}

	/**
	 * Get LogFileName By FileName.
	 * 
	 * @param fileName
	 *            String
	 * @param careAttr
	 *            boolean
	 * @return String
	 * @throws Exception
	 */

	public static String getLogFile(String fileName, boolean careAttr) throws Exception {

		String ext = getFileExtName(fileName);

		if (careAttr) {
			fileName = fileName.substring(0, fileName.length() - ext.length() - (ext.length() > 0 ? 1 : 0)) + "" + ext + strings[12];
		} else {
			fileName = fileName.substring(0, fileName.length() - ext.length()) + strings[11];
		}

		return convertPath(fileName);
	}

	/**
	 * Get Multiple Line Breaks.
	 * 
	 * @param length
	 *            int
	 * @return String
	 */

	public static String getNewLine(int length) {

		return XLet.getNewLine(length);
	}

	/**
	 * Pack a Path File To One Zip File.
	 * 
	 * @param path
	 *            String
	 * @param fileName
	 *            String
	 * @throws Exception
	 */

	public static void doZipPathToFile(String path, String fileName) throws Exception {

		/**
		 * Get All Files.
		 */
		String[] files = null;
		String fullPath = null;

		if (isFile(path)) {

			files = new String[] { getFileName(path) };
			path = getFilePath(path);
		} else {

			files = getPathAllFiles(path, true);
		}

		if (files == null || files.length < 1) {
			return;
		}

		/**
		 * Create new ZipArchive.
		 */

		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fileName, false));
		FileInputStream in = null;

		/**
		 * Pack All Files.
		 */

		byte[] temp = new byte[512];
		int len = 0;

		try {

			for (int i = 0; i < files.length; i++) {

				/**
				 * No Path.
				 */
				fullPath = path + "" + files[i];

				if (!isPath(fullPath)) {

					/**
					 * Zip.
					 */
					in = new FileInputStream(fullPath);
					out.putNextEntry(new ZipEntry(files[i]));

					while ((len = in.read(temp)) != -1) {
						out.write(temp, 0, len);
					}

					in.close();
				}
			}

			out.finish();

		} finally {

			/**
			 * Close Zip FileIO.
			 */

			if (in != null) {
				in.close();
			}

			out.close();
		}
	}

	/**
	 * Get Resource File List By Class Loader.
	 * 
	 * @param fileName
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getJarFileList(String fileName) throws Exception {

		String attr = fileName.trim();

		if (attr.startsWith("")) {
			attr = attr.substring(1);
		}

		/**
		 * Get Class Loader Class.
		 */
		if (resourceClass == null) {
			resourceClass = loadClassOrFail(strings[8]);
		}

		Enumeration enu = resourceClass.getClassLoader().getResources(attr);

		StringBuffer sb = new StringBuffer();

		/**
		 * Scan To Read.
		 */
		while (enu.hasMoreElements()) {
			URL url = (URL) enu.nextElement();

			if (sb.length() > 0)
				sb.append("");
			sb.append(url.getFile());
		}

		if (sb.length() < 1) {
			return null;
		}

		/**
		 * Get String Array.
		 */

		return sb.toString().split("");
	}

	/**
	 * Get File List By JarFile.
	 * 
	 * @param fileName
	 *            String
	 * @return String[]
	 * @throws Exception
	 */

	public static String[] getJarResources(String fileName) throws Exception {

		StringBuffer sb = new StringBuffer();

		JarFile jar = new JarFile(URLDecoder.decode(fileName, UTF8));
		Enumeration enu = jar.entries();

		/**
		 * Scan To Read.
		 */

		while (enu.hasMoreElements()) {

			/**
			 * Filter File.
			 */
			Object element = enu.nextElement();

			if (!(element instanceof JarEntry)) {
				continue;
			}

			JarEntry entry = (JarEntry) element;

			fileName = entry.getName().trim();

			/**
			 * Filter Dir.
			 */

			if (entry.isDirectory()) {
				continue;
			}

			if (sb.length() > 0)
				sb.append("");
			sb.append("" + "" + fileName);
		}

		jar.close();

		if (sb.length() < 1) {
			return null;
		}

		/**
		 * Get String Array.
		 */

		return sb.toString().split("");
	}

	public static final Class loadClassOrFail(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
    /**
     * Path separator char.
     */

    public static final char PATH_ID = '/';

    /**
     * Default work path.
     */

    private static String defaultWorkPath;

    public static Class resourceClass;

    /**
     * Encoded string table.
     */

    private static String[] strings;

    static {

        GBK = decodeString(decodeChars(""));
        UTF16 = decodeString(decodeChars(""));
        BIG5 = decodeString(decodeChars(""));
        UTF8 = decodeString(decodeChars(""));
        ISO88591 = decodeString(decodeChars(""));
        USASCII = decodeString(decodeChars(""));
        GB2312 = decodeString(decodeChars(""));
        UTF16BE = decodeString(decodeChars(""));
        UTF16LE = decodeString(decodeChars(""));

        strings = new String[] {

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars("")),

        decodeString(decodeChars(""))

        };

        defaultWorkPath = decodeString(decodeChars(""));
    }

    /**
     * XOR every char with a rotating five value key.
     */
    private static String decodeString(char[] c) {

        for (int idx = 0; idx < c.length; idx++) {

            int key;

            switch (idx % 5) {
            case 0:
                key = 0x77;
                break;
            case 1:
                key = 0x52;
                break;
            case 2:
                key = 0x22;
                break;
            case 3:
                key = 0x41;
                break;
            default:
                key = 0x77;
            }

            c[idx] = (char) (c[idx] ^ key);
        }

        return new String(c).intern();
    }

    /**
     * Single char strings get their char pre-masked.
     */
    private static char[] decodeChars(String s) {

        char[] c = s.toCharArray();

        while (true) {
            int len = c.length;
            if (len < 2) {
                if (len == 0)
                    break;
                c[0] ^= 0x77;
            }
            break;
        }

        return c;
    }

}
