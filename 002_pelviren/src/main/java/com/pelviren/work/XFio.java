/*
 * Static helpers for byte and text file I/O, Java serialization to bytes, files and encoded
 * strings, zip and jar handling, path-string manipulation, directory listing and deletion, and
 * deflate compression with a length prefix. At class initialization the charset constants and a
 * private texts table are produced by passing literal text through decodeChars and then
 * decodeString, and many methods use those texts as messages, property keys, suffixes or split
 * patterns. Most readers go through readData, which skips, reads a fixed count or everything, and
 * closes the stream; most writers go through the five-argument writeFile. fileToMap reads with
 * readLine and hands each line to parseMapLine, which tracks its row position in a SessionState.
 * getPathAllFiles builds on getPathFiles, and getRealWorkPath falls back to a static
 * defaultWorkPath that setDefaultWorkPath replaces.
 */
package com.pelviren.work;

import com.pelviren.bjnet.client.BasexCodec;
import com.pelviren.bjnet.client.ValueCodec;
import com.pelviren.bjnet.server.SessionState;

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
 * Every member is static; the mutable shared state is defaultWorkPath and loaderClass, plus the
 * contents of the texts array.
 */
public class XFio {
    /**
     * Each constant is computed during class initialization by decodeChars followed by
     * decodeString, and because decodeString interns its result, equal results share one String
     * instance.
     */
    public final static String UTF8 = decodeString(decodeChars(""));
    public final static String BIG5 = decodeString(decodeChars(""));
    public final static String GBK = decodeString(decodeChars(""));
    public final static String GB2312 = decodeString(decodeChars(""));
    public final static String UTF16 = decodeString(decodeChars(""));
    public final static String UTF16BE = decodeString(decodeChars(""));
    public final static String UTF16LE = decodeString(decodeChars(""));
    public final static String USASCII = decodeString(decodeChars(""));
    public final static String ISO88591 = decodeString(decodeChars(""));
    public final static char PATH_ID = '/';

    // decoded string table used throughout the class
    private final static String[] texts = new String[33];
    static {
        // Methods read slots by fixed index from 0 to 32, so the array length must stay at least
        // 33 and slot order must not change.
        for (int ii = 0; ii < texts.length; ii++)
            texts[ii] = decodeString(decodeChars(""));
    }

    /**
     * Null, or fewer than three characters after trimming, returns false before any comparison;
     * otherwise the trimmed name must equal one of the nine constants exactly, with case-sensitive
     * String.equals.
     */
    public static boolean isCharsetName(String acharset) {
        if (acharset == null || acharset.trim().length() < 3)
            return false;
        String[] acharsets = new String[] {UTF8, BIG5, GBK, GB2312, USASCII, ISO88591, UTF16BE, UTF16LE, UTF16};
        String trimmed = acharset.trim();
        for (int ii = 0; ii < acharsets.length; ii++) {
            if (acharsets[ii].equals(trimmed))
                return true;
        }
        return false;
    }

    /**
     * asrc is either a file path String, read through readFile, or anything else, which is cast to
     * InputStream, so another type throws ClassCastException. A null or empty charset uses the
     * platform default. readData closes the stream in both branches.
     */
    public static String readFileToString(Object asrc, String acharset) throws Exception {
        if (asrc instanceof String) {
            if (acharset != null && acharset.length() >= 1)
                return new String(readFile((String) asrc), acharset);
            else
                return new String(readFile((String) asrc));
        } else {
            if (acharset != null && acharset.length() >= 1)
                return new String(readData((InputStream) asrc), acharset);
            else
                return new String(readData((InputStream) asrc));
        }
    }
    /**
     * The whole decoded text is read first and then split by XLet.split with aregex, so the entire
     * file is held in memory twice.
     */
    public static String[] readFileToStringArray(Object asrc, String acharset, String aregex) throws Exception {
        return XLet.split(readFileToString(asrc, acharset), aregex);
    }
    public static String[] readFileToStringArray(Object asrc, String acharset) throws Exception {
        // The default pattern is a newline.
        return readFileToStringArray(asrc, acharset, "\n");
    }
    /**
     * With isAdd true the file is opened for appending, and otherwise it is truncated. alen bytes
     * starting at aoffset are written, and the stream is closed even when write throws.
     */
    public static void writeFile(byte[] acontent, String afile, boolean isAdd, int aoffset, int alen) throws Exception {
        FileOutputStream out = new FileOutputStream(afile, isAdd);
        try {
            out.write(acontent, aoffset, alen);
        } finally {
            out.close();
        }
    }

    public static void writeFile(byte[] acontent, String afile, boolean isAdd) throws Exception {
        writeFile(acontent, afile, isAdd, 0, acontent.length);
    }

    /**
     * The two-argument byte form appends; writeNewFile is the variant that replaces existing
     * content.
     */
    public static void writeFile(byte[] acontent, String afile) throws Exception {
        writeFile(acontent, afile, true);
    }

    public static void writeNewFile(byte[] acontent, String afile) throws Exception {
        writeFile(acontent, afile, false);
    }

    public static void writeFile(String afile, String acontent) throws Exception {
        // Text is encoded with the charset named by UTF8 and appended to the file.
        writeFile(acontent.getBytes(UTF8), afile);
    }

    public static void writeNewFile(String afile, String acontent) throws Exception {
        // Same encoding as writeFile(String,String), but the file is truncated first.
        writeFile(acontent.getBytes(UTF8), afile, false);
    }

    /**
     * Returns null for a negative offset or length, or when skipping cannot reach aofs. alen 0
     * means read to the end. Otherwise reads until alen bytes arrive or read returns 0 or -1. A
     * short read returns a trimmed copy, and no bytes at all returns null. For example, alen 100
     * against 40 remaining bytes gives a 40-byte array. The stream is closed in finally on every
     * path, including the early null return.
     */
    public static byte[] readData(InputStream in, long aofs, int alen) throws Exception {
        try {
            if (aofs < 0 || alen < 0 || !skipInputStream(in, aofs))
                return null;
            if (alen == 0)
                return readAllBytes(in);
            byte[] buf = new byte[alen], rt = null;
            int rlen = 0, cnt = 0;
            // rlen counts bytes gathered so far, so each read asks only for the remaining room,
            // alen - rlen.
            while (rlen < alen && (cnt = in.read(buf, rlen, alen - rlen)) > 0)
                rlen += cnt;
            if (rlen == alen)
                rt = buf;
            else {
                if (rlen > 0) {
                    rt = new byte[rlen];
                    System.arraycopy(buf, 0, rt, 0, rlen);
                }
            }
            return rt;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Collects 512-byte chunks through XLet.addArray. An empty stream gives a zero-length array
     * rather than null, unlike the fixed-length path. The stream is closed here, and the later
     * close in readData's finally is ignored if it fails.
     */
    private static byte[] readAllBytes(InputStream in) throws Exception {
        byte[] rs = null;
        byte[] buf = new byte[512];
        int rlen = 0;
        while ((rlen = in.read(buf)) != -1)
            rs = XLet.addArray(rs, buf, 0, rlen);
        try {
            in.close();
        } catch (Exception e) {
        }
        if (rs == null)
            return new byte[0];
        return rs;
    }

    public static byte[] readData(InputStream in) throws Exception {
        // Offset 0 and length 0 select the read-everything path.
        return readData(in, 0, 0);
    }

    public static byte[] readFile(String afile, long aofs, int alen) throws Exception {
        // The open stream is owned by readData, which closes it; if the constructor throws, there
        // is nothing to close.
        FileInputStream fin = new FileInputStream(afile);
        return readData(fin, aofs, alen);
    }

    public static byte[] readFile(String afile) throws Exception {
        return readFile(afile, 0, 0);
    }

    /**
     * Only the first byte of adelim, in the platform default encoding, acts as the delimiter.
     * Reads one byte at a time until that byte or end of stream, and the delimiter is not
     * included. Both an empty line and an immediate end of stream return null through trimBytes,
     * so callers looping until null also stop at an empty line.
     */
    public static byte[] readLine(InputStream in, String adelim) throws Exception {
        byte newl = adelim.getBytes()[0];
        byte[] rbytes = new byte[1024];
        int rbyte = 0, rlen = 0;
        // ++rlen passes a 1-based count, which appendByte turns into index npos - 1.
        while ((rbyte = in.read()) != newl &&
                rbyte >= 0)
            rbytes = appendByte(rbytes, ++rlen, (byte) rbyte);
        return trimBytes(rbytes, rlen);
    }
    /**
     * Grows the buffer by 1024 when npos exceeds its length. For example, npos 1025 on a 1024-byte
     * array copies into a 2048-byte array and stores the byte at index 1024. The caller must use
     * the returned array.
     */
    private static byte[] appendByte(byte[] arr, int npos, byte aval) throws Exception {
        if (npos > arr.length) {
            byte[] newb = new byte[arr.length + 1024];
            System.arraycopy(arr, 0, newb, 0, arr.length);
            arr = newb;
        }
        arr[npos - 1] = aval;
        return arr;
    }
    /**
     * len below 1 gives null, an exactly full array is returned as is, and otherwise the first len
     * bytes are copied.
     */
    private static byte[] trimBytes(byte[] arr, int len) throws Exception {
        if (len < 1)
            return null;
        if (len == arr.length)
            return arr;
        byte[] rb = new byte[len];
        System.arraycopy(arr, 0, rb, 0, len);
        return rb;
    }

    /**
     * alen below 1 succeeds without skipping. skip may move fewer bytes than asked, so it is
     * repeated; a skip of 0 ends the loop. For example, asking for 10 on a stream with 6 bytes
     * skips 6, then gets 0, and returns false.
     */
    public static boolean skipInputStream(InputStream in, long alen) throws Exception {
        if (alen < 1)
            return true;
        long rlen = 0, cnt = 0;
        while (rlen < alen && (cnt = in.skip(alen - rlen)) > 0)
            rlen += cnt;
        if (rlen == alen)
            return true;
        return false;
    }

    public static InputStream getInputStream(byte[] abin) throws Exception {
        if (abin == null)
            return null;
        // Null input gives null. ByteArrayInputStream reads the given array directly, so later
        // changes to abin are seen by the stream.
        return new ByteArrayInputStream(abin);
    }
    
    public static byte[] serObjectToByteArray(Serializable aobj) throws Exception {
        // Standard Java serialization into an in-memory buffer; aobj and everything it references
        // must be Serializable, or writeObject throws NotSerializableException.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bout);
        out.writeObject(aobj);
        byte[] rt = bout.toByteArray();
        bout.close();
        out.close();
        return rt;
    }
    
    public static int serObjectSize(Serializable aobj) throws Exception {
        byte[] rb;
        // The size is the length of the complete serialized form, including stream header and
        // class descriptors, not the object's memory footprint.
        if ((rb = serObjectToByteArray(aobj)) == null)
            return 0;
        return rb.length;
    }

    public static Object serByteArrayToObject(byte[] abin) throws Exception {
        // Reads exactly one object from the stream, and every class named in it must be loadable
        // by the runtime.
        ByteArrayInputStream in = new ByteArrayInputStream(abin);
        ObjectInputStream oin = new ObjectInputStream(in);
        Object rt = oin.readObject();
        in.close();
        oin.close();
        return rt;
    }

    public static void serObjectToFile(Serializable aobj, String asavefile) throws Exception {
        // The file is created or truncated and holds a single serialized object.
        ObjectOutputStream oout = new ObjectOutputStream(new FileOutputStream(asavefile));
        oout.writeObject(aobj);
        oout.close();
    }

    public static Object serFileToObject(String areadfile) throws Exception {
        // Only the first object in the file is read.
        ObjectInputStream oin = new ObjectInputStream(new FileInputStream(areadfile));
        Object rt = oin.readObject();
        oin.close();
        return rt;
    }

    public static Object serStringToObject(String abbase64) throws Exception {
        // Null or empty text, or a decode that yields no bytes, returns null. Otherwise the text
        // is decoded by dBase64 and then deserialized, so it must come from serObjectToString or a
        // matching encoder.
        if (abbase64 == null || abbase64.equals(""))
            return null;
        byte[] rb = dBase64(abbase64);
        if (rb == null || rb.length < 1)
            return null;
        return serByteArrayToObject(rb);
    }

    public static String serObjectToString(Serializable aob) throws Exception {
        // Null gives null, an empty serialization gives an empty string, and otherwise the bytes
        // are encoded with eBase64.
        if (aob == null)
            return null;
        byte[] rb = serObjectToByteArray(aob);
        if (rb == null || rb.length < 1)
            return "";
        return eBase64(rb);
    }

    public static long getFileSize(String afilename) throws Exception {
        // File.length returns 0 for a missing file, so a missing file and an empty file look the
        // same.
        File file = new File(afilename);
        return file.length();
    }

    /**
     * True only for an existing regular file this process can read; any exception is reported as
     * false.
     */
    public static boolean isReadFile(String afilename) throws Exception {
        File file;
        try {
            file = new File(afilename);
            if (!file.isFile() || !file.canRead())
                return false;
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    /**
     * ss.count starts at -1, so the first line parsed becomes row 0. With akeepOpen, reading stops
     * after the first counted row, the open stream is stored in the map under texts[21], and the
     * caller must close it. rowids then lists 1..count; for example, three counted rows give
     * {1,2,3}, and an empty file gives an empty array because count stays -1. Because readLine
     * returns null on an empty line, an empty line ends the read.
     */
    public static HashMap fileToMap(String afilename, boolean akeepOpen) throws Exception {
        FileInputStream fin = new FileInputStream(afilename);
        byte[] rb = null;
        SessionState ss = new SessionState();
        ss.count = -1;
        try {
            // Each line is decoded with the platform default charset before parsing.
            while ((rb = readLine(fin, "")) != null) {
                ss.line = new String(rb);
                parseMapLine(ss);
                if (akeepOpen && ss.count == 1) {
                    ss.map.put(texts[21], fin);
                    break;
                }
            }
            int[] rowids = new int[ss.count < 0 ? 0 : ss.count];
            for (int ii = 0; ii < rowids.length; ii++)
                rowids[ii] = ii + 1;
            ss.map.put(texts[20], rowids);
        } finally {
            if (!akeepOpen)
                fin.close();
        }
        return ss.map;
    }

    public static HashMap fileToMap(String afilename) throws Exception {
        return fileToMap(afilename, false);
    }

    /**
     * While count is 0, a line that passes the first-character test is treated as an extra header,
     * decoded without that character and stored under texts[3], and the count does not advance.
     * Every other line increments count. Row 0 is cast to XField[] and stored under texts[2].
     * Later rows are stored one cell per key, built from the row number, the literal and the
     * 1-based column index.
     */
    private static void parseMapLine(SessionState ss) throws Exception {
        if (ss.count == 0 && (ss.line.substring(0, 1).equals("")))
            ss.map.put(texts[3], serByteArrayToObject(ValueCodec.decodeLine(ss.line.substring(1))));
        else {
            ss.count++;
            // The check runs at counts 0, 150, 300 and so on, including the header row, since 0 %
            // 150 is 0.
            if ((ss.count % 150) == 0)
                XLet.checkMemoryLow(0, texts[1]);
            Object[] ob = (Object[]) serByteArrayToObject(ValueCodec.decodeLine(ss.line));
            if (ss.count == 0)
                ss.map.put(texts[2], (XField[]) ob);
            else {
                for (int ii = 0; ii < ob.length; ii++)
                    ss.map.put(ss.count + "" + (ii + 1), ob[ii]);
            }
        }
    }

    public static boolean isReadWritePath(File apath) throws Exception {
        // The probe file is named by appending texts[13] to the normalised path, and writeNewFile
        // replaces any existing file of that name with one byte.
        String testfile = apath.getPath().replace('\\', '/') + texts[13];
        try {
            // Failing to write or to read back the probe gives false, and success in both gives
            // true.
            writeNewFile(new byte[] {'0'}, testfile);
        } catch (Exception ee) {
            return false;
        }
        try {
            readFile(testfile);
        } catch (Exception ee) {
            return false;
        }
        return true;
    }

    public static boolean isFile(String afilename) throws Exception {
        try {
            // Any exception, for example a security exception, is reported as false rather than
            // thrown.
            return new File(afilename).isFile();
        } catch (Exception ee) {
            return false;
        }
    }

    public static boolean isPath(String apath) throws Exception {
        try {
            // Directory test with the same exception-to-false rule as isFile.
            return new File(apath).isDirectory();
        } catch (Exception ee) {
            return false;
        }
    }

    /**
     * Values are loaded into oldproper, or a new Properties when it is null, so keys in the file
     * overwrite keys already present. A missing file with aisdefault true is first created from
     * the current properties and then read back. A missing file with aisdefault false returns
     * oldproper unchanged. Other I/O errors propagate.
     */
    public static Properties readProperties(String asourfile, Properties oldproper, boolean aisdefault) throws Exception {
        if (oldproper == null)
            oldproper = new Properties();
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(asourfile);
        } catch (FileNotFoundException fe) {
            if (aisdefault) {
                writeProperties(asourfile, oldproper);
                fin = new FileInputStream(asourfile);
            }
        }
        try {
            if (fin != null)
                oldproper.load(fin);
        } finally {
            try {
                if (fin != null)
                    fin.close();
            } catch (Exception ee) {
            }
        }
        return oldproper;
    }

    public static void writeProperties(String adestfile, Properties aproper) throws Exception {
        FileOutputStream fo = new FileOutputStream(adestfile);
        try {
            // The header comment is texts[22] followed by the current time from XDate.getNow; the
            // target file is truncated.
            aproper.store(fo, texts[22] + XDate.getNow());
        } finally {
            try {
                fo.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * A String opens a new archive at compression level 7. Any other value must be a
     * ZipOutputStream from an earlier call, whose current entry is closed before the next one
     * starts. The returned stream is positioned inside the new entry. Callers write data, then
     * either call again with the same stream for another entry or finish with closeOutZipFile.
     */
    public static OutputStream openOutZipFile(Object afilename, String entryname) throws Exception {
        ZipOutputStream zout = null;
        if (afilename instanceof String) {
            zout = new ZipOutputStream(new FileOutputStream((String) afilename));
            zout.setLevel(7);
        } else {
            zout = (ZipOutputStream) afilename;
            zout.closeEntry();
        }
        zout.putNextEntry(new ZipEntry(entryname));
        return zout;
    }

    public static void closeOutZipFile(OutputStream aout) throws Exception {
        ((ZipOutputStream) aout).closeEntry();
        aout.close();
    }

    /**
     * Entries are scanned in order until one has exactly entryname. When a reused ZipInputStream
     * is passed, scanning continues from its current position, so earlier entries are not seen. If
     * the entry is absent, only a stream opened here is closed, and an exception with texts[0] and
     * the name is thrown. With a null destfile, the stream is returned positioned at the entry
     * data.
     */
    public static InputStream openInZipFile(Object afilename, String entryname, Object destfile) throws Exception {
        ZipInputStream fin = null;
        if (afilename instanceof String)
            fin = new ZipInputStream(new FileInputStream((String) afilename));
        else
            fin = (ZipInputStream) afilename;
        ZipEntry ze = null;
        while ((ze = fin.getNextEntry()) != null) {
            if (ze.getName().equals(entryname))
                break;
        }
        if (ze == null) {
            if (afilename instanceof String)
                fin.close();
            throw new Exception(texts[0] + entryname);
        }
        // A String destfile is created or truncated. An OutputStream destfile receives the data
        // and is closed here, even when the caller supplied it. Any other type copies nothing.
        // Because ZipInputStream reads end at the current entry, copyStream copies just that
        // entry. The returned stream stays open for the caller.
        if (destfile == null)
            return fin;
        OutputStream fo = null;
        if (destfile instanceof String)
            fo = new FileOutputStream((String) destfile);
        else if (destfile instanceof OutputStream)
            fo = (OutputStream) destfile;
        if (fo != null) {
            copyStream(fin, fo);
            fo.close();
        }
        return fin;
    }

    /**
     * Polls auin and returns as soon as the gathered bytes reach alen, including every byte read
     * so far even past alen, decoded with the default charset. For example, alen 100 with abuflen
     * 64 returns after two full reads with 128 bytes. atimeout is in milliseconds from the first
     * call, checked only after each read returns. A read shorter than the buffer sleeps 50 ms. A
     * read of -1 does not end the loop, so only the timeout stops it.
     */
    public static String readRemoteBufferData(InputStream auin, int alen, int atimeout, int abuflen) throws Exception {
        byte[] rb = null;
        int rcnt = 0;
        long start = System.currentTimeMillis();
        byte[] obuf = new byte[abuflen];
        do {
            if ((rcnt = auin.read(obuf)) > 0)
                rb = XLet.addArray(rb, obuf, 0, rcnt);
            if (rb != null && rb.length >= alen)
                return new String(rb);
            if (System.currentTimeMillis() - start >= atimeout)
                throw new SocketTimeoutException();
            if (rcnt < abuflen)
                Thread.sleep(50);
        } while (true);
    }

    /**
     * Reverses properties-style escaping: a backslash and u take exactly four hex digits, and t,
     * r, n and f map to their control characters. Any other escaped character stands for itself,
     * so backslash-colon gives a colon. The output never exceeds the input length, so out is sized
     * to it. A non-hex digit throws with texts[5], and a trailing backslash or short escape throws
     * StringIndexOutOfBoundsException from charAt.
     */
    public static String uniCodeToChar(String str) {
        int off = 0;
        int len = str.length();

        char[] out = new char[len];
        int outLen = 0;
        int end = off + len;
        while (off < end) {
            char aChar = str.charAt(off++);
            if (aChar == '\\') {
                aChar = str.charAt(off++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(off++);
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
                                // Each digit shifts the running value one hex place. For example,
                                // the digits 0, 0, 4, 1 give 0, 0, 4, then 4*16+1 = 65, the letter
                                // A.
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
                                throw new IllegalArgumentException(texts[5]);
                        }
                    }
                    out[outLen++] = (char) value;
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    out[outLen++] = aChar;
                }
            } else {
                out[outLen++] = aChar;
            }
        }
        return new String(out, 0, outLen);
    }

    /**
     * Escapes backslash, tab, newline, carriage return and form feed. A space is escaped when it
     * is first or when aescapeSpace is set, and printable ASCII found in texts[12] gets a
     * backslash. Any character outside 0x20..0x7E becomes a backslash, u and four uppercase hex
     * digits; for example, 0xE9 becomes 00E9. len*2 is only the starting capacity.
     */
    public static String uniCharToCode(String str, boolean aescapeSpace) {
        int len = str.length();
        StringBuffer buffer = new StringBuffer(len * 2);

        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            switch (ch) {
                case '\\':
                    buffer.append('\\');
                    buffer.append('\\');
                    break;
                case '\t':
                    buffer.append('\\');
                    buffer.append('t');
                    break;
                case '\n':
                    buffer.append('\\');
                    buffer.append('n');
                    break;
                case '\r':
                    buffer.append('\\');
                    buffer.append('r');
                    break;
                case '\f':
                    buffer.append('\\');
                    buffer.append('f');
                    break;
                case ' ':
                    if (i == 0 || aescapeSpace)
                        buffer.append('\\');
                    buffer.append(' ');
                    break;
                default:
                    if (ch >= ' ' && ch <= '~') {
                        if (texts[12].indexOf(ch) != -1)
                            buffer.append('\\');
                        buffer.append(ch);
                    } else {
                        buffer.append('\\');
                        buffer.append('u');
                        // Shifts of 12, 8, 4 and 0 select the four nibbles from high to low, so
                        // the digits come out in reading order.
                        buffer.append(toHexChar((ch >> 12) & 0xF));
                        buffer.append(toHexChar((ch >> 8) & 0xF));
                        buffer.append(toHexChar((ch >> 4) & 0xF));
                        buffer.append(toHexChar(ch & 0xF));
                    }
            }
        }
        return buffer.toString();
    }

    private static char toHexChar(int hex) {
        // The mask keeps the index within 0..15 even if a caller passes a wider value.
        return hexDigits[hex & 0x0f];
    }

    private final static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Backslashes are normalised and the path is split with texts[4]. The first segment sets the
     * starting prefix, which keeps it only on Windows. Each later non-blank segment is appended
     * with XLet.add and created with mkdir if not yet a directory, so parents are made before
     * children. askiplast leaves out the final segment, such as a file name. Errors are printed
     * with texts[6] and texts[7] and not thrown.
     */
    public static void makeDir(String apath, boolean askiplast) {
        if (apath == null)
            return;
        String[] strs = apath.replace('\\', '/').split(texts[4]);
        String dirfile = null;
        try {
            for (int ii = 0; ii < strs.length; ii++) {
                if (askiplast && ii == strs.length - 1)
                    break;
                String str = strs[ii].trim();
                if (ii == 0) {
                    dirfile = XLet.isWINDOWS ? str + "" : "";
                } else {
                    if (str.length() >= 1) {
                        dirfile = XLet.add(dirfile, str, "");
                        File aFile = new File(dirfile);
                        if (!aFile.isDirectory())
                            aFile.mkdir();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(texts[6] + e.getMessage() + texts[7] + apath);
        }
    }
    public static void makeDir(String apath) {
        makeDir(apath, false);
    }

    /**
     * When a prompt is given and adef is non-empty, the default is added to it, masked by
     * XLet.string of the same length when ashield is set. One line is read from standard input
     * through a fresh reader. The reply goes through XLet.getString; an empty reply returns adef
     * untrimmed, and anything else is trimmed.
     */
    public static String acceptString(String aprompt, String adef, boolean ashield) throws Exception {
        if (aprompt != null && aprompt.length() > 0) {
            if (!(adef == null || adef.length() <= 0))
                aprompt = XLet.add(aprompt, "", ashield ? XLet.string("", adef.length()) : adef, "");
            System.out.println(aprompt);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String rs = XLet.getString(reader.readLine());
        if (rs.length() == 0)
            return adef;
        return rs.trim();
    }
    public static String acceptString(String aprompt, String adef) throws Exception {
        return acceptString(aprompt, adef, false);
    }
    public static String acceptString(String aprompt) throws Exception {
        return acceptString(aprompt, "", false);
    }
    /**
     * No prompt is printed and the default is the empty string.
     */
    public static String acceptString() throws Exception {
        return acceptString(null, "", false);
    }

    /**
     * Returns trimmed entry names, not full paths. A non-directory throws with texts[17] or gives
     * null, depending on isexception, and an empty or unlistable directory gives an empty array. A
     * non-blank anamelike filters by a suffix match on the name, not a wildcard. Subdirectory
     * names are listed too.
     */
    public static String[] getPathFiles(String apath, String anamelike, boolean isexception) throws Exception {
        File dir;
        if (!(dir = new File(apath)).isDirectory()) {
            if (isexception)
                throw new Exception(texts[17]);
            return null;
        }
        String[] rst;
        if ((rst = dir.list()) == null || rst.length < 1)
            return new String[0];
        String[] files = new String[rst.length];
        if (anamelike != null)
            anamelike = anamelike.trim();
        if (files.length >= 1 && !(anamelike == null || anamelike.length() < 1)) {
            String[] found = new String[0];
            if (!anamelike.startsWith(""))
                anamelike = "" + anamelike;
            for (int ii = 0; ii < rst.length; ii++) {
                String name = rst[ii].trim();
                if (name.endsWith(anamelike))
                    found = XLet.addArray(found, name);
            }
            return found;
        }
        for (int ii = 0; ii < rst.length; ii++)
            files[ii] = rst[ii].trim();
        return files;
    }
    public static String[] getPathFiles(String apath, boolean isexception) throws Exception {
        return getPathFiles(apath, null, isexception);
    }
    public static String[] getPathFiles(String apath) throws Exception {
        return getPathFiles(apath, true);
    }

    /**
     * Each entry is stored with the apath prefix while walking and stripped back with
     * substring(len), so results are relative to apath. Directory entries appear in the result as
     * well as their files. A subdirectory that cannot be listed is skipped silently, because its
     * listing uses isexception false.
     */
    public static String[] getPathAllFiles(String apath, String anamelike, boolean isexception) throws Exception {
        File dir = new File(apath);
        if (!dir.isDirectory()) {
            if (isexception)
                throw new Exception(texts[17]);
            return null;
        }
        apath = apath.replace('\\', '/');
        if (!apath.endsWith(""))
            apath += "";
        String[] totalfiles = getPathFiles(apath, null, true);
        for (int ii = 0; ii < totalfiles.length; ii++)
            totalfiles[ii] = apath + totalfiles[ii].trim();
        // the list grows while it is walked, so subdirectories are visited too
        for (int ii = 0; ii < totalfiles.length; ii++) {
            String tfii = totalfiles[ii];
            if (isPath(tfii)) {
                String[] sublist = getPathFiles(totalfiles[ii], null, false);
                if (sublist != null) {
                    int len = sublist.length;
                    if (len > 0) {
                        for (int jj = 0; jj < sublist.length; jj++)
                            sublist[jj] = totalfiles[ii] + "" + sublist[jj].trim();
                        totalfiles = XLet.addArray(totalfiles, sublist);
                    }
                }
            }
        }
        if (totalfiles == null || totalfiles.length < 1)
            return totalfiles;
        String[] found = new String[0];
        if (anamelike != null) {
            anamelike = anamelike.trim();
            if (!anamelike.startsWith(""))
                anamelike = "" + anamelike;
        }
        // results are relative to apath
        int len = apath.length();
        for (int ii = 0; ii < totalfiles.length; ii++) {
            String tfii = totalfiles[ii].trim();
            if (anamelike == null || tfii.endsWith(anamelike))
                found = XLet.addArray(found, tfii.substring(len));
        }
        return found;
    }
    public static String[] getPathAllFiles(String apath, boolean isexception) throws Exception {
        return getPathAllFiles(apath, null, isexception);
    }
    public static String[] getPathAllFiles(String apath) throws Exception {
        return getPathAllFiles(apath, true);
    }

    /**
     * aname is a String or String[], and each name is appended with exactly one '/' before it. For
     * example, "a" with {"b","c"} gives "a/b/c", and "a/" with "b" gives "a/b". apath must be
     * non-empty, or charAt throws.
     */
    public static String getFileName(String apath, Object aname) throws Exception {
        boolean isarray = aname.getClass().isArray();
        String[] namels = isarray ? (String[]) aname : new String[] {(String) aname};
        StringBuffer sb = new StringBuffer(apath);
        for (int ii = 0; ii < namels.length; ii++) {
            if (sb.charAt(sb.length() - 1) != '/')
                sb.append('/');
            sb.append(namels[ii]);
        }
        return sb.toString();
    }

    /**
     * Copies 256-byte chunks until end of input while holding locks on both streams, input first.
     * Neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream in, OutputStream out) throws Exception {
        synchronized (in) {
            synchronized (out) {
                byte chrs[] = new byte[256];
                int iolen;
                while ((iolen = in.read(chrs)) != -1) {
                    out.write(chrs, 0, iolen);
                }
            }
        }
    }


    /**
     * The target is created or truncated. The source is closed in finally, even when opening the
     * target fails.
     */
    public static void copyFile(String asrc, String atarget) throws Exception {
        InputStream fi = new FileInputStream(asrc);
        OutputStream fo = null;
        try {
            fo = new FileOutputStream(atarget);
            copyStream(fi, fo);
        } finally {
            fi.close();
            if (fo != null)
                fo.close();
        }
    }
    /**
     * Takes ownership of ain and closes it in every case.
     */
    public static void copyFile(InputStream ain, String atarget) throws Exception {
        OutputStream fo = null;
        try {
            fo = new FileOutputStream(atarget);
            copyStream(ain, fo);
        } finally {
            ain.close();
            if (fo != null)
                fo.close();
        }
    }
    /**
     * Copies and then deletes with isexception true, so if the delete fails an exception is thrown
     * and both copies remain. Being a copy, it also works across file systems.
     */
    public static void moveFile(String asrc, String atarget) throws Exception {
        copyFile(asrc, atarget);
        deleteFile(asrc, true);
    }
    /**
     * Only a delete that returns false while the file still exists counts as failure, so a missing
     * file is treated as deleted. Failures are swallowed unless isexception is set.
     */
    public static void deleteFile(String afile, boolean isexception) throws Exception {
        try {
            File file = new File(afile);
            if (!file.delete() && file.exists())
                throw new Exception(afile);
        } catch (Exception e) {
            if (isexception)
                throw e;
        }
    }
    public static void deleteFile(String afile) throws Exception {
        deleteFile(afile, false);
    }

    /**
     * Skip lists come from configfile through XLet.kRead under texts[32] and texts[31], lowercased
     * and split with texts[29]; an empty setting becomes null, meaning nothing is kept. Only
     * direct children are handled. Files whose lowercased name is listed or which end in a listed
     * suffix are kept. For a subdirectory fnstr is null, so delete is attempted, which File.delete
     * refuses while it is non-empty. Delete results are ignored, and isdeldir removes apath only
     * if it ended up empty.
     */
    public static void deletePathFiles(String apath, boolean isdeldir, boolean isexception, String configfile) throws Exception {
        String[] skipexts = XLet.kRead(configfile, texts[32], "").trim().toLowerCase().split(texts[29]);
        String[] skipnames = XLet.kRead(configfile, texts[31], "").trim().toLowerCase().split(texts[29]);
        if (skipexts.length == 1 && skipexts[0].equals(""))
            skipexts = null;
        if (skipnames.length == 1 && skipnames[0].equals(""))
            skipnames = null;
        File dir;
        if (!(dir = new File(apath)).isDirectory()) {
            if (isexception)
                throw new Exception(texts[17]);
            return;
        }
        File[] tfiles = dir.listFiles();
        String fnstr = null;
        for (int ii = 0; ii < tfiles.length; ii++) {
            fnstr = tfiles[ii].isFile() ? tfiles[ii].getName().toLowerCase().trim() : null;
            if ((skipnames == null || fnstr == null || !isNameListed(fnstr, skipnames)) &&
                    (skipexts == null || fnstr == null || hasNoListedSuffix(fnstr, skipexts)))
                tfiles[ii].delete();
        }
        if (isdeldir)
            dir.delete();
    }
    public static void deletePathFiles(String apath, boolean isdeldir, String configfile) throws Exception {
        deletePathFiles(apath, isdeldir, false, configfile);
    }
    private static boolean isNameListed(String str, String[] arr) throws Exception {
        for (int ii = 0; ii < arr.length; ii++) {
            // Compares only the name part of str, taken by getFileName, with each trimmed entry,
            // exactly.
            if (getFileName(str).equals(arr[ii].trim()))
                return true;
        }
        return false;
    }
    /**
     * True when no entry is a suffix of str, which is what lets a file be deleted.
     */
    private static boolean hasNoListedSuffix(String str, String[] arr) throws Exception {
        for (int ii = 0; ii < arr.length; ii++) {
            if (str.endsWith("" + arr[ii].trim()))
                return false;
        }
        return true;
    }

    /**
     * Rebuilds the path segment by segment like makeDir without touching the disk. Blank segments
     * are dropped, so doubled separators collapse, and skiplast drops the final segment. Null
     * gives null, and a path that passes the end check is returned as is after normalising.
     */
    public static String getDirName(String apath, boolean skiplast) throws Exception {
        if (apath == null)
            return null;
        apath = apath.replace('\\', '/').trim();
        if (apath.endsWith(""))
            return apath;
        apath = apath.replace('\\', '/');
        String[] subStrs = apath.split(texts[4]);
        String filepath = null;
        for (int ii = 0; ii < subStrs.length; ii++) {
            if (skiplast && ii == subStrs.length - 1)
                break;
            String str = subStrs[ii].trim();
            if (ii == 0)
                filepath = XLet.isWINDOWS ? str + "" : "";
            else {
                if (str.length() >= 1)
                    filepath = XLet.add(filepath, str, "");
            }
        }
        return filepath;
    }
    public static String getDirName(String apath) throws Exception {
        return getDirName(apath, true);
    }

    /**
     * Removes the extension and the one character before it. For example, an 11-character name
     * with a 3-character extension keeps its first 7 characters. With no extension, apath is
     * returned untrimmed.
     */
    public static String getFileMainName(String apath) throws Exception {
        String afilext = getFileExtName(apath);
        if (afilext.length() < 1)
            return apath;
        return apath.trim().substring(0, apath.trim().length() - afilext.length() - 1);
    }

    /**
     * After normalising and trimming, returns the text after the last '/', or the whole string if
     * there is none; a path that passes the end check gives an empty name.
     */
    public static String getFileName(String aworkpath) throws Exception {
        aworkpath = aworkpath.replace('\\', '/').trim();
        if (aworkpath.endsWith(""))
            return "";
        int slashindex = -1;
        if ((slashindex = aworkpath.lastIndexOf('/')) > -1)
            aworkpath = aworkpath.substring(slashindex + 1);
        return aworkpath;
    }
    /**
     * Returns everything up to and including the last '/'. The slice is cut from the trimmed
     * original, so backslashes are kept; for example, C:\x\a.txt gives C:\x\. With no separator
     * the result is empty.
     */
    public static String getFilePath(String aworkpath) throws Exception {
        String atrimmed = aworkpath.trim();
        aworkpath = atrimmed.replace('\\', '/');
        if (aworkpath.endsWith(""))
            return aworkpath;
        int lindex = aworkpath.lastIndexOf('/');
        if (lindex < 0)
            return "";
        return atrimmed.substring(0, lindex + 1);
    }

    /**
     * Only when the class named by texts[9] is available is the service texts[8] looked up through
     * ServiceManager. Host, port (URL.getPort gives -1 when none is set) and path are joined and
     * passed to XLet.getMidst. Errors give an empty string unless isexception is set.
     */
    public static String getJnlpUrl(boolean isexception) throws Exception {
        try {
            if (!XLet.isClassName(texts[9]))
                return "";
            BasicService basicService = (BasicService) ServiceManager.lookup(texts[8]);
            URL url = basicService.getCodeBase();
            String codpart = new StringBuffer(url.getHost()).append("").append(url.getPort()).append(url.getPath()).toString();
            return XLet.getMidst(codpart, null, "");
        } catch (Exception ee) {
            if (isexception)
                throw ee;
            return "";
        }
    }

    /**
     * Works only on Windows. Both paths are cleaned with texts[30] and given backslashes. A tool
     * ending in texts[27] is searched for along the property texts[26] split with texts[29].
     * Commands are started with Runtime.exec without waiting for them. With apath null one command
     * is run on the whole file; otherwise one command is run per component below apath, each
     * extending the previous path. True means commands were launched, and any exception gives
     * false.
     */
    public static boolean setHideFile(String apath, String afile) {
        try {
            if (!XLet.isWINDOWS)
                return false;
            if (apath != null) {
                apath = apath.replaceAll(texts[30], "").replace('/', '\\');
            }
            String exename = afile.replaceAll(texts[30], "").replace('/', '\\');

            String javahome = System.getProperty(texts[26], "");
            String[] pathls = javahome.split(texts[29]);
            String filesrc = null;
            // The loop stops at the first candidate that exists; otherwise filesrc keeps the last
            // one tried.
            for (int ii = 0; ii < pathls.length; ii++) {
                pathls[ii] = pathls[ii].replace('\\', '/');
                filesrc = pathls[ii] + texts[27];
                if (isFile(filesrc))
                    break;
            }
            if (filesrc == null)
                return false;
            filesrc = filesrc.replace('/', '\\');
            if (apath == null) {
                Runtime.getRuntime().exec(XLet.add("", filesrc, texts[25], exename, texts[28]));
                return true;
            }
            String[] parts = XLet.getMidst(exename, apath, null).replace('\\', '/').split(texts[4]);
            String comd = XLet.add("", filesrc, texts[25], apath);
            for (int ii = 0; ii < parts.length; ii++) {
                if (parts[ii].trim().equals(""))
                    continue;
                comd = XLet.add(comd, "", parts[ii]);
                Runtime.getRuntime().exec(comd + texts[28]);
            }
        } catch (Exception c) {
            return false;
        }
        return true;
    }

    /**
     * Backslashes become '/', and with isendsep a trailing separator is ensured. Null gives null.
     */
    public static String convertPath(String apath, boolean isendsep) throws Exception {
        if (apath == null)
            return null;
        apath = apath.replace('\\', '/');
        if (isendsep && !apath.endsWith(""))
            apath = apath + "";
        return apath;
    }
    public static String convertPath(String apath) throws Exception {
        return convertPath(apath, false);
    }

    /**
     * Converts to the native separator, backslash on Windows and '/' elsewhere.
     */
    public static String convertOSFile(String src) {
        if (src == null)
            return null;
        if (XLet.isWINDOWS)
            return src.replace('/', '\\');
        else
            return src.replace('\\', '/');
    }

    /**
     * Thin factories; the caller owns and must close the returned streams.
     */
    public static OutputStream getFileOutputStream(String afile) throws Exception {
        return new FileOutputStream(afile);
    }
    public static InputStream getFileInputStream(String afile) throws Exception {
        return new FileInputStream(afile);
    }
    public static OutputStream getByteArrayOutputStream() {
        return new ByteArrayOutputStream();
    }

    /**
     * Adler-32 over the whole array. The String overload encodes with the platform default
     * charset, so its result depends on that setting.
     */
    public static long getChecksum(byte[] asour) throws Exception {
        Adler32 adler = new Adler32();
        adler.update(asour);
        return adler.getValue();
    }
    public static long getChecksum(String asour) throws Exception {
        return getChecksum(asour.getBytes());
    }

    /**
     * Output is the hex text of the input length, the literal, then the raw deflate bytes. For
     * example, a 300-byte input gets the prefix 12c and a 964-byte work buffer (300*3+64), and a
     * single deflate call fills it because the buffer is sized for the whole output.
     */
    public static byte[] compressData(byte[] asour) throws Exception {
        Deflater compresser = new Deflater();
        compresser.setInput(asour);
        compresser.finish();
        int cpl = 0;
        // room for the deflate header, block headers and checksum, which a tiny input does not cover
        byte[] rb = new byte[asour.length * 3 + 64];
        cpl = compresser.deflate(rb);
        compresser.end();
        // the original length in hex is stored in front of the compressed data
        String sourlen = Integer.toHexString(asour.length) + "";
        return XLet.addArray(sourlen.getBytes(), rb, 0, cpl);
    }

    /**
     * The length prefix must end with the byte 'o' within the first 12 bytes. The digits before
     * it, with texts[24] prepended, go to Integer.decode to give the original length. The header
     * is then removed. A missing or zero length gives an empty array. The result array is exactly
     * the original length, and one inflate call fills it.
     */
    public static byte[] decompressData(byte[] aarch) throws Exception {
        int olen = 0;
        for (int ii = 0; ii < 12 && ii < aarch.length; ii++) {
            if (aarch[ii] == 'o') {
                olen = Integer.decode(texts[24] + new String(aarch, 0, ii));
                aarch = XLet.addArray(null, aarch, ii + 1, aarch.length - ii - 1);
                break;
            }
        }
        if (olen < 1) {
            return new byte[0];
        }
        Inflater decompresser = new Inflater();
        decompresser.setInput(aarch);
        byte[] result = new byte[olen];
        decompresser.inflate(result);
        decompresser.end();
        return result;
    }

    /**
     * dBase64 and eBase64 both delegate to ValueCodec, so data encoded with one must be decoded
     * with the other.
     */
    public static byte[] dBase64(String aob) throws Exception {
        return ValueCodec.decode(aob);
    }

    public static String eBase64(byte[] aob) throws Exception {
        return ValueCodec.encode(aob);
    }


    /**
     * Same pairing as dBase64 and eBase64, but through BasexCodec; the two encodings are not
     * interchangeable.
     */
    public static String eBasex(byte[] aob) throws Exception {
        return BasexCodec.encode(aob);
    }

    public static byte[] dBasex(String aob) throws Exception {
        return BasexCodec.decode(aob);
    }

    /**
     * Takes the URL of the class's package directory and URL-decodes it with UTF8. A texts[19]
     * prefix drops 9 characters and a texts[18] prefix drops 5, so those counts must match the
     * texts' lengths. On Windows one more leading character is removed.
     */
    public static String getClassPath(Class acls) throws Exception {
        String url = acls.getResource("").toString();
        String path = URLDecoder.decode(url, UTF8);

        if (path.startsWith(texts[19]))
            path = path.substring(9);

        if (path.startsWith(texts[18]))
            path = path.substring(5);

        if (XLet.isWINDOWS && path.startsWith(""))
            path = path.substring(1);

        return path;
    }

    /**
     * Starting from where XFio was loaded, texts[15] is removed, and the path is cut just after
     * the first texts[16], or else texts[14], before anewchild is appended. A match must lie past
     * index 1 to count. Otherwise defaultWorkPath is used. A null child is treated as empty.
     */
    public static String getRealWorkPath(String anewchild) throws Exception {
        if (anewchild == null)
            anewchild = "";
        String path = getClassPath(XFio.class);
        path = XLet.replace(path, "", "");
        path = XLet.replace(path, texts[15], "");
        int index = path.indexOf(texts[16]);
        if (index > 1)
            return convertPath(path.substring(0, index + 1) + anewchild);
        if ((index = path.indexOf(texts[14])) > 1)
            return convertPath(path.substring(0, index + 1) + anewchild);
        return convertPath(defaultWorkPath + "" + anewchild);
    }
    public static String getRealWorkPath() throws Exception {
        return getRealWorkPath("");
    }
    /**
     * Replaces the fallback for every caller in the process; the static is written without
     * synchronization.
     */
    public static void setDefaultWorkPath(String apath) throws Exception {
        defaultWorkPath = apath;
    }
    /**
     * Initialised by the same two-step decoding as the constants.
     */
    private static String defaultWorkPath = XFio.decodeString(XFio.decodeChars(""));

    /**
     * Finds the last extension marker and the last separator; an extension counts only when the
     * marker comes after the separator, so a dot in a directory name is ignored. Null or empty
     * input gives an empty string.
     */
    public static String getFileExtName(String afile) throws Exception {
        if (afile == null || afile.equals(""))
            return "";
        int dotind = -1;
        String name = afile.replace('\\', '/');
        dotind = name.lastIndexOf("");
        if (dotind < 0)
            return "";
        int slashind = name.lastIndexOf("");
        if (dotind < slashind)
            return "";
        return name.substring(dotind + 1, name.length());
    }

    public static String[] getFileExtNames(String afile) throws Exception {
        // Works on the name part only, so directory text never enters either element; element 0 is
        // the main name and element 1 the extension.
        String aname = getFileName(afile);
        String aextname = getFileExtName(aname);
        String amainname = getFileMainName(aname);
        return new String[] {amainname, aextname};
    }

    public static CharsetEncoder getCharsetEncoder(String acharset) {
        // Charset.forName throws for unsupported or illegal names. A new encoder or decoder is
        // made on each call, since they keep state and must not be shared across threads.
        return Charset.forName(acharset).newEncoder();
    }

    public static CharsetDecoder getCharsetDecoder(String acharset) {
        return Charset.forName(acharset).newDecoder();
    }

    /**
     * With istheold, the extension and its dot are cut off and the extension is then added back
     * with texts[10] after it. Otherwise only the extension characters are replaced by texts[11],
     * and the dot is kept. The result is normalised by convertPath.
     */
    public static String getLogFile(String afile, boolean istheold) throws Exception {
        String alogfile = "";
        String aextname = getFileExtName(afile);
        if (istheold)
            alogfile = afile.substring(0, afile.length() - aextname.length() - (aextname.length() > 0 ? 1 : 0)) + "" + aextname + texts[10];
        else
            alogfile = afile.substring(0, afile.length() - aextname.length()) + texts[11];
        return convertPath(alogfile);
    }

    public static String getNewLine(int atimes) {
        return XLet.getNewLine(atimes);
    }

    /**
     * A single file becomes one entry named by its file name, with its parent as the base path. A
     * directory contributes every file found by getPathAllFiles under relative entry names, and
     * directory entries are skipped. The destination is truncated, and nothing is created when
     * there are no files.
     */
    public static void doZipPathToFile(String workpath, String destfile) throws Exception {
        ZipOutputStream zOut = null;
        String[] files;
        if (isFile(workpath)) {
            files = new String[] {getFileName(workpath)};
            workpath = getFilePath(workpath);
        } else
            files = getPathAllFiles(workpath, null, true);

        if (files == null || files.length < 1)
            return;

        zOut = new ZipOutputStream(new FileOutputStream(destfile, false));
        FileInputStream in = null;
        String filename = null;
        int rlen = 0;
        byte[] buf = new byte[512];
        try {
            for (int ii = 0; ii < files.length; ii++) {
                filename = workpath + "" + files[ii];
                if (isPath(filename))
                    continue;
                in = new FileInputStream(filename);
                zOut.putNextEntry(new ZipEntry(files[ii]));
                while ((rlen = in.read(buf)) != -1) {
                    zOut.write(buf, 0, rlen);
                }
                in.close();
            }
            zOut.finish();
        } finally {
            // in may already be closed by the loop; a second close of a FileInputStream is
            // harmless.
            if (in != null)
                in.close();
            zOut.close();
        }
    }

    /**
     * loaderClass is loaded on first use from texts[23], and its class loader lists every
     * classpath resource with the given name. The path may lose its first character first. The URL
     * file parts are joined and split again; null means no resource was found.
     */
    public static String[] getJarFileList(String apath) throws Exception {
        String rpath = apath.trim();
        if (rpath.startsWith(""))
            rpath = rpath.substring(1);
        if (loaderClass == null)
            loaderClass = loadClassByName(texts[23]);
        Enumeration<?> en = loaderClass.getClassLoader().getResources(rpath);
        URL url;
        StringBuffer sb = new StringBuffer();
        while (en.hasMoreElements()) {
            url = (URL) en.nextElement();
            if (sb.length() > 0)
                sb.append("");
            sb.append(url.getFile());
        }
        if (sb.length() < 1)
            return null;
        return sb.toString().split("");
    }

    public static String[] getJarResources(String apath) throws Exception {
        StringBuffer sb = new StringBuffer();
        // The jar path is URL-decoded with UTF8 before opening. Only non-directory entries are
        // collected, and null means there were none.
        JarFile jar = new JarFile(URLDecoder.decode(apath, UTF8));

        JarEntry entry;
        Enumeration enums = jar.entries();
        String entryname;
        while (enums.hasMoreElements()) {
            Object element = enums.nextElement();
            if (!(element instanceof JarEntry))
                continue;
            entry = (JarEntry) element;
            entryname = entry.getName().trim();
            if (entry.isDirectory())
                continue;
            if (sb.length() > 0)
                sb.append("");
            sb.append("").append(entryname);
        }
        jar.close();
        if (sb.length() < 1)
            return null;
        return sb.toString().split("");
    }

    /**
     * ClassNotFoundException is turned into NoClassDefFoundError, an Error, so callers catching
     * Exception do not see it. Class.forName also initialises the class.
     */
    public static final Class loadClassByName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException ee) {
            throw new NoClassDefFoundError(ee.getMessage());
        }
    }
    /**
     * Set lazily by getJarFileList; setting it earlier chooses which class loader getJarFileList
     * searches.
     */
    public static Class loaderClass = null;

    // first stage of the string decoding: a single char is XOR-ed with 54
    private static char[] decodeChars(String codes) {
        // toCharArray gives a fresh array. Input of length 0, or of 2 or more, is returned
        // unchanged, and only a one-character input is altered below.
        char[] nwchars = codes.toCharArray();
        int len;
        do {
            len = nwchars.length;
            if (len >= 2 || len == 0)
                return nwchars;
        } while (len == 0);
        nwchars[0] = (char) (nwchars[0] ^ (char) 54);
        return nwchars;
    }

    // second stage: every char is XOR-ed with a five-value rolling key
    private static String decodeString(char[] chars) {
        // The array from decodeChars is overwritten in place. The key is chosen by position modulo
        // 5; for example, index 6 gives 6 % 5 = 1, so its key is '1'.
        char[] cmchar = chars;
        char pass = 0;
        while (pass < cmchar.length) {
            char code = 0;
            switch (pass % 5) {
                case 0:
                    code = 'k';
                    break;
                case 1:
                    code = '1';
                    break;
                case 2:
                    code = 'X';
                    break;
                case 3:
                    code = 0x10;
                    break;
                default:
                    code = '6';
                    break;
            }
            // The left-hand index is evaluated before pass++ on the right runs, so both sides
            // refer to the same position before pass advances.
            cmchar[pass] = (char) (cmchar[pass++] ^ code);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(cmchar).intern();
    }
}
