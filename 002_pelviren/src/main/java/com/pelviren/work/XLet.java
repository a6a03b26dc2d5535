/*
 * Static helpers used across the program for string cutting and padding by display width, growing
 * and inserting into arrays, calling methods by reflection, reading and writing a brace-delimited
 * key/value text format (the k* methods), coercing values to numbers and booleans, reporting
 * errors, querying host and memory, and validating check digits. The static initializer fills the
 * private strings table and the platform constants when the class is loaded. Most helpers read
 * their literals from that table by index, so the order of its entries matters to every method.
 * Reflective entry points resolve class aliases through resolveClassName. debugEvent sends
 * failures through reportMessage to XMessage when the class named by strings[29] resolves, and to
 * standard output otherwise.
 */
package com.pelviren.work;

import com.pelviren.bjnet.client.MethodTimerTask;
import com.pelviren.client.XMessage;
import com.pelviren.client.XSystem;
import com.pelviren.work.err.XWorkException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static. The only instance ever created is in getResource, where it is used to
 * reach this class for a resource lookup.
 */
public class XLet
{
    public static String version ;
    /**
     * Verbosity switch read by debug(String), the error path of doClassMethod and debugEvent. Zero
     * keeps quiet and a positive value prints. In debugEvent the value -999 skips the early
     * return, so the stack trace is printed.
     */
    public static int    debug ;
    /**
     * When positive, debugEvent forces stack output. The value is also passed to
     * getExceptionMessage as the maximum number of stack frames to list.
     */
    public static int    debugClass ;
    public static final String STOP_RUN_ID ;
    /**
     * High-water mark of heap bytes in use. It starts at 0 and only getMemoryFree raises it, when
     * it sees a larger figure.
     */
    public static long   maxUseMemory ;
    public static String JRE_VER ;
    public static final String LS ;
    public static final String OS_NAME ;
    public static final byte OS_WINDOWS = 1 ;
    public static final byte OS_LINUX   = 2 ;
    public static final byte OS_MAC     = 3 ;
    public static final byte OS_OTHER   = 99 ;
    /**
     * Set in the static block from three substring tests on the lower-cased OS name; the first hit
     * wins and anything else is OS_OTHER. Only Windows, Linux and other get a boolean flag below.
     */
    public static final byte OS_TYPE ;
    public final static boolean isWINDOWS ;
    public final static boolean isLINUX ;
    public final static boolean isOTHER ;
    /**
     * Computed once at class load by getLocalIP(null). If the lookup fails it holds strings[22]
     * instead of an address.
     */
    public final static String LOCAL_IP ;
    public final static String LOCAL_NAME ;
    public static final char char39 = '\'' ;
    /**客戶端模式*/ 
    private static byte clientMode = -1;
    /**
     * Filled lazily through loadClass(strings[21]) in doClassMethod and used as the parameter type
     * for null arguments. paramsMatch also accepts that class name against any declared type.
     */
    public static Class objectClass ;
    /**
     * Filled lazily by exeCommand for the constructor lookup on the class named by strings[71].
     */
    public static Class stringArrayClass ;
    /**
     * Table of literals indexed by position throughout the class. It is filled once in the static
     * block, so each entry must keep its index.
     */
    private static String[] strings ;

    static {
        // Each entry goes through xorChars and then decryptString, which XOR its characters with
        // fixed keys. All 77 slots are filled in this local array before it is published to
        // strings.
        String[] ss = new String[77] ;
        STOP_RUN_ID = decryptString(xorChars(""));
        ss[0] = decryptString(xorChars(""));
        ss[1] = decryptString(xorChars(""));
        ss[2] = decryptString(xorChars(""));
        ss[3] = decryptString(xorChars(""));
        ss[4] = decryptString(xorChars(""));
        ss[5] = decryptString(xorChars(""));
        ss[6] = decryptString(xorChars(""));
        ss[7] = decryptString(xorChars(""));
        ss[8] = decryptString(xorChars(""));
        ss[9] = decryptString(xorChars(""));
        ss[10] = decryptString(xorChars(""));
        ss[11] = decryptString(xorChars(""));
        ss[12] = decryptString(xorChars(""));
        ss[13] = decryptString(xorChars(""));
        ss[14] = decryptString(xorChars(""));
        ss[15] = decryptString(xorChars(""));
        ss[16] = decryptString(xorChars(""));
        ss[17] = decryptString(xorChars(""));
        ss[18] = decryptString(xorChars(""));
        ss[19] = decryptString(xorChars(""));
        ss[20] = decryptString(xorChars(""));
        ss[21] = decryptString(xorChars(""));
        ss[22] = decryptString(xorChars(""));
        ss[23] = decryptString(xorChars(""));
        ss[24] = decryptString(xorChars(""));
        ss[25] = decryptString(xorChars(""));
        ss[26] = decryptString(xorChars(""));
        ss[27] = decryptString(xorChars(""));
        ss[28] = decryptString(xorChars(""));
        ss[29] = decryptString(xorChars(""));
        ss[30] = decryptString(xorChars(""));
        ss[31] = decryptString(xorChars(""));
        ss[32] = decryptString(xorChars(""));
        ss[33] = decryptString(xorChars(""));
        ss[34] = decryptString(xorChars(""));
        ss[35] = decryptString(xorChars(""));
        ss[36] = decryptString(xorChars(""));
        ss[37] = decryptString(xorChars(""));
        ss[38] = decryptString(xorChars(""));
        ss[39] = decryptString(xorChars(""));
        ss[40] = decryptString(xorChars(""));
        ss[41] = decryptString(xorChars(""));
        ss[42] = decryptString(xorChars(""));
        ss[43] = decryptString(xorChars(""));
        ss[44] = decryptString(xorChars(""));
        ss[45] = decryptString(xorChars(""));
        ss[46] = decryptString(xorChars(""));
        ss[47] = decryptString(xorChars(""));
        ss[48] = decryptString(xorChars(""));
        ss[49] = decryptString(xorChars(""));
        ss[50] = decryptString(xorChars(""));
        ss[51] = decryptString(xorChars(""));
        ss[52] = decryptString(xorChars(""));
        ss[53] = decryptString(xorChars(""));
        ss[54] = decryptString(xorChars(""));
        ss[55] = decryptString(xorChars(""));
        ss[56] = decryptString(xorChars(""));
        ss[57] = decryptString(xorChars(""));
        ss[58] = decryptString(xorChars(""));
        ss[59] = decryptString(xorChars(""));
        ss[60] = decryptString(xorChars(""));
        ss[61] = decryptString(xorChars(""));
        ss[62] = decryptString(xorChars(""));
        ss[63] = decryptString(xorChars(""));
        ss[64] = decryptString(xorChars(""));
        ss[65] = decryptString(xorChars(""));
        ss[66] = decryptString(xorChars(""));
        ss[67] = decryptString(xorChars(""));
        ss[68] = decryptString(xorChars(""));
        ss[69] = decryptString(xorChars(""));
        ss[70] = decryptString(xorChars(""));
        ss[71] = decryptString(xorChars(""));
        ss[72] = decryptString(xorChars(""));
        ss[73] = decryptString(xorChars(""));
        ss[74] = decryptString(xorChars(""));
        ss[75] = decryptString(xorChars(""));
        ss[76] = decryptString(xorChars(""));
        // strings must be assigned before the lines below, because getLocalIP, getLocalName and
        // debugEvent read table entries on their failure paths.
        strings = ss ;
        version = decryptString(xorChars(""));
        debug = 0 ;
        debugClass = 0 ;
        maxUseMemory = 0 ;
        // The getProperty default means JRE_VER is non-null even when the property is absent.
        JRE_VER = System.getProperty(decryptString(xorChars("")), "") ;
        LS = System.getProperty(decryptString(xorChars(""))) ;
        // Passing a default to getProperty keeps OS_NAME non-null, so the toLowerCase calls in the
        // OS test cannot fail.
        OS_NAME = System.getProperty(decryptString(xorChars("")), decryptString(xorChars(""))).trim() ;
        // The tests run in order (Windows, then Linux, then Mac). A name matching more than one
        // substring takes the first match.
        OS_TYPE = (OS_NAME.toLowerCase().indexOf(decryptString(xorChars(""))) >= 0) ? OS_WINDOWS
                : (OS_NAME.toLowerCase().indexOf(decryptString(xorChars(""))) >= 0) ? OS_LINUX
                : (OS_NAME.toLowerCase().indexOf(decryptString(xorChars(""))) >= 0) ? OS_MAC : OS_OTHER ;
        isWINDOWS = OS_TYPE == OS_WINDOWS ;
        isLINUX   = OS_TYPE == OS_LINUX ;
        isOTHER   = OS_TYPE == OS_OTHER ;
        // These lookups run during class initialization. Their failures are caught inside both
        // helpers and replaced by the strings[22] value.
        LOCAL_IP = getLocalIP(null) ;
        LOCAL_NAME = getLocalName() ;
        // -1 marks client mode as not yet known, so the first isClientMode call performs the class
        // check.
        clientMode = -1 ;
    }
    //-----------------------------------------------------------------------------
    public static String left( String s , int start , int len , String def )
    {
        // Returns up to len characters starting at start. A negative start counts as 0, a start at
        // or past the end returns def, and a window that reaches the end returns the tail.
        // Example: ("abcdef",2,3,x) gives "cde"; ("abcdef",4,5,x) gives the tail "ef", because 4+5
        // >= 6.
        if( s == null ) return null ;
        if( start < 0 ) start = 0 ;
        if( start >= s.length() ) return def ;
        if( (start+len) >= s.length() ) return s.substring(start) ;
        return s.substring(start,start+len);
    }
    //-----------------------------------------------------------------------------
    public static String left( String s , int i ) throws Exception
    {
        // Returns the first i characters, or all of s when it is not longer than i.
        if( s == null ) return null ;
        if( s.length() > i ) return s.substring(0,i) ;
        return s ;
    }
    //-----------------------------------------------------------------------------
    public static String leftC( String s , int count ) throws Exception
    {
        // Cuts s to at most count display columns, using the same pair rule as getCharLen on the
        // strings[54] encoding. A byte pair with a positive first byte and a zero second byte
        // costs one column; any other pair costs two.
        if( s == null ) return null ;

        byte[] bb = s.getBytes(strings[54]);
        // Shortcut: when the encoded byte count is within count, s is returned unchanged without
        // walking the pairs.
        if (bb.length <= count) return s ;

        int pos ;
        pos = 0 ;
        // Walks two bytes per character and counts down columns. When exactly one column is left
        // and the next character costs two, that character is still consumed. Example: count 3 on
        // a, X, b, where X costs two columns: a leaves 2 (pos 2), X leaves 0 (pos 4), the loop
        // stops, and the result is "aX".
        for (int k = 0 ; k < bb.length && count >= 1 && bb.length > pos ; k += 2) {
			if (bb[k] > 0 && bb[k+1] == 0) {
				count -- ;
				pos += 2 ;
			}
			else {
				if (count > 1) {
					count -= 2 ;
					pos += 2 ;
				}
				else {
					count -- ;
					pos += 2 ;
					bb[k] = (byte) 32 ;
					bb[k+1] = (byte) 0 ;
				}
			}
		}
        // pos advances by 2 per character, so pos/2 is the number of characters kept.
        return s.substring(0 , pos / 2);
    }
    //-----------------------------------------------------------------------------
    public static int getCharLen( String s ) throws Exception
    {
        // Counts display columns over the strings[54] bytes, two bytes per step. A pair with a
        // positive first byte and a zero second byte counts 1; any other pair counts 2. Null or
        // empty gives 0. Example: two one-column characters and one two-column character give 4.
        if( s == null || s.equals("") ) return 0 ;
        byte[] bb = s.getBytes(strings[54]);
        int len,k ;
        len = 0 ;
        for (k = 0 ; k < bb.length ; k += 2) {
			if (bb[k] > 0 && bb[k+1] == 0) {
				len ++ ;
			}
			else {
					len += 2 ;
			}
		}
        return len ;
    }
    //-----------------------------------------------------------------------------
    public static String right( String s , int i ) throws Exception
    {
        // Returns the last i characters, or all of s when it is not longer than i.
        if( s == null ) return null ;
        if( s.length() > i ) return s.substring(s.length()-i,s.length()) ;
        return s ;
    }
    //-----------------------------------------------------------------------------
    public static String string( String s , int count )
    {
        // s must be non-null. count below 1 gives an empty result; otherwise s is repeated count
        // times.
        if( s.equals("") || count < 1 ) return "" ;
        StringBuffer sb = new StringBuffer() ;
        for( int i=0 ; i < count ; i++ ) sb.append(s) ;
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String string( char ch , int count )
    {
        // Repeats ch count times; count below 1 yields an empty string.
        if( count < 1 ) return "" ;
        StringBuffer sb = new StringBuffer() ;
        for( int i=0 ; i < count ; i++ ) sb.append(ch) ;
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isNull( Object o ) throws Exception
    {
        if( o == null ) return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static String getGrepString( String s ) throws Exception
    {
        // Rewrites s using the pattern and strings[0], then drops the first and last character of
        // the result. split uses this to turn a delimiter into the regex it passes to
        // String.split.
        s = s.replaceAll("",strings[0]) ;
        return s.substring(1,s.length()-1) ;
    }
    //-----------------------------------------------------------------------------
    public static String[] split( String s, String delim, boolean endEmpty ) throws Exception
    {
        // A null or empty delim keeps regex at its initial literal and skips getGrepString.
        String regex = "" ;
        if( delim != null && delim.length() > 0 ) regex = getGrepString(delim) ;
        // endEmpty takes effect only when s really ends with delim. String.split drops trailing
        // empty fields, which is why the last element is overwritten afterwards.
        endEmpty = endEmpty && s.endsWith(delim) ;
        if (endEmpty) s = s + "";
        String[] ss = s.split(regex) ;
        if (endEmpty) ss[ss.length-1] = "" ;
        return ss ;
    }
    //-----------------------------------------------------------------------------
    public static String[] split( String s , String delim ) throws Exception
    {
        // Plain split; trailing empty fields are dropped as String.split drops them.
        return XLet.split( s , delim , false ) ;
    }
    //-----------------------------------------------------------------------------
    public static String[] split( String s , int i ) throws Exception
    {
        // Cuts s into chunks of i characters, the last one shorter. i below 1, or s no longer than
        // i, gives a one-element array holding s.
        if( s == null ) return null ;
        if( i < 1 || s.length() <= i ) {
            return new String[] { s } ;
        }
        int j = s.length() ;
        // Ceiling division for the chunk count. Example: length 7 with i=3 gives 7/3+1 = 3 chunks:
        // "abc", "def", "g".
        String[] ss = new String[ j%i == 0 ? j/i : j/i+1] ;
        for( int k = 0 ; k < ss.length ; k++ ) {
            int l = k*i ;
            int m = l+i ;
            ss[k] = (j < m) ? s.substring(l) : s.substring(l,m) ;
        }
        return ss ;
    }
    //C -----------------------------------------------------------------------------
    public static String[] splitC( String s , int i ) throws Exception
    {
        // Width is measured in columns by getCharLen. Each round takes leftC(s,i) as the next
        // piece and removes that many characters from the front of s.
        if( s == null ) return null ;
        if( i < 1 || XLet.getCharLen(s) <= i ) {
            return new String[] { s } ;
        }
        String part ;
        String[] ss = null ;

        while (true) {
			part = XLet.leftC(s,i);
			ss = XLet.addArray(ss,part) ;
	        // Stops once a piece covers the whole remaining text, so the final piece is the tail.
	        if (part.length() >= s.length()) break ;
	        s = s.substring(part.length());
		}
        return ss ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] addArray( Object[] o1 , Object[] o2 )
    {
        // A null side returns the other array itself rather than a copy. Otherwise a new array
        // holds o1 followed by o2.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        Object[] o = new Object[o1.length+o2.length] ;
        System.arraycopy(o1,0,o,0,o1.length) ;
        System.arraycopy(o2,0,o,o1.length,o2.length) ;
        return o ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] addArray( Object[] o , Object o2 )
    {
        // A null o starts a one-element array; otherwise the elements are copied into a new array
        // one longer, with o2 at the end.
        if( o == null ) return new Object[] { o2 } ;
        Object[] o3 = new Object[o.length+1] ;
        System.arraycopy(o,0,o3,0,o.length) ;
        o3[o.length] = o2 ;
        return o3 ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] addArray( Object[] o , int i , Object o1 )
    {
        // Wraps o1 in a one-element array and inserts it before index i, using the array-insert
        // overload.
        return XLet.addArray( o ,i,new Object[] { o1 } ) ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] addArray( Object[] o1 , Object[] o2, int i , int j )
    {
        // Copies j elements of o2 from offset i and appends them to o1. A null o2 returns o1
        // through the two-array overload. Out-of-range i or j makes arraycopy throw.
        if( o2 == null ) return addArray(o1,(Object[])null) ;
        Object[] o3 = new Object[j] ;
        //-------------------------
        System.arraycopy(o2,i,o3,0,j) ;
        //-------------------------
        return addArray(o1,o3) ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] addArray( Object[] o1 , int i , Object[] o2 )
    {
        // Inserts o2 before index i of o1; an index outside 0..o1.length means append. Example: o1
        // = {a,b,c}, i = 1, o2 = {x,y}. a is copied first, then b and c move to slots 3 and 4,
        // then x and y fill 1 and 2, giving {a,x,y,b,c}.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        Object[] o3 = new Object[o1.length+o2.length] ;
        //-------------------------
        if( i < 0 || i > o1.length ) i = o1.length ;
        // The tail of o1 moves right by o2.length before o2 fills the gap, so no element of o1 is
        // overwritten.
        System.arraycopy(o1,0,o3,0,i) ;
        if( i < o1.length )
            System.arraycopy(o1,i,o3,i+o2.length,o1.length-i) ;
        //-------------------------
        System.arraycopy(o2,0,o3,i,o2.length) ;
        return o3 ;
    }

    //-----------------------------------------------------------------------------
    public static String[] addArray( String[] o1 , String[] o2 )
    {
        // String version of the concatenation: a null side returns the other array itself,
        // otherwise a new array holds o1 then o2.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        String[] o = new String[o1.length+o2.length] ;
        System.arraycopy(o1,0,o,0,o1.length) ;
        System.arraycopy(o2,0,o,o1.length,o2.length) ;
        return o ;
    }
    //-----------------------------------------------------------------------------
    public static String[] addArray( String[] o1 , int index , String[] o2, int i , int j )
    {
        // Takes j elements of o2 starting at i and inserts them into o1 before index. A null o2
        // returns o1.
        if( o2 == null ) return addArray(o1,(String[])null) ;
        String[] o3 = new String[j] ;
        //-------------------------
        System.arraycopy(o2,i,o3,0,j) ;
        //-------------------------
        return addArray(o1,index,o3) ;
    }
    //-----------------------------------------------------------------------------
    public static String[] addArray( String[] o1 , int i , String[] o2 )
    {
        // String version of insert: an index outside 0..o1.length appends, and a null side returns
        // the other array unchanged.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        String[] o3 = new String[o1.length+o2.length] ;
        //-------------------------
        if( i < 0 || i > o1.length ) i = o1.length ;
        System.arraycopy(o1,0,o3,0,i) ;
        if( i < o1.length )
            System.arraycopy(o1,i,o3,i+o2.length,o1.length-i) ;
        //-------------------------
        System.arraycopy(o2,0,o3,i,o2.length) ;
        return o3 ;
    }

    /**
     * 刪除陣列資料
     * @param o :來源陣列
     * @param i :要移除的 index
     * @return
     */
    public static String[] deleteArray(String[] o , int i) {
        // An out-of-range i returns the same array object. Otherwise the result is a new array one
        // shorter with element i left out. o must be non-null, because its length is read first.
        if( i < 0 || i >= o.length || o.length < 1) return o;
        String[] o2 = new String[o.length - 1];
        int k = 0;
        for (int j=0 ; j < o.length ; j++ ) {
        	if (j != i) {
        		o2[k] = o[j];
        		k++;
        	}
        }
        return o2;
    }

    //-----------------------------------------------------------------------------
    public static byte[] addArray( byte[] o1 , byte[] o2 )
    {
        // Byte concatenation. A null side returns the other array itself; otherwise a new array
        // holds o1 then o2.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        byte[] o3 = new byte[o1.length+o2.length] ;
        System.arraycopy(o1,0,o3,0,o1.length) ;
        System.arraycopy(o2,0,o3,o1.length,o2.length) ;
        return o3 ;
    }

    //-----------------------------------------------------------------------------
    public static byte[] addArray( byte[] o1 , byte[] o2, int i , int j )
    {
        // Appends j bytes of o2 from offset i to o1. A null o2 returns o1.
        if( o2 == null ) return addArray(o1 , (byte[])null) ;
        byte[] o3 = new byte[j] ;
        //-------------------------
        System.arraycopy(o2,i,o3,0,j) ;
        //-------------------------
        return addArray(o1,o3) ;
    }
    //-----------------------------------------------------------------------------
    public static byte[] addArray( byte[] o , byte o2 )
    {
        // Appends one byte to a copy one longer. A null array starts a one-element array.
        if( o == null ) return new byte[] { o2 } ;
        byte[] o1 = new byte[o.length+1] ;
        System.arraycopy(o,0,o1,0,o.length) ;
        o1[o.length] = o2 ;
        return o1 ;
    }
    //-----------------------------------------------------------------------------
    public static int[] addArray( int[] o1 , int[] o2 )
    {
        // Int concatenation with the same null rules as the other overloads.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        int[] o = new int[o1.length+o2.length] ;
        System.arraycopy(o1,0,o,0,o1.length) ;
        System.arraycopy(o2,0,o,o1.length,o2.length) ;
        return o ;
    }
    //-----------------------------------------------------------------------------
    public static int[] addArray( int[] o1 , int[] o2, int i , int j )
    {
        // Appends j ints of o2 from offset i to o1. A null o2 returns o1.
        if( o2 == null ) return addArray(o1,(int[])null) ;
        int[] o3 = new int[j] ;
        //-------------------------
        System.arraycopy(o2,i,o3,0,j) ;
        //-------------------------
        return addArray(o1,o3) ;
    }
    //-----------------------------------------------------------------------------
    public static int[] addArray( int[] o , int i )
    {
        // Appends one int to a new array one longer; a null array starts a one-element array.
        if( o == null ) return new int[] { i } ;
        int[] o1 = new int[o.length+1] ;
        System.arraycopy(o,0,o1,0,o.length) ;
        o1[o.length] = i ;
        return o1 ;
    }
    //-----------------------------------------------------------------------------
    public static double[] addArray( double[] o , double i )
    {
        // Appends one double to a new array one longer; a null array starts a one-element array.
        if( o == null ) return new double[] { i } ;
        double[] o1 = new double[o.length+1] ;
        System.arraycopy(o,0,o1,0,o.length) ;
        o1[o.length] = i ;
        return o1 ;
    }
    //-----------------------------------------------------------------------------
    public static long[] addArray( long[] o , long i )
    {
        // Appends one long to a new array one longer; a null array starts a one-element array.
        if( o == null ) return new long[] { i } ;
        long[] o1 = new long[o.length+1] ;
        System.arraycopy(o,0,o1,0,o.length) ;
        o1[o.length] = i ;
        return o1 ;
    }
    //-----------------------------------------------------------------------------
    public static char[] addArray( char[] o1 , int i , char[] o2 )
    {
        // Char insert before index i. An index outside 0..o1.length appends, and a null side
        // returns the other array.
        if( o1 == null ) return o2 ;
        if( o2 == null ) return o1 ;
        char[] o3 = new char[o1.length+o2.length] ;
        //-------------------------
        if( i < 0 || i > o1.length ) i = o1.length ;
        System.arraycopy(o1,0,o3,0,i) ;
        if( i < o1.length )
            System.arraycopy(o1,i,o3,i+o2.length,o1.length-i) ;
        //-------------------------
        System.arraycopy(o2,0,o3,i,o2.length) ;
        return o3 ;
    }
    //-----------------------------------------------------------------------------
    public static char[] addArray( char[] o , int i , char o2 )
    {
        // Wraps o2 in a one-element array and inserts it before index i.
        return addArray( o , i , new char[] { o2 } ) ;
    }
    //-----------------------------------------------------------------------------
    public static XMethod[] addXMethodArray( XMethod[] xmethod, Object target,
        String fun, Object param, String workId ) throws Exception
    {
        // Copies xmethod into an array one longer and appends a new XMethod built from target,
        // fun, param and workId. A null xmethod is treated as empty.
        if( xmethod == null ) xmethod = new XMethod[]{} ;
        XMethod[] x = new XMethod[xmethod.length+1] ;
        if( xmethod.length > 0 )
            System.arraycopy(xmethod,0,x,0,xmethod.length) ;
        x[xmethod.length] = new XMethod(target,fun,param,workId) ;
        return x ;
    }
    //-----------------------------------------------------------------------------
    public static XMethod[] addXMethodArray( XMethod[] xmethod, Object target,
        String fun, Object param ) throws Exception
    {
        // Same as the five-argument form with a null workId.
        return XLet.addXMethodArray(xmethod,target,fun,param,null) ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isFindXMethod( XMethod[] x, String id ) throws Exception
    {
        // Returns true as soon as an element's isWorkId(id) is true. A null array gives false;
        // elements must be non-null.
        if( x == null ) return false ;
        for( int i = 0 ; i < x.length ; i++ )
            if( x[i].isWorkId(id) ) return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static XClassField getClassField( Object o , String field ) throws Exception
    {
        // A String argument is taken as a class name, with aliases mapped by resolveClassName; any
        // other object uses its runtime class. getField finds public fields only, inherited ones
        // included, and throws NoSuchFieldException when none matches the trimmed name.
        Class c ;
        if( o instanceof String )
            c = Class.forName(XLet.resolveClassName(o)) ;
        else
            c = o.getClass() ;

        Field f = c.getField(field.trim()) ;
        return new XClassField(f,o) ;
    }

    public static Timer doClassMethod(Object obj, String fun,Object param,int delay) throws Exception
    {
    	// Runs one MethodTimerTask after delay ms on a new Timer; delays below 1 become 1. Each
    	// call creates its own Timer and background thread, which the caller can stop through the
    	// returned Timer.
    	if (delay < 1) delay= 1 ;
    	Timer timer = new Timer();
    	timer.schedule(new MethodTimerTask(obj, fun, param), delay);
    	return timer ;
    }

    public static Timer doClassMethod(Object obj, String fun,Object param,int delay,int period) throws Exception
    {
    	// Repeating form: the first run comes after delay ms (negative becomes 0), then one run
    	// every period ms. Timer rejects a period that is not positive.
    	if (delay < 0) delay= 0 ;
    	Timer timer = new Timer();
    	timer.schedule(new MethodTimerTask(obj, fun, param), delay , period);
    	return timer ;
    }

    //-----------------------------------------------------------------------------

    public static Object doClassMethod( Object target , String fun , Object param,
        boolean noerr ) throws Exception
    {
        // getObjectArray turns param into the argument list. A Class element is a type tag: it
        // fixes the declared parameter type and the next element is the value, so {int.class, 5}
        // can target an int parameter. Other elements use their runtime class, and null uses the
        // class loaded from strings[21].
        Object[] objs = getObjectArray(param) ;
        Class[] c = new Class[objs.length] ;
        Object[] o = new Object[objs.length] ;
        int count1,count2;
        count1 = count2 = 0 ;
        for( int i=0 ; i < objs.length ; i++ ) {
            Object obj = objs[i] ;
            if( obj instanceof Class ) {
                c[count1] = (Class) obj ;
                count1++ ;
                // Moves past the value that follows the tag. A Class as the last element makes
                // objs[i] read past the end and throw.
                i++ ;
                o[count2] = objs[i] ;
                count2++ ;
            }
            else {
                // A null argument has no runtime class, so its declared type comes from the lazily
                // cached objectClass.
                c[count1] = (obj == null) ? (objectClass == null ? (objectClass = loadClass(XLet.strings[21])) : objectClass) : obj.getClass() ;
                count1++ ;
                o[count2] = obj ;
                count2++ ;
            }
        }
        if( count1 != count2 ) throw new Exception(XLet.strings[17]) ;
        // Tag pairs shrink the argument count below objs.length, so both arrays are trimmed to the
        // used length. Example: {int.class, 5, "x"} has 3 elements but gives 2 types and 2 values.
        Class[] c1 = new Class[count1] ;
        Object[] o1 = new Object[count2] ;
        if( count2 > 0 ) {
            System.arraycopy(o,0,o1,0,count2) ;
            System.arraycopy(c,0,c1,0,count1) ;
        }
        try {
            // The target itself is the receiver. For a String class name this only suits static
            // methods, for which Method.invoke ignores the receiver.
            Method m = getClassMethod(target,fun,c1) ;
            return m.invoke(target,o1) ;
        }
        catch( NoSuchMethodException e ) {
            // noerr turns only a missing method into null. Failures inside the invoked method
            // still propagate through the next catch.
            if( noerr ) return null ;
            throw e ;
        }
        catch( Exception e ) {
            // With debug on, the target, method name and parameter type names are printed before
            // the exception is rethrown unchanged.
            if( debug > 0 ) {
                StringBuffer sb = new StringBuffer() ;
                for( int i=0 ; i < c1.length ; i++ ) {
                    if( sb.length() > 0 ) sb.append("") ;
                    sb.append(c1[i].getName()) ;
                }
                String name = target instanceof String ? target.toString() : target.getClass().getName() ;
                System.out.println(XLet.strings[19]+name+XLet.strings[20]+fun+XLet.strings[18]+sb) ;
            }
            throw e ;
        }
    }
    //-----------------------------------------------------------------------------
    /**
     * 尋找 Class.method
     * @param target :物件 或者Class Name
     * @param fun :function name
     * @param classarray :class 陣列
     * @return
     * @throws Exception
     */
	public static Method getClassMethod(Object target, String fun,
			Class[] classarray) throws Exception {
		// Lookup runs in order: an exact public match (getMethod, which includes inherited
		// methods); then an exact match among the class's own declared methods of any access; then
		// the public methods with the same name and parameter count.
		Method m = null;
		Class c;
		if (target instanceof String) c = Class.forName(XLet.resolveClassName(target));
		else c = target.getClass();
		try {
			m = c.getMethod(fun, classarray);
		} catch (Exception e) {}

		// getDeclaredMethod covers non-public methods of the class itself, but not inherited ones.
		if (m == null) try {m = c.getDeclaredMethod(fun, classarray);} catch (Exception e) {}

		if (m != null) return m;

	    Method[] ml = c.getMethods();
	    Method[] m1 = new Method[ml.length];
	    int found = 0;
	    int count = 0;
	    // m1 keeps each candidate at its index in ml, so the second pass scans candidates in
	    // getMethods order, and the null slots are skipped.
	    for (int j = 0; j < ml.length; j++) {
			if (ml[j].getName().equals(fun) && ml[j].getParameterTypes().length == classarray.length) {
				found = j;
				count++;
				m1[j] = ml[j];
			}
		}

		// A single name-and-arity candidate is returned without checking its types. Method.invoke
		// rejects arguments that do not fit.
		if (count == 1) return ml[found];

		else if (count > 1) {
			for (int j = 0; j < m1.length; j++) {
				if (m1[j] == null) continue;
				if (paramsMatch(classarray, m1[j].getParameterTypes()))
					return m1[j];
			}
		}

		//---- 沒找到輸出錯誤訊息
		c.getMethod(fun, classarray);
		// The getMethod call above repeats the lookup that already failed, so the caller receives
		// NoSuchMethodException. doClassMethod's noerr handling relies on that type.
		return null;
	}
    //-----------------------------------------------------------------------------
    /**
     * 這裏說的方法是否匹配，主要針對參數多型時的類別是否可相容。
     * 例如 method(A a),與 method1(B b) A,B皆實作interface T
     * 透過Class.getMethod 會得到method1(B b) 必須在找尋method(A a)
     * method(A a)傳入protected method(T t)完全沒有問題。本method予以判別。
     */
	private static boolean paramsMatch(Class[] param1, Class[] param2) throws Exception {
		// Checks each argument class against the declared type at the same position; param2 must
		// be at least as long as param1, which getClassMethod ensures by filtering on arity. A
		// position passes on an equal name, on the strings[21] name used for null arguments, on
		// one of six fixed name pairs from the table, on isAssignableFrom, or on isInterfaceOf.
		// Any failing position rejects the method.
		String class1;
		String class2;
		for (int i = 0; i < param1.length; i++) {
			class1 = param1[i].getName();
			class2 = param2[i].getName();
			if (class1.equals(class2)) continue;
			if (class1.equals(XLet.strings[21])) continue ;
			if (class1.equals(strings[59]) && class2.equals(strings[63])) continue;
			if (class1.equals(strings[60]) && class2.equals(strings[57])) continue;
			if (class1.equals(strings[66]) && class2.equals(strings[56])) continue;
			if (class1.equals(strings[65]) && class2.equals(strings[58])) continue;
			if (class1.equals(strings[61]) && class2.equals(strings[55])) continue;
			if (class1.equals(strings[64]) && class2.equals(strings[62])) continue;
			// isAssignableFrom accepts superclasses and every implemented interface of the
			// argument class.
			if (param2[i].isAssignableFrom(param1[i])) continue;
			if (isInterfaceOf(param2[i], param1[i])) continue;
			return false;
		}
		return true;
	}
    private static boolean isInterfaceOf(Class clsIntf, Class clsInheri) throws Exception
    {
	    	// True only when clsIntf is an interface listed directly by clsInheri.getInterfaces(),
	    	// compared by name. Interfaces reached through superclasses or superinterfaces are not
	    	// seen here.
	    	if (clsIntf == null || clsInheri == null) return false ;
	    	if (clsIntf.isInterface() == false) return false ;
	    	Class[] cs = clsInheri.getInterfaces() ;
	    	if (cs == null || cs.length < 1) return false ;
	    	String sName = clsIntf.getName() ;
	    	for (int i = 0 ; i < cs.length ; i++) {
				if (cs[i].getName().equals(sName)) return true ;
			}
	    	return false ;
    }
    //-----------------------------------------------------------------------------
    /**
     * 依字串回傳各類別路徑
     * @param o :前贅或類別名.
     * @return
     * @throws Exception
     */
    private static String resolveClassName( Object o ) throws Exception {
	    // o must be a String; the cast throws otherwise. Six fixed names from the table map to
	    // other table entries. A name that passes the startsWith test is passed to
	    // XSystem.getClass without its first character. Anything else is returned as given.
	    String name = (String) o ;
	    if (name.equals(strings[44])) return strings[47] ;
	    else if (name.equals(strings[45])) return strings[48] ;
	    else if(name.equals(strings[38])) return strings[41];
	    else if(name.equals(strings[42])) return strings[40];
	    else if(name.equals(strings[46])) return strings[49];
	    else if(name.equals(strings[43])) return strings[39];
	    else if(name.startsWith("")) return XSystem.getClass(name.substring(1));
	    else return name;
    }

	//-----------------------------------------------------------------------------
    public static Object doClassMethod( Object target , String fun , Object param )
    throws Exception
    {
        // Strict form: a missing method throws NoSuchMethodException instead of returning null.
        return XLet.doClassMethod(target,fun,param,false) ;
    }
    //-----------------------------------------------------------------------------
    public static Object doClassMethod( XMethod xmethod, boolean noerr ) throws Exception
    {
        // Calls the XMethod's work, fun and param through the strict form. With noerr set, only
        // NoSuchMethodException becomes a null result.
        try {
            return XLet.doClassMethod(xmethod.work,xmethod.fun,xmethod.param) ;
        }
        catch( NoSuchMethodException e ) {
            if( noerr ) return null ;
            throw e ;
        }
    }
    //-----------------------------------------------------------------------------
    public static Object doClassMethod( XMethod xmethod ) throws Exception
    {
        return doClassMethod(xmethod,false) ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] doClassMethod( XMethod[] xmethod ) throws Exception
    {
        // Runs each XMethod in order and stores each result at the same index. The first failure
        // aborts the remaining calls.
        Object[] o = new Object[xmethod.length] ;
        for( int i = 0 ; i < xmethod.length ; i++ )
            o[i] = doClassMethod(xmethod[i]) ;
        return o ;
    }
    //-----------------------------------------------------------------------------
    public static Object doClassMethod( Object obj ) throws Exception
    {
        // An array argument must be an XMethod[] and returns one result per element; any other
        // object is cast to XMethod.
        if( !obj.getClass().isArray())
            return doClassMethod((XMethod)obj) ;
        return doClassMethod((XMethod[])obj) ;
    }
    //-----------------------------------------------------------------------------
    public static Object[] getObjectArray( Object o )
    {
        try {
            // null gives an empty array, an object array gives a shallow clone, and any other
            // value gives a one-element array. A primitive array fails the Object[] cast, and
            // sneakyThrow rethrows that failure as is.
            if( o == null ) return new Object[]{} ;
            if( o.getClass().isArray())
                return ((Object[])o).clone() ;
            return new Object[]{o} ;
        }
        catch( Throwable e ) {
            throw XLet.<RuntimeException>sneakyThrow(e) ;
        }
    }
    //-----------------------------------------------------------------------------
    public static String[] getStringArray( Object o
    ) throws Exception
    {
        // A non-array o must be a String. An array must be an Object[] of Strings, which are
        // copied into a new String[]. null o throws.
        String[] s ;
        if( !o.getClass().isArray())
            return new String[] { (String) o } ;
        Object[] objs = ((Object[]) o).clone() ;
        s = new String[objs.length] ;
        for( int i=0 ; i < objs.length ; i++ )
            s[i] = (String) objs[i];
        return s ;
    }
    //-----------------------------------------------------------------------------
    public static String add( String s, String a, String b ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).toString() ; }
    /**
     * This overload and the others around it concatenate their arguments in order.
     * StringBuffer.append writes a null argument as "null", while a null first argument makes the
     * StringBuffer constructor throw.
     */
    public static String add( String s, String a, String b, String c ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).toString() ; }
    public static String add( String s, String a, String b, String c, String d ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e, String f ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).append(f).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e, String f, String g ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).append(f).append(g).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e, String f, String g, String h ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).append(f).append(g).append(h).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e, String f, String g, String h, String i ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).append(f).append(g).append(h).append(i).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e, String f, String g, String h, String i, String j ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).append(f).append(g).append(h).append(i).append(j).toString() ; }
    public static String add( String s, String a, String b, String c, String d, String e, String f, String g, String h, String i, String j, String k ) throws Exception
    { return (new StringBuffer(s)).append(a).append(b).append(c).append(d).append(e).append(f).append(g).append(h).append(i).append(j).append(k).toString() ; }

    //=============================================================================
    /**
     * 依 debug 設定輸出.
     * @param s
     * @throws Exception
     */
    public static void debug( String s ) throws Exception
    { if( debug >= 1 ) System.out.println(s) ; }
    //-----------------------------------------------------------------------------
    public static void debugEvent( String tag, Exception e, boolean printSTK )
    {
        // Works on e's deepest cause. XWorkException flags choose the server header and the
        // warning level, getExceptionMessage builds the text, reportMessage delivers it, and a
        // stack trace follows only under the debug rules below.
        if(XLet.debugClass > 0) printSTK = true;
        int mydebug = debug ;
        try {
            Throwable t = e;
            while (t.getCause() != null) t = t.getCause();
            String header = "" ;
            boolean warning = false ;
            String s = "" ;
            if( t instanceof XWorkException ) {
                // Server-side XWorkExceptions get the strings[16] header; non-error ones are
                // treated as warnings.
                if( ((XWorkException) t).isServer() )
                    header = XLet.strings[16] ;
                if( !((XWorkException) t).isError() ) warning = true ;
            }
            try {
                s = getExceptionMessage(t,printSTK,XLet.debugClass);
                // If the formatted text already starts with strings[16] or strings[15], the header
                // is dropped, so strings[16] is not written twice.
                if(s.trim().startsWith(XLet.strings[16])
                		|| (s.trim().startsWith(XLet.strings[15])))
                	header = "";
                if( s == null ) s = header+XLet.strings[13] ;
                else s = header+s ;
                // Text starting with strings[12] is not reported, but it still reaches the
                // stack-trace decision below.
                if(!s.startsWith(XLet.strings[12])) reportMessage(tag,s,warning) ;
            }
            catch( Exception e1 ) {
                // When building or reporting the message fails, mydebug becomes 1. The stack is
                // then printed unless the event is a warning.
                System.out.println(XLet.strings[11]) ;
                mydebug = 1 ;
            }
            // -999 always proceeds to the stack trace. Otherwise the method returns when debug is
            // not positive, when the text carries the strings[16] prefix, or when the event is a
            // warning. Example: debug = 1 with a server XWorkException returns here.
            if( mydebug != -999 && (mydebug <= 0 || s.startsWith(XLet.strings[16]) || warning) ) return ;
            //-----------------------------------------
            t.printStackTrace() ;
            //------------------
            System.out.println(header+XLet.strings[14]) ;
            }
        catch( Exception e1 ) {
            // A failure in the reporting itself prints strings[10] and the stack of the original
            // e, not its root cause.
            System.out.println(XLet.strings[10]) ;
            e.printStackTrace() ;
        }
    }
    /**
     * 依 debug 設定輸出.
     *
     * @param e :exception
     */
    public static void debugEvent( Exception e )
    { XLet.debugEvent(null,e,false) ; }
    //-----------------------------------------------------------------------------
    public static void debugEvent( Exception e, int exitCode )
    {
        // Reports e and then ends the JVM with exitCode, so nothing after this call runs in the
        // caller.
        XLet.debugEvent(e);

        System.exit(exitCode);
    }
    //-----------------------------------------------------------------------------
    private static void reportMessage( String tag, String s, boolean warning )
    throws Exception
    {
        // A non-empty tag is merged into s. When s starts with strings[28], the first strings[30]
        // is replaced by strings[30] followed by the tag; otherwise the tag is put in front of s.
        if( tag != null && tag.length() > 0 ) {
            if( s.startsWith(XLet.strings[28]) )
                s = XLet.replace(s,XLet.strings[30],new StringBuffer()
			        .append(XLet.strings[30]).append(tag).toString(),1) ;
            else
                s = tag+s ;
        }
        // XMessage is used only when the class named by strings[29] resolves: warnings go to war
        // and errors to err. Otherwise the text goes to standard output.
        if( XLet.isClassName(XLet.strings[29]) ) {
            if( warning )
                XMessage.getSelf().war(s,null) ;
            else {
                XMessage.getSelf().err(s,null) ;
            }
        }
        else {
            System.out.println(s) ;
        }
    }

    //=============================================================================
    public static Object Char( char c ) throws Exception {return new Character(c);}
    //-----------------------------------------------------------------------------
    public static Object Int( int i ) throws Exception {return new Integer(i);}
    //-----------------------------------------------------------------------------
    public static Object Long( long l ) throws Exception {return new Long(l);}
    //-----------------------------------------------------------------------------
    public static Object Boolean( boolean b ) throws Exception {return new Boolean(b);}
    //-----------------------------------------------------------------------------
    public static Object Double( double d ) throws Exception {return new Double(d);}
    //=============================================================================
    ///////////////////////////////////////////////////////////////////////////////
    public static int getInt( Object o , int def )
    {
        // null gives def. A Number is narrowed with intValue, so 3.9 gives 3. Anything else is
        // parsed from toString, and a parse failure gives def.
        if (o == null) {
        	return def ;
        }
        if( o instanceof Number ) return ((Number) o).intValue() ;
        try {
            return Integer.parseInt(o.toString()) ;
        }
        catch( Exception e ) {
            return def ;
        }
    }
    ///////////////////////////////////////////////////////////////////////////////
    public static int getInt( Object o ) { return getInt(o,0) ; }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static long getLong( Object o , long def )
    {
        // Same rules as getInt with long: null gives def, a Number uses longValue, and failed
        // parsing gives def.
        if( o == null ) return def ;
        if( o instanceof Number ) return ((Number) o).longValue() ;
        try { return Long.parseLong(o.toString()) ; }
        catch( Exception e ) { return def ; }
    }
    ///////////////////////////////////////////////////////////////////////////////
    public static long getLong( Object o ) { return getLong(o,0) ; }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static double getDouble( Object o , double def )
    {
        // Same rules with double: null gives def, a Number uses doubleValue, and failed parsing
        // gives def.
        if( o == null ) return def ;
        if( o instanceof Number ) return ((Number) o).doubleValue() ;
        try { return Double.parseDouble(o.toString()) ; }
        catch( Exception e ) { return def ; }
    }
    ///////////////////////////////////////////////////////////////////////////////
    public static double getDouble( Object o ) { return getDouble(o,0.0) ; }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static boolean getBoolean( Object o , boolean err )
    {
        // A Boolean is returned as is. A String is trimmed and lower-cased, then compared with
        // fixed true words (one is strings[51]) and false words (one is strings[50]); an unknown
        // word gives err. Any other object is true when getInt of it is non-zero, so a non-numeric
        // object gives false through getInt's 0.
        if (o == null) {
        	return err ;
        }
    	try {
            if( o instanceof Boolean ) return ((Boolean) o).booleanValue() ;
            String s ;
            if( o instanceof String ) {
                s = o.toString().trim().toLowerCase() ;
                if( s.equals("") || s.equals(XLet.strings[51]) || s.equals("") )
                    return true ;
                else
                if( s.equals("") || s.equals(XLet.strings[50]) || s.equals("") )
                    return false ;
                return err ;
            }
            // Reached only for non-Boolean, non-String objects such as Numbers. 2.7 becomes 2 and
            // so true, while 0.4 becomes 0 and so false.
            if( getInt(o) != 0 )
                return true ;
            return false ;
        }
        catch( Exception e ) {
            return err ;
        }
    }
    ///////////////////////////////////////////////////////////////////////////////
    public static boolean getBoolean( Object o ) { return getBoolean(o,true) ; }
    //-----------------------------------------------------------------------------

    //-----------------------------------------------------------------------------
    public static String replace( String src, String target, String replacement ) throws Exception
    {
        return replace(src,target,replacement,0,false) ;
    }
    //-----------------------------------------------------------------------------
    public static String replace( String src, String target, String replacement, int max ) throws Exception
    {
        return replace(src,target,replacement,max,false) ;
    }
    //-----------------------------------------------------------------------------
    public static String replace( String src , String target , String replacement ,
        int max , boolean ignore
    ) throws Exception
    {
        // A null or blank src gives an empty string. A null target or replacement returns src
        // unchanged. ignore searches upper-cased copies of src and target. A max above 0 stops
        // after that many replacements.
        if( src == null || src.trim().length() < 1 ) return "" ;
        if( replacement == null || target == null ) return src ;
        //======= max ===============================================
        if( max < 0 ) max = 0 ;
        int count = 0 , from = 0, limit = src.length(), pos ;
        while( (pos=ignore ? src.toUpperCase().indexOf(target.toUpperCase(),from) : src.indexOf(target,from) ) >= 0 ) {
            src = add(src.substring(0,pos),replacement,src.substring(pos+target.length()))  ;
            // The search resumes after the inserted replacement, so replaced text is not searched
            // again; an empty target adds 1 so the scan moves on. Example: ("aXbX","X","YY") first
            // hits at 1, giving "aYYbX" and from = 3; then at 4, giving "aYYbYY" and from = 6;
            // then no more hits.
            from = pos + replacement.length() + ( target.length() < 1 ? 1 : 0 ) ;
            count ++ ;
            // count > limit caps the loop at one more than the original length, which bounds the
            // empty-target case.
            if( (max > 0 && max <= count ) || count > limit ) return src ;
        }
        return src ;
    }
    //-----------------------------------------------------------------------------
    public static String getString( Object o , String def )
    {
        // A Number is rendered through XNum.format of its double value. A byte[] is decoded with
        // the platform default charset. Other objects use toString.
        if( o == null ) return def ;
        if( o instanceof String ) return (String) o ;
        if( o instanceof Number ) return (XNum.format(((Number) o).doubleValue())) ;
        if( o instanceof byte[] ) return new String( (byte[]) o );
        return o.toString() ;
    }
    ///////////////////////////////////////////////////////////////////////////////
    public static String getString( Object o ) { return getString(o,"") ; }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static String getString( String[] s , String s2 ) throws Exception
    {
        // Appends each non-null element followed by s2, so a separator also follows the last
        // element. A null or empty array gives an empty string.
        if( s == null || s.length < 1 ) return "" ;
        StringBuffer sb = new StringBuffer() ;
        if( s2 == null ) s2 = "" ;
        for( int i=0 ; i < s.length ; i++ )
            if(s[i] != null )   sb.append(s[i]).append(s2) ;
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String getStringSql(String s,boolean nl) throws Exception
    {
        // null gives an empty string. Otherwise one replace pass puts in strings[75], and a second
        // pass turns each newline into strings[76] only when nl is set.
        if (s == null) return "";
        s = replace(s,"",strings[75]) ;
        if (nl) s = replace(s,"\n",strings[76]) ;
        return s;
    }
    //-----------------------------------------------------------------------------
    public static String getStringSql(String s) throws Exception
    { return getStringSql(s,false) ; }
    //-----------------------------------------------------------------------------
    public static boolean isFindId( String src, String id, boolean ignore ) throws Exception
    {
        // false for null input or an empty src. Otherwise both strings go through add with the
        // same fixed prefix and suffix and containment is tested; ignore lower-cases both first.
        if( src == null || id == null ) return false ;
        if( src.length() < 1 ) return false ;
        if( ignore ) {
            src = src.toLowerCase() ;
            id = id.toLowerCase() ;
        }
        String s = add( "" , src , "" ) ;
        return (s.indexOf(add("",id,"")) >= 0) ;
    }
    public static boolean isFindId( String src, String id ) throws Exception
    {
        return XLet.isFindId(src,id,false) ;
    }
    //-----------------------------------------------------------------------------
    public static String[] addArray( String[] s , int i , String s1) throws Exception
    {
        // Inserts s1 before index i; an index outside 0..length appends. Example: {a,b} with i = 0
        // gives {s1,a,b}; with i = -1, as the two-argument form passes, it gives {a,b,s1}.
        if( s == null ) s = new String[] { } ;
        String[] o3 = new String[s.length+1] ;
        //-------------------------
        if( i < 0 || i > s.length ) i = s.length ;
        System.arraycopy(s,0,o3,0,i) ;
        if( i < s.length )
            System.arraycopy(s,i,o3,i+1,s.length-i) ;
        o3[i] = s1 ;
        return o3 ;
    }
    public static String[] addArray( String[] s , String s1) throws Exception
    { return XLet.addArray(s,-1,s1) ; }
    //-----------------------------------------------------------------------------
    public static String getFixLeft( String s , int len , String fill ) throws Exception
    {
        // Left-pads with whole copies of fill until the length reaches len. A longer s is returned
        // as is and never cut. The pad count is in copies of fill, so a two-character fill adds
        // twice as many characters. Example: ("7",3,"0") gives "007".
        if( s == null ) return null ;
        int srcLen = s.length() ;
        if( srcLen > len ) return s ;
        s = string(fill,len-srcLen)+s;
        return s ;
    }
    public static String getFixLeft( String s , int len ) throws Exception
    { return getFixLeft(s,len," ") ; }
    //-----------------------------------------------------------------------------
    public static String getFixLeft( int value , int len ) throws Exception
    {
        String s = String.valueOf(value) ;
        return getFixLeft(s,len,"") ;
    }
    public static String getFixLeft( int value , int len , String fill ) throws Exception
    {
        String s = String.valueOf(value) ;
        return getFixLeft(s,len,fill) ;
    }
    //-----------------------------------------------------------------------------
    public static String getFixLeft( long value , int len ) throws Exception
    {
        String s = String.valueOf(value) ;
        return getFixLeft(s,len,"") ;
    }
    public static String getFixLeft( long value , int len , String fill ) throws Exception
    {
        String s = String.valueOf(value) ;
        return getFixLeft(s,len,fill) ;
    }
    //-----------------------------------------------------------------------------
    public static String getFixLeft( double value , int len ) throws Exception
    {
        // The double is formatted by XNum.format before padding, so the length compared against
        // len is that of the formatted text.
        String s = XNum.format(value) ;
        return getFixLeft(s,len,"") ;
    }
    //-----------------------------------------------------------------------------
    public static String getFixLeftC( String s , int len , String fill ) throws Exception
    {
        // Same as getFixLeft, but s is measured in getCharLen columns, so two-column characters
        // count twice toward len.
        if( s == null ) return null ;
        int srcLen = XLet.getCharLen(s) ;
        if( srcLen > len ) return s ;
        s = string(fill,len-srcLen)+s;
        return s ;
    }
    public static String getFixLeftC( String s , int len ) throws Exception
    { return getFixLeftC(s,len," ") ; }
    //-----------------------------------------------------------------------------
    public static String getFixRight( String s , int len , String fill ) throws Exception
    {
        // Right-padding with the same rules: a longer s is kept whole, and the pad is len minus
        // length copies of fill.
        if( s == null ) return null ;
        int srcLen = s.length() ;
        if( srcLen > len ) return s ;
        s +=string(fill,len-srcLen) ;
        return s ;
    }
    public static String getFixRight( String s , int len ) throws Exception
    { return getFixRight(s,len," ") ; }
    //-----------------------------------------------------------------------------
    public static String getFixRightC( String s , int len , String fill ) throws Exception
    {
        // Right-pads by getCharLen columns rather than characters.
        if( s == null ) return null ;
        int srcLen = XLet.getCharLen(s) ;
        if( srcLen > len ) return s ;
        s +=string(fill,len-srcLen) ;
        return s ;
    }
    public static String getFixRightC( String s , int len ) throws Exception
    { return getFixRightC(s,len," ") ; }
    //-----------------------------------------------------------------------------
    public static int parseInt( String s ) throws Exception
    { return parseInt(s,0) ; }
    //-----------------------------------------------------------------------------
    public static int parseInt( String s , int def ) throws Exception
    {
        // s is trimmed first. null or non-numeric text gives def, because the NullPointerException
        // or NumberFormatException is caught.
        try { return Integer.parseInt(s.trim()) ; }
        catch( Exception e ) { return def ; }
    }
    //-----------------------------------------------------------------------------
    public static String replace( String s , String[] pairs ) throws Exception
    {
        // pairs holds target and replacement alternately and is applied in order, so later pairs
        // see the output of earlier ones. An odd length throws when the last target has no
        // partner.
        if( pairs == null || pairs.length < 1 || s == null || s.equals("") )
            return s ;
        for( int i=0 ; i < pairs.length ; i+=2 )
            s = replace(s,pairs[i],pairs[i+1]) ;
        return s ;
    }
    //-----------------------------------------------------------------------------
    public static String replace( String s , HashMap map ) throws Exception
    { return replace(s,mapToStringArray(map)) ; }
    //-----------------------------------------------------------------------------
    public static String[] mapToStringArray( Map map ) throws Exception
    {
        // Flattens the map into key, value, key, value in the map's iteration order. Keys and
        // values must be non-null for toString.
        Object[] objs = map.keySet().toArray() ;
        String[] str = new String[objs.length*2] ;
        for( int i=0 ; i < objs.length ; i++ ) {
            str[i*2] = objs[i].toString() ;
            str[i*2+1] = map.get(objs[i]).toString() ;
        }
        return str ;
    }
    //-----------------------------------------------------------------------------
    public static HashMap objectArrayToMap( Object[] obj ) throws Exception
    {
        // obj must have even length, alternating key and value. A repeated key keeps its later
        // value.
        HashMap map = new HashMap() ;
        for( int i=0 ; i < obj.length ; i+=2 )
            map.put(obj[i],obj[i+1]) ;
        return map ;
    }
    //-----------------------------------------------------------------------------
    public static String getMidst( String s , String pre, String post ) throws Exception
    {
        // Removes pre from the front and post from the end, each only when present. s must be
        // non-null.
        if( pre != null && pre.length() > 0 && s.startsWith(pre) )
            s = s.substring(pre.length()) ;
        if( post != null && post.length() > 0 && s.endsWith(post) )
            s = s.substring(0,s.length()-post.length()) ;
        return s ;
    }
    //-----------------------------------------------------------------------------
    public static String kRead2( String src , String tag ,
        String err , String sep , String suffix ) throws Exception
    {
        // Looks for the first entry of a sep-separated list whose trimmed, lower-cased text starts
        // with the trimmed, lower-cased tag plus suffix, and returns the rest of that entry
        // trimmed. The match ignores case; the value keeps its case. Example: entry "Age=3" with
        // tag "age" and suffix "=" gives key "age=" and value "3".
        if( src == null || tag == null || src.trim().length() < 1 ||
            tag.trim().length() < 1 ) return err ;
        String[] ss = XLet.split(src.trim(),sep) ;
        String key = tag.trim().toLowerCase()+suffix ;
        for( int i = 0 ; i < ss.length ; i++ )
            if( (ss[i] = ss[i].trim()).toLowerCase().indexOf(key) == 0 )
                return ss[i].substring(key.length()).trim() ;
        return err ;
    }
    public static String kRead2( String src , String tag , String err )
    throws Exception
    { return kRead2(src,tag,err,"","") ; }
    //-----------------------------------------------------------------------------
    public static int kRead2( String src , String tag ,
        int err , String sep , String suffix ) throws Exception
    {
        // The default is turned into text and parsed back, so a stored non-numeric value throws
        // NumberFormatException instead of giving err.
        return Integer.parseInt(kRead2(src,tag,String.valueOf(err),sep,suffix)) ;
    }
    public static int kRead2( String src , String tag , int err ) throws Exception
    { return kRead2(src,tag,err,"","") ; }
    //-----------------------------------------------------------------------------
    public static String kWrite2( String src , String tag ,
        String val , String sep , String suffix ) throws Exception
    {
        // Rebuilds the list entry by entry. The first entry starting with the key becomes key plus
        // val (a null val writes nothing after the key); other entries are kept trimmed. When no
        // entry matched, key plus val is appended. The key is written in its lower-cased form.
        if( tag == null || tag.trim().length() < 1 ) return src ;
        if( src == null ) src = "" ;
        String[] ss = XLet.split(src.trim(),sep) ;
        String key ;
        key = tag.trim().toLowerCase()+suffix ;
        StringBuffer sb = new StringBuffer("") ;
        boolean found = false ;
        int index ;
        for( int i=0 ; i < ss.length ; i++ ) {
            ss[i] = ss[i].trim() ;
            // A separator is written only between non-empty entries, so empty pieces from the
            // split leave no doubled separators.
            if( sb.length() > 0 && ss[i].length() > 0 ) sb.append(sep) ;
            index = ss[i].toLowerCase().indexOf(key) ;
            if( found == false && index == 0 ) {
                found = true ;
                sb.append(key).append((val==null)?"":val) ;
            }
            else
                sb.append(ss[i]) ;
        }
        if( found == false ) {
            if( sb.length() > 0 ) sb.append(sep) ;
            sb.append(key).append((val==null)?"":val) ;
        }
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String kRead( String src , String tag , String err , boolean ignore ) throws Exception
    {
        // kIndex finds the tag; index then moves past the tag and two more characters, and the
        // value is the trimmed text up to the next '}' (char 125). The value is cut from the
        // original src with its case kept. A missing tag or missing '}' gives err.
        if( src == null || tag == null || src.trim().length() < 1 || tag.trim().length() < 1 ) return err ;
        src = src.trim() ;
        tag = ignore ? tag.trim().toLowerCase() : tag.trim() ;
        int index ;
        if( (index = kIndex(ignore ? src.toLowerCase() : src , tag )) < 0 ) return err ;
        //------------------------------------------------
        // 開始定位
        index += tag.length()+2 ;
        // kWrite turns braces in values into spaces, so the first '}' after the value start closes
        // the entry.
        int z = src.indexOf(125,index) ;
        if (z < 0) return err;
        return src.substring(index,z).trim();
    }
    public static String kRead( String src , String tag , String err ) throws Exception
    { return kRead( src , tag , err , false ) ; }
    //-----------------------------------------------------------------------------
    public static int kRead( String src , String tag , int err , boolean ignore ) throws Exception
    {
        // A stored non-numeric value gives getInt's default 0 rather than err, unlike kRead2.
        return getInt( kRead( src , tag , String.valueOf(err) ,ignore) ) ;
    }
    public static int kRead( String src , String tag , int err ) throws Exception
    { return getInt( kRead( src , tag , ""+err ) ) ; }
    //-----------------------------------------------------------------------------
    public static String kRead( String src , String tag ) throws Exception
    { return kRead( src , tag , "" ) ; }
    //-----------------------------------------------------------------------------
    public static int kReadMin( String src , String tag , int min ) throws Exception
    {
        // The value is raised to at least min. Example: min 5 with a stored "2" gives 5. A
        // non-numeric value becomes 0 through getInt and is then raised to min.
        int keyValue = getInt( kRead( src , tag , ""+ min ) ) ;
        if( keyValue < min ) return min ;
        return keyValue ;
    }
    //-----------------------------------------------------------------------------
    public static String kWrite( String src , String tag , String val ) throws Exception
    {
        // Braces in val become spaces, so a value cannot close its own entry early. A null tag or
        // val returns the trimmed src unchanged.
        src = (src == null) ? "" : src.trim() ;
        if( tag == null || val == null ) return src ;
        if( (tag=tag.trim()).length() < 1 ) return src ;
        int index = 0 ;
        String key , head ;
        val = val.replace('{',' ');
        val = val.replace('}',' ');
        val = val.trim();
        // src was trimmed above, so the index kIndex computes on its own trimmed, lower-cased copy
        // lines up with src.
        index = kIndex(src,tag) ;
        key = add("", tag , "" ) ;
        if( index < 0 ) { //找不到加入
            return add(src,key,val,"");
        }
        //------------------------------------------------
        int z = src.indexOf(125,index+key.length()) ;
        head = add(src.substring(0,index),key,val,"");
        // Without a '}' after the key, the text after the old entry is dropped and only the new
        // entry ends the string.
        if (z < 0) return head;
        //------------------------------------------------
        return head+src.substring(z+1) ;
    }
    //-----------------------------------------------------------------------------
    public static String kWrite( String src , String tag , int val ) throws Exception
    { return kWrite( src , tag , String.valueOf(val) ) ; }
    //-----------------------------------------------------------------------------
    public static String kAdd( String src , String tag , String val ) throws Exception
    {
        // Appends val to the current value (empty when the tag is absent) and writes the result
        // back through kWrite, which also turns braces into spaces.
        String tmp = kRead(src,tag,"") ;
        return kWrite(src,tag,tmp+val) ;
    }
    //-----------------------------------------------------------------------------
    public static int kIndex( String kStyle , String tag ) throws Exception
    {
        // Case-insensitive position of the wrapped tag in the trimmed kStyle. null or blank input
        // gives -1.
        if( kStyle == null || tag == null || kStyle.trim().length() < 1 ||
        tag.trim().length() < 1 ) return -1 ;
        return kStyle.trim().toLowerCase().indexOf(add("",tag.trim().toLowerCase(),"")) ;
    }
    //-----------------------------------------------------------------------------
	public static boolean kFind(String kStyle, String tag)
			throws Exception {
		// True whenever kIndex finds the tag at any position, including 0.
		int res = XLet.kIndex(kStyle, tag);
		if (res > -1) return true ;
		return false;
	}
    //-----------------------------------------------------------------------------
    public static String[] kArray( String kStyle , String pre , String post ) throws Exception
    {
        // Strips pre and post from the outer ends, splits on post+pre, and for each piece with '='
        // (char 61) after its first character emits the trimmed key and the trimmed value. The
        // result is null when no piece qualified.
        String body = getMidst(kStyle.trim(),pre,post).trim() ;
        String[] ss,pairs = null ;
        int eq ;
        ss = XLet.split(body,post+pre) ;
        for( int z = 0 ; z < ss.length ; z++ ) {
            // eq < 1 skips pieces with no '=' and pieces that start with '=', so every key has at
            // least one character.
            if( (eq = ss[z].indexOf(61)) < 1 ) continue ;
            pairs = XLet.addArray(pairs,ss[z].substring(0,eq).trim()) ;
            pairs = XLet.addArray(pairs,ss[z].substring(eq+1).trim()) ;

        }
        return pairs ;
    }
    //-----------------------------------------------------------------------------
    public static String[] kArray( String kStyle ) throws Exception
    {
        return kArray( kStyle , "" , "" ) ;
    }
    //-----------------------------------------------------------------------------
    public static HashMap kMap( String kStyle , String pre , String post ) throws Exception
    {
        // null when kArray found no pairs. A repeated key keeps its later value.
        String[] ss = kArray(kStyle,pre,post) ;
        if( ss == null ) return null ;
        HashMap map = new HashMap() ;
        for( int z = 0 ; z < ss.length ; z+=2 )
            map.put(ss[z],ss[z+1]) ;
        return map ;
    }
    //-----------------------------------------------------------------------------
    public static HashMap kMap( String kStyle ) throws Exception
    {
        return kMap( kStyle , "" , "" ) ;
    }
    //-----------------------------------------------------------------------------
    public static String kInsert( String src, String kStyle ) throws Exception
    {
        // Each key/value pair of kStyle is written into src through kWrite. Existing tags are
        // replaced in place and new ones are appended.
        if( src == null || src.length() < 1 ) return kStyle ;
        if( kStyle == null || kStyle.length() < 1 ) return src ;
        String[] ss = kArray(kStyle) ;
        for( int z = 0 ; z < ss.length ; z+=2 )
            src = kWrite(src,ss[z],ss[z+1]) ;
        return src ;
    }
    //-----------------------------------------------------------------------------
    public static String kDelete( String src, String tag ) throws Exception
    {
        int index ;
        // index comes from kIndex on a trimmed copy, and src is trimmed before cutting so the
        // positions agree. The entry ends at the first '}' found after the tag length plus 2.
        if( (index = kIndex(src,tag)) < 0 ) return src ;
        src = src.trim() ;
        int z = src.indexOf(125,index+tag.length()+2) ;
        // Without a closing brace, everything from the tag onward is dropped.
        if( z < 1 ) return src.substring(0,index) ;
        return src.substring(0,index)+src.substring(z+1) ;
    }
    //-----------------------------------------------------------------------------
	public static boolean isKStyle(String kStyle) throws Exception {
        if( kStyle == null ) return false ;
        if( kStyle.startsWith("") && kStyle.endsWith("") )
            return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static String getFileExtName( String fileName ) throws Exception
    {
        return XFio.getFileExtName(fileName) ;
    }
    //-----------------------------------------------------------------------------
    public static int getArrayLen( Object o ) throws Exception
    {
        // o must be an Object[]; a primitive array fails the cast. null gives 0.
        if( o == null ) return 0 ;
        Object[] objs = (Object[]) o ;
        return objs.length ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( int[] o ) throws Exception
    {
        if( o == null ) return "" ;
        StringBuffer sb = new StringBuffer() ;
        for( int i=0 ; i < o.length ; i++ ) {
            if( sb.length() > 0 ) sb.append("") ;
            sb.append(o[i]) ;
        }
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( byte[] b ) throws Exception
    {
        StringBuffer sb = new StringBuffer() ;
        for( int i=0 ; i < b.length ; i++ ) {
            if( sb.length() > 0 ) sb.append("") ;
            sb.append(b[i]) ;
        }
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( String[] s , String sep , String pre,
        String post, boolean trim ) throws Exception
    {
        // Writes pre, then the non-null elements separated by sep, then post. Skipped nulls leave
        // no empty separators, and trim trims each element. pre must be non-null for the
        // StringBuffer constructor.
        if( s == null ) return "" ;
        if( sep == null ) sep = "" ;
        StringBuffer sb = new StringBuffer(pre) ;
        int n = 0 ;
        for( int i=0 ; i < s.length ; i++ ) {
            if( s[i] == null ) continue ;
            if( n++ > 0 ) sb.append(sep) ;
            sb.append(trim?s[i].trim():s[i]) ;
        }
        sb.append(post) ;
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( String[] s , String sep , String pre, String post ) throws Exception
    {
        return getArrayJoin(s,sep,pre,post,true) ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( String[] s , String sep) throws Exception
    {
        return getArrayJoin(s,sep,"","",true) ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( String[] s , String sep,int from, int count) throws Exception
    {
        // Joins at most count trimmed elements starting at from, sizing the copy with XNum.min of
        // count and the remaining length. A from past the end or a count below 1 gives an empty
        // string.
        if( s == null || from>=s.length || count<1) return "" ;
		String[] ss = new String[XNum.min(count,s.length-from)];
        for( int i=0; i<ss.length; i++) ss[i]=s[from+i] ;
        return getArrayJoin(ss,sep,"","") ;
    }
    //-----------------------------------------------------------------------------
    public static String getArrayJoin( String[] s , String sep,int from) throws Exception
    { return getArrayJoin(s,sep,from,s.length-from) ; }
    //-----------------------------------------------------------------------------
    public static String splitMessage( String msg, int maxWidth, String delimited ) throws Exception
    {
        // msg is returned unchanged when maxWidth is below 1 or msg already fits. Widths from 1 to
        // 9 are replaced by 66. Each line is wrapped at the break characters in strings[74] and
        // rejoined with the delimiter; getArrayJoin trims each line on the way.
        if( msg == null ) return "" ;
        if( maxWidth < 1 || msg.length() <= maxWidth ) return msg ;
        if( delimited == null ) delimited = "\n" ;
        if( maxWidth < 10 ) maxWidth = 66 ;
        String breakChars = strings[74] ;
        String[] ss = XLet.split(msg,delimited) ;
        for( int i=0 ; i < ss.length ; i++ ) {
            ss[i] = wrapText(ss[i],breakChars,maxWidth,delimited) ;
        }
        return getArrayJoin(ss,delimited) ;
    }
    private static String wrapText( String s, String breakChars, int max, String delimited )
    throws Exception
    {
        // Looks max characters ahead of z. If text remains there, it scans forward for the first
        // break character and cuts just after it, so a line may run past max but is not split
        // mid-word. Example: max 5 on "aaaaaa bbb" with space as a break character: the space is
        // found at 6, giving "aaaaaa " and then "bbb".
        int z = 0, z1, z2, z3 ;
        StringBuffer sb = new StringBuffer() ;
        z3 = s.length() ;
        while( true ) {
            // 超過寬度時往後找斷行字元
            if( (z1=z+max) < z3 ) {
                // With no break character left after the limit, z1 keeps z+max. Then the next
                // pieces are cut at exactly max characters.
                for( z2=z1 ; z2 < z3 ; z2++ ) {
                    if( breakChars.indexOf(s.charAt(z2)) > -1 ) {
                        z1 = z2+1 ;
                        break ;
                    }
                }
            }
            if( sb.length() > 0 ) sb.append(delimited) ;
            if( z1 >= z3 ) {
                sb.append(s.substring(z)) ;
                return sb.toString() ;
            }
            sb.append(s.substring(z,z1)) ;
            z = z1 ;
        }
    }
    //-----------------------------------------------------------------------------
	public static String getExceptionMessage(Throwable e, boolean others, int visibleLen) {
		// Uses the deepest cause. splitMessage with width 0 returns the message unchanged. A
		// missing message is replaced by the class name between strings[4] and strings[5], and for
		// non-XWorkException roots the class name is appended after strings[3]. Without others the
		// text ends with a newline; with others one line per stack frame follows.
		try {
			String msg ;
			Throwable root = e ;
			StringBuffer sb ;
			int count ;
			StackTraceElement[] trace ;
			while (root.getCause() != null) {root = root.getCause();}
			msg = splitMessage(XLet.getString(root.getMessage()),0,null);
			msg = (msg.equals("")) ? XLet.add(strings[4],root.getClass().getName() , strings[5]) : msg ;
			msg = (root instanceof XWorkException ? msg : XLet.add(msg,strings[3],root.getClass().getName(),""));
			if(!others) return msg + "\n";
			sb = new StringBuffer("\n");
			trace = root.getStackTrace();
			// Lists at most visibleLen frames, and fewer when the trace is shorter; a visibleLen
			// of 0 or below lists none.
			count = visibleLen < trace.length ? visibleLen : trace.length ;
			for (int i = 0 ; i < count ; i++) {
				// 截掉固定長度的套件前綴
				String className = (!(trace[i].getClassName().startsWith(XLet.strings[7]))) ? 
						(trace[i].getClassName()) : 
							(trace[i].getClassName().substring(10));
				sb.append("\n").append("").append(className).append("").append(trace[i].getLineNumber()).append("");
			}
			return new StringBuffer(msg).append(sb).toString();
		} catch (Exception ex) {
			// A failure while formatting returns strings[6] followed by that failure's message,
			// not the original message.
			return new StringBuffer()
				.append(XLet.strings[6])
				.append(ex.getMessage())
				.toString();
		}
	}
    //-----------------------------------------------------------------------------
    public static String getExceptionMessage( Exception e )
    {
        // Uses the deepest cause's toString and appends its trimmed message when toString does not
        // already end with it. A null e throws on getCause and ends in the catch, which returns
        // strings[52].
        try {
			Throwable e1 = e;
			while (e1.getCause() != null) {e1 = e1.getCause();}
			if (e1==null) return strings[53] ;
			String msg = e1.toString().trim() ;
			String msg1 = (e1.getMessage() == null) ? "" : e1.getMessage().trim() ;
			if (msg1.length() > 0 && (msg.endsWith(msg1) == false))
	            msg = new StringBuffer(msg).append("").append(msg1).toString() ;
	        return msg ;
        }
        catch( Exception e1 ) {
            return strings[52] ;
        }
    }
    //=============================================================================
    public static int division( int a, int b ) throws Exception
    {
        // Returns the quotient rounded up when there is a remainder, and 0 when either side is 0
        // instead of dividing. Example: 7 and 2 give 3+1 = 4; 6 and 2 give 3.
        if (a == 0 || b == 0) return 0;
        if (a%b == 0) {return a/b;}
        else return a/b+1;
    }
    //-----------------------------------------------------------------------------
    /**
     * 將 source 資料加入至targetmap，target 中key 值相同於會以 source內容取代之。
     * @param targetmap
     * @param source
     * @return
     * @throws Exception
     */
    public static HashMap addMapData( HashMap targetmap, HashMap source )
    throws Exception
    {
        // A null target with a non-null source becomes a new copy of source. A null source returns
        // target as is, and both null gives null. Otherwise source entries overwrite same-key
        // entries in targetmap, and that same map is returned.
        if( targetmap == null )
            if( source == null ) return null ;
            else targetmap = new HashMap(source) ;
        else if( source == null ) return targetmap ;
        Object[] keyarray = source.keySet().toArray() ;
        for( int i=0 ; i < keyarray.length ; i++ )
            targetmap.put(keyarray[i],source.get(keyarray[i])) ;
        return targetmap ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isInArray( int[] array, int obj )
    {
        // A null array gives false; otherwise the result comes from inArray's index search.
        if( array == null ) return false ;
        int pos = inArray(array,obj) ;
        if( pos > -1 ) return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isInArray( char[] array, char obj )
    {
        if( array == null ) return false ;
        for( int i=0 ; i < array.length ; i++ )
            if( array[i] == obj ) return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isInArray( String[] array, String obj, int onwards  )
    {
        // Compares trimmed text from index onwards and skips null elements. obj must be non-null.
        if( array == null ) return false ;
        for( int i = onwards ; i < array.length ; i++ )
            if( array[i] != null && array[i].trim().equals(obj.trim()) )
                return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isInArray( String[] array, String obj )
    {
        return isInArray(array,obj,0) ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isInArray( Object[] array, Object obj )
    {
        // Uses the element's equals, so null elements are skipped and a null obj never matches.
        if( array == null ) return false ;
        for( int i = 0 ; i < array.length ; i++ )
            if( array[i] != null && array[i].equals(obj) )
                return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static int inArray( int[] array, int obj, int failIndex  )
    {
        // Returns the first index holding obj, or failIndex. Unlike isInArray, the array must be
        // non-null.
        for( int i=0 ; i < array.length ; i++ )
            if( array[i] == obj ) return i ;
        return failIndex ;
    }
    //-----------------------------------------------------------------------------
    public static int inArray( int[] array, int obj )
    {
        return inArray(array,obj,-1) ;
    }
    //-----------------------------------------------------------------------------
    public static int inArray( char[] array, char obj, int failIndex  )
    {
        for( int i=0 ; i < array.length ; i++ )
            if( array[i] == obj ) return i ;
        return failIndex ;
    }
    //-----------------------------------------------------------------------------
    public static int inArray( char[] array, char obj )
    {
        return inArray(array,obj,-1) ;
    }
    //-----------------------------------------------------------------------------
    public static int inArray( String[] array, String obj, int failIndex  )
    {
        // The first element whose trimmed text equals the trimmed obj; null elements are skipped.
        for( int i=0 ; i < array.length ; i++ )
            if( array[i] != null && array[i].trim().equals(obj.trim()) )
                return i ;
        return failIndex ;
    }
    //-----------------------------------------------------------------------------
    public static int inArray( String[] array, String obj )
    {
        return inArray(array,obj,-1) ;
    }
    //-----------------------------------------------------------------------------
    public static int inArrayIndexOf( String[] array, String obj, int failIndex  )
    {
        // The first element whose trimmed text contains the trimmed obj anywhere, not only as an
        // exact match.
        for( int i=0 ; i < array.length ; i++ )
            if( array[i] != null && array[i].trim().indexOf(obj.trim()) >= 0 )
                return i ;
        return failIndex ;
    }
    //-----------------------------------------------------------------------------
    public static int inArrayIndexOf( String[] array, String obj )
    {
        return inArrayIndexOf(array,obj,-1) ;
    }
    //-----------------------------------------------------------------------------
    public static int[] getIntArray( String[] str )
    {
        // Each element is parsed by XNum.parseLong and cast to int, which keeps the low 32 bits. A
        // failure stores 0.
        int[] array = new int[str.length] ;
        for( int i=0 ; i < str.length ; i++ )
            try { array[i] = (int) XNum.parseLong(str[i]) ; }
            catch( Exception e ) { array[i] = 0 ; }
        return array ;
    }
    //-----------------------------------------------------------------------------
    public static String trimL( String s, char ch )
    {
        // Strips only leading ch characters. null, or a string made only of ch, becomes empty.
        if( s == null ) return "" ;
        char[] c2 = s.toCharArray() ;
        for( int i=0 ; i < c2.length ; i++ )
            if( c2[i] != ch ) return s.substring(i) ;
        return "" ;
    }
    //-----------------------------------------------------------------------------
    public static String trimR( String s, char ch )
    {
        // Strips only trailing ch characters. null, or a string made only of ch, becomes empty.
        if( s == null ) return "" ;
        char[] c2 = s.toCharArray() ;
        for( int i=c2.length-1 ; i >= 0 ; i-- )
            if( c2[i] != ch ) return s.substring(0,i+1) ;
        return "" ;
    }
    //-----------------------------------------------------------------------------
    public static String trim( String s, char ch )
    {
        // front stops at the first character other than ch and rear at the last; if none exists,
        // rear ends below front and the result is empty. Example: ("--a-b--",'-') gives front 2
        // and rear 4, so "a-b".
        if( s == null ) return "" ;
        char[] c2 = s.toCharArray() ;
        int front,rear ;
        for( front = 0 ; front < c2.length ; front++ )
            if( c2[front] != ch ) break ;
        for( rear = c2.length-1 ; rear >= 0 ; rear-- )
            if( c2[rear] != ch ) break ;
        if( rear >= front )
            return s.substring(front,rear+1) ;
        return "" ;
    }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static String getLocalIP( String host )
    {
        // Resolves host (the local name when null) and joins every address returned, first one
        // first. On failure strings[22] is appended after anything already written, and the
        // exception is passed to debugEvent.
        StringBuffer sb = new StringBuffer() ;
        try {
            if( host == null ) host = getLocalName() ;
            InetAddress[] net =  InetAddress.getAllByName(host) ;
            sb.append(net[0].getHostAddress());
            for(int i=1 ; i< net.length ; i++) {	// 網路卡多重 ip
            	sb.append("").append(net[i].getHostAddress());
            }
        }
        catch( Exception e ) {
            sb.append(strings[22]) ;
            XLet.debugEvent(e) ;
        }
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static String getLocalName()
    {
        try {
            // Host name of the local machine. A failure is reported through debugEvent and gives
            // strings[22].
            return InetAddress.getLocalHost().getHostName() ;
        }
        catch( Exception e ) {
            XLet.debugEvent(e) ;
            return strings[22] ;
        }
    }
    //-----------------------------------------------------------------------------
    public static String getEAN( String ean, boolean fillZero )
    throws Exception
    {
        // With fillZero, every non-digit becomes '0' except a '.' at index 7 or 12. Without such a
        // dot, ean is returned as is. The zero-filled copy supplies only the check digit; the
        // other characters of ean are kept. Example: "12A4567." becomes "1204567.", getEAN8 gives
        // check digit 9, and the result is "12A45679".
        if( !fillZero ) return getEAN(ean) ;
        char[] code = ean.toCharArray() ;
        boolean incFlag = false ;
        StringBuffer sb = new StringBuffer() ;
        for (int i = 0 ; i < code.length ; i++) {
            if (code[i] < 48 || code[i] > 57) {
                // Char 46 is '.', the placeholder getEAN uses to choose EAN-8 (index 7) or EAN-13
                // (index 12).
                if (code[i] == 46 && (i == 7 || i == 12)) incFlag = true ;
                else                                      code[i] = 48 ;
            }
            sb.append(code[i]) ;
        }
        if (incFlag == false) return ean ;
        String checked = getEAN(sb.toString()) ;
        int len = checked.length() ;
		return ean.substring(0,len-1) + checked.substring(len-1) ;

    }
    //-----------------------------------------------------------------------------
    public static String getEAN( String ean ) throws Exception
    {
        // Dispatches on the '.' placeholder: at index 7 to getEAN8, at index 12 to getEAN13. Input
        // shorter than 8, or without a placeholder, returns the trimmed text.
        ean = (ean==null) ? "" : ean.trim() ;
        if (ean.length() < 8) return ean ;
        char[] ux = ean.toCharArray() ;
        if (ux.length > 7 && ux[7] == '.') return getEAN8(ean) ;
        else if (ux.length > 12 && ux[12] == '.')  return getEAN13(ean) ;
        return ean ;
    }
    //-----------------------------------------------------------------------------
    public static String getEAN8( String ean8 ) throws Exception
    {
		// Keeps the first 7 characters and writes each as a digit, with non-digits and missing
		// positions as 0. The check digit is 3 times the sum of positions 0,2,4,6 plus positions
		// 1,3,5, then 10 minus its last digit, with 10 becoming 0. Example: 1234567 gives 3×16+12
		// = 60, so the check digit is 0 and the result is 12345670.
		ean8 = (ean8==null) ? "" : ean8.trim() ;
        if (ean8.length() > 7) ean8 = ean8.substring(0,7) ;
        else if(ean8.length() < 7) ean8 = XLet.getFixLeft(ean8,7,"") ;
        int a1 , a2, a3, a4 ;
        StringBuffer sb = new StringBuffer() ;


        //        ====
        char[] ux = ean8.toCharArray() ;
        byte[] b1 = new byte[7] ;

        for ( int i = 0 ; i < 7 ; i++ ) {
            if (ux.length <= i || ux[i] < 48 || ux[i] > 57) b1[i] = (byte) 0 ;
            else b1[i] = (byte) (ux[i]-48);
            sb.append(b1[i]) ;
        }
        // - base/////////////////////////////////////////////////////////////
        //               0 1 2 3 4 5 6
        //               > >   > >   >
       	a1 =  b1[0]+b1[2]+b1[4]+b1[6] ;
  		a2 =  b1[1]+b1[3]+b1[5] ;
  		a3 =  3*a1 + a2;			//奇數位之3倍 ,偶數位
  		a4 =  10 - (a3 % 10) ;		// 若a4 = 10 則為0
  		if (a4 >= 10)  a4 = 0 ;
  		///////////////////////////////////////////////////////////////////////
  		return sb.append(a4).toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String getEAN8( long ean8 ) throws Exception
    {
		// Converting to a long loses leading zeros, so a code that starts with 0 needs the String
		// form.
		return getEAN8(String.valueOf(ean8)) ;
	}
    //-----------------------------------------------------------------------------
    public static String getEAN13( String ean13 ) throws Exception
    {
		// Same scheme over 12 digits, with positions 1,3,...,11 weighted 3 and positions
		// 0,2,...,10 weighted 1. Example: 400638133393 gives a1 = 20 and a2 = 23, so a3 = 89 and
		// the check digit is 1, giving 4006381333931.
		ean13 = (ean13==null) ? "" : ean13.trim() ;
        if (ean13.length() > 12) ean13 = ean13.substring(0,12) ;
        else if(ean13.length() < 12) ean13 = XLet.getFixLeft(ean13,12,"") ;
        int a1 , a2, a3, a4 ;
        StringBuffer sb = new StringBuffer() ;


        //        ====
        char[] ux = ean13.toCharArray() ;
        byte[] b1 = new byte[12] ;

        for ( int i = 0 ; i < 12 ; i++ ) {
            if (ux.length <= i || ux[i] < 48 || ux[i] > 57) b1[i] = (byte) 0 ;
            else b1[i] = (byte) (ux[i]-48);
            sb.append(b1[i]) ;
        }
        // - base/////////////////////////////////////////////////////////////
        //               0 1 2 3 4 5 6 7 8 9 0 1
        //               > >   > >   > >   > >   > >
       	a1 =  b1[0]+b1[2]+b1[4]+b1[6]+b1[8]+b1[10] ;	//偶數位
  		a2 =  b1[1]+b1[3]+b1[5]+b1[7]+b1[9]+b1[11] ;	//奇數位之3倍
  		a3 =  a1 + 3*a2;			//奇數位之3倍 ,偶數位
  		a4 =  10 - (a3 % 10) ;		// 若a4 = 10 則為0
  		if (a4 >= 10)  a4 = 0 ;
  		///////////////////////////////////////////////////////////////////////
  		return sb.append(a4).toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String getEAN13( long ean13 ) throws Exception
    {
		// As with getEAN8(long), leading zeros do not survive the conversion to long.
		return getEAN13(String.valueOf(ean13)) ;
	}
    //-----------------------------------------------------------------------------
    public static String insertWordGap( String source, String split )
    {
        // Puts split between each pair of adjacent characters, not at the ends. Example:
        // ("abc","-") gives "a-b-c". A null source, or a null or empty split, returns source.
        if( source == null || split == null || split.equals("") ) return source ;
        StringBuffer sb = new StringBuffer() ;
        int len = source.length() ;
        for (int i = 0 ; i < len ; i ++) {
			if (sb.length() > 0) sb.append(split) ;
			sb.append(source.substring(i,i+1)) ;
		}
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static String insSpace( String source )
    {
        return insertWordGap(source," ") ;
    }
    //-----------------------------------------------------------------------------
    public static String insSpace( String source, int num )
    {
        // num below 2 uses one space; otherwise num spaces go between characters.
        return insertWordGap(source,(num < 2) ? " " : string(" ",num)) ;
    }
    //-----------------------------------------------------------------------------
    public static String getAttr( String src, String split, int index ) throws Exception
    {
        // Splits src with split, then returns the trimmed element at index, or null when index is
        // out of range.
        String[] ss = XLet.split(src,split) ;
        if( index < 0 || index >= ss.length ) return null ;
        if( ss[index] == null )	return null ;
        return ss[index].trim() ;
    }
    //-----------------------------------------------------------------------------
    public static String getAttr( String src, int index ) throws Exception
    {
        return XLet.getAttr(src,"",index) ;
    }
	//-----------------------------------------------------------------------------
    /**
     * 依物件及前贅字串，取得簡短類名單位。
     * @param c :class
     * @param prjroot :from
     * @return
     * @throws Exception
     */
	public static String getPrjClassName(Object c, String prjroot) throws Exception {
        // Runtime class name of c with the prjroot prefix removed when present. c is an object,
        // not a Class.
        String s = c.getClass().getName() ;
        if (s.startsWith(prjroot)) s = s.substring(prjroot.length()) ;
        return s ;
    }
    //-----------------------------------------------------------------------------
	/**
	 * 檢查字串類別類別存不存在.
	 * @param className 字串類名
	 * @return boolean
	 */
	public static boolean isClassName(String className) {
        // Class.forName initializes the class it finds. Only ClassNotFoundException gives false;
        // other exceptions are reported through debugEvent and still give true.
        try {Class.forName(XLet.resolveClassName(className)) ;}
        catch( ClassNotFoundException e ) {return false ;}
        catch( Exception e ) {XLet.debugEvent(e) ;}
        return true ;
    }
    //-----------------------------------------------------------------------------
	/**
	 * 判別是否為 client mode 執行
	 * @return boolean
	 */
    public static boolean isClientMode() {
        // The class check runs only while clientMode is -1; later calls read the cached 1 or 0.
        if (XLet.clientMode == -1) {XLet.clientMode = 
        	(XLet.isClassName(strings[68])) ? (byte)1 : (byte)0;}
        if (XLet.clientMode == 1) return true;
        return false;
    }

    /**
     * 解析 ip 及 port 設定
     * @param iports 資料
     * @param basePort 基本 port 若資料欄位中行有含 port 則 port 會以資料中的為準.
     * @return 回傳 {host,port} 陣列.若格式資料有誤應回傳 null
     */
    public static String[] getParseIP( String iports, int basePort ) {
        // Entries are separated by strings[1]. Each entry is split by strings[37] into a host and
        // an optional port, which defaults to basePort. When XNum.isNumberValue accepts the last
        // strings[36] part of the host, the first four parts are parsed as integers and rejoined,
        // which drops leading zeros; otherwise the host stays as written. The result is flat:
        // host, port, host, port.
        if (iports == null || iports.trim().length() < 1) return null ;
        int port ;
        String host ;
        String[] ssx, ip, ss, sr = null ;
        try {
            ss = iports.split(strings[1]) ;
            for (int i = 0 ; i < ss.length ; i++) {
                ssx = ss[i].split(strings[37]) ;
				ip = ssx[0].split(strings[36]) ;
				port = (ssx.length > 1) ? Integer.parseInt(ssx[1]) : basePort ;
				host = (!XNum.isNumberValue(ip[ip.length-1])) ?
				       (ssx[0]) : (
				        Integer.parseInt(ip[0]) +
						""+Integer.parseInt(ip[1]) +
						""+Integer.parseInt(ip[2]) +
						""+Integer.parseInt(ip[3]) ) ;
				sr = XLet.addArray(sr,new String[] {host,String.valueOf(port)}) ;
			}
			return sr ;
			////////////////////////////////////////////////////////////////////
		}
		catch (Exception e) {return null;}
	}
    //-----------------------------------------------------------------------------
    public static String getPassword( int digits, int mode ) throws Exception
    {
        // digits outside 3..20 becomes 3. Decimal text from SecureRandom.nextLong values is
        // collected until it is longer than 2×(digits+1), with '-' signs turned into '1'. Each
        // two-digit slice picks a character from strings[9] (mode 4) or strings[8] by value modulo
        // the table length. Mode 1 upper-cases the result and mode 2 lower-cases it.
        if( digits < 3 || digits > 20 ) digits = 3 ;
        Thread.sleep(9);
		//====
		Random r = new SecureRandom() ;
        StringBuffer sb = new StringBuffer() ;
        // One extra character is generated and then dropped by substring(1). Example: digits 3
        // reads four slices (0-2, 2-4, 4-6, 6-8) and returns 3 characters.
        digits ++ ;
        do {
			sb.append(r.nextLong()) ;
		}while (sb.length() <= (digits*2)) ;
		String s = sb.toString() ;
		s = s.replace('-','1') ;
		s = s.replace('.','9') ;

        sb = new StringBuffer() ;
		char[] ch = (mode == 4) ? strings[9].toCharArray() : strings[8].toCharArray() ;
		int x ;
		for (int i = 0 ; i < digits*2 ; i+=2) {
			x = Integer.parseInt(s.substring(i,i+2));
			sb.append(ch[x % ch.length]) ;
		}
		if (mode == 1) return sb.substring(1).toUpperCase() ;
		if (mode == 2) return sb.substring(1).toLowerCase() ;
		return sb.substring(1) ;

	}
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static long getMemoryUse() {
	    // Heap bytes currently in use: allocated total minus free within it.
	    Runtime runtime = Runtime.getRuntime();
	  return runtime.totalMemory () - runtime.freeMemory ();
    }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static long getMemoryFree() {
	    // Headroom against the maximum heap, not just the current allocation. Example: max 512 MB
	    // with 100 MB in use gives 412 MB. maxUseMemory is raised as a side effect.
	    Runtime runtime = Runtime.getRuntime();
	    long used = runtime.totalMemory () - runtime.freeMemory ();
        if (used > XLet.maxUseMemory) XLet.maxUseMemory = used;
	  return runtime.maxMemory () - used;
    }
    //-----------------------------------------------------------------------------
    ///////////////////////////////////////////////////////////////////////////////
    public static long getMemoryTotal() {
	    Runtime runtime = Runtime.getRuntime();
	    return runtime.maxMemory () ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isMemoryLow( long extSpace )
    {
        // Low when headroom minus extSpace is below 5,000,000 bytes. Example: 8,000,000 free with
        // extSpace 4,000,000 leaves 4,000,000, so the result is true.
        long memoryFree = getMemoryFree() ;
        memoryFree -= extSpace ;
        if( memoryFree < 5000000l ) return true ;
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static void checkMemoryLow( long extSpace, String msg )
    throws Exception
    {
        // The message includes msg and the free memory divided by 1000, formatted by
        // XNum.formatNum. getMemoryFree is read again here, so the figure may differ from the one
        // that was tested.
        if (isMemoryLow(extSpace)) {
			String s = add( XLang.cls(strings[24]) , strings[25] , msg ,strings[23],XNum.formatNum(XLet.getMemoryFree()/1000),strings[26]) ;
            throw new XWorkException(s) ;
        }
    }
    //-----------------------------------------------------------------------------
    public static boolean isCheckTWRCErr(String rc, boolean errRet)
    {
        // Returns errRet when rc is not 10 characters or its first two upper-cased characters are
        // not letters A-Z. The second letter is then turned into a digit before the isCheckTWIDErr
        // check.
        if (rc.length() != 10) return errRet ;
        byte[] b1 = rc.toUpperCase().getBytes() ;
        if (b1[0] < 65 || b1[0] > 90) return errRet ;
        if (b1[1] < 65 || b1[1] > 90) return errRet ;

        // The letter becomes the digit (code − 55) mod 10. Example: 'B' is 66, giving 11 mod 10 =
        // 1, so '1'.
        b1[1] = (byte) (48 + ((b1[1] - 55) % 10)) ;
        return isCheckTWIDErr(new String(b1),errRet) ;

    }
    //-----------------------------------------------------------------------------
	public static boolean isCheckTWIDErr(String id, boolean errRet) {
		// Returns errRet for a wrong length or a first character that is not A-Z. Otherwise true
		// means the weighted sum is not a multiple of 10, and false means it is. The letter's
		// table value is split into tens and units, and the other nine characters are taken as
		// their code minus 48.
		if (id.length() != 10)
			return errRet;
		byte[] b1 = id.toUpperCase().getBytes();
		if (b1[0] < 65 || b1[0] > 90)
			return errRet;
		int[] bs = new int[11];
		int[] letterCodes = new int[]{10,11,12,13,14,15,16,17,34,18,19,20,21,22,35,23,24,25,26,27,28,29,32,30,31,33};
		bs[0] = letterCodes[b1[0] - 65] / 10;
		bs[1] = letterCodes[b1[0] - 65] % 10;

		for (int i = 1; i <= 9; i++)
			bs[i + 1] = b1[i] - 48;
		// Weights are: tens of the letter value 1, units 9, each following character 8 down to 1,
		// and the last character 1. Example: "A123456789" gives 1 + 0 + 9 +
		// (8+14+18+20+20+18+14+8) = 130, so the result is false.
		int sum = bs[0] + bs[1] * (7 + 2) + bs[10];
		for (int i = 2; i <= 9; i++)
			sum += bs[i] * (10 - i);

		if (sum % 10 != 0)
			return true;

		return false;
	}
    //-----------------------------------------------------------------------------
    // 統一編號檢查碼驗證
    public static boolean isCheckTWUCErr( String uc, boolean errRet )
    {
        // Wrong length or any non-digit gives errRet. Each digit times its weight has the two
        // digits of the product added (s/10 + s%10). A total divisible by 10 passes. Example:
        // "04595257" gives 0+8+5+9+5+4+2+7 = 40, so the result is false.
        if (uc.length() != 8) return errRet ;
        int[] weights = new int[] {1, 2, 1, 2, 1, 2, 4, 1} ;
        char[] cs = uc.toCharArray() ;
        int s,sum = 0 ;
        for (int i = 0 ; i < weights.length ; i++) {
			if (cs[i] < 48 || cs[i] > 57) return errRet ;
			s = (cs[i]-48) * weights[i] ;
			sum += (s/10 + s%10) ;
		}
        if ((sum%10) == 0) return false ;
        else {
			// When the total is not a multiple of 10, it can still pass only if the seventh digit
			// is '7' and the total ends in 9.
			if (cs[6] != '7') return true ;
			else if ((sum%10) == 9) return false ;
			return true ;
		}
    }
    //-----------------------------------------------------------------------------
    public static String hideId( String id, char mask, int from, int len )
    {
		// from is 1-based. Replaces len characters starting there with mask, or the whole rest
		// when fewer remain. Example: ("A123456789",'*',7,4) gives "A12345****";
		// ("ABCDEFGHIJKL",'*',3,2) gives "AB**EFGHIJKL".
		if (id==null || from < 1 || len < 1 || from > id.length()) return id ;
		StringBuffer sb = new StringBuffer(id.substring(0,from-1)) ;
		if (id.length() < from + len) sb.append(string(mask,id.length()-from+1)) ;
		else { sb.append(string(mask,len)) ; sb.append(id.substring(from+len-1)) ; }
		return sb.toString() ;
	}
    //-----------------------------------------------------------------------------
    public static String hideIdTW( String id )
    {
        // Masks characters 7 through 10 with '*'.
        return hideId(id,'*',7,4) ;
    }
    //-----------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    public static String mapToString( Map hashmap, String split )
    throws Exception
    {
        // Keys are sorted with Arrays.sort, so they must be mutually comparable. Each key is
        // written with its value. A null map returns strings[67], and a null split means newline.
        if (hashmap==null) return strings[67] ;
        if (split==null) split = "\n" ;
        StringBuffer sb = new StringBuffer() ;
	    Object[] tmp = hashmap.keySet().toArray() ;
	    Arrays.sort(tmp) ;
	    for (int i = 0 ; i < tmp.length ; i ++) {
			if (sb.length() > 1) sb.append(split) ;
			sb.append(tmp[i]).append("").append(hashmap.get(tmp[i])) ;
		}
        return sb.toString() ;
    }
    //-----------------------------------------------------------------------------
    public static Process exeCommand( String cmd ) throws Exception
    {
        // null cmd gives null. When the class named by strings[71] loads, it is built from the
        // quote-aware splitCommandLine tokens and strings[69] is called on it reflectively, its
        // result cast to Process. Otherwise Runtime.exec runs the trimmed text.
        if( cmd == null )
            return null ;
        Process invoker = null ;
		cmd = cmd.trim();
        if( XLet.isClassName(strings[71]) ) {
            Class executeObj = Class.forName(strings[71]);
            Constructor constructor = executeObj.getConstructor(
                stringArrayClass == null ? (stringArrayClass=loadClass(strings[70])) : stringArrayClass
            );
            Object[] params = { splitCommandLine(cmd) } ;
            Object executor = constructor.newInstance(params) ;
            invoker = (Process) XLet.doClassMethod(executor,strings[69],null) ;
        }
        else {
            // Runtime.exec(String) splits on whitespace without honouring quotes.
            invoker = Runtime.getRuntime().exec(cmd);
		}
        return invoker;
    }

    private static String[] splitCommandLine(String cmd) throws Exception{
    	// Each round takes the next token. A token passing the startsWith test runs from index 1
    	// to the next '"', and any other token ends at the next space. The rest is trimmed before
    	// the next round.
    	String[] ss = null ;
    	int i ;
    	char c ;
    	cmd = cmd.trim();
    	while (true) {
			c = (cmd.startsWith("")) ? '"' : ' ' ;
			i = cmd.indexOf(c,(c==' ') ? 0 : 1) ;
			// When no further delimiter is found, the remaining text becomes the last token as is,
			// including an opening quote if it had one.
			if (i < 1) {
				 ss = addArray(ss,cmd);
				 return ss ;
			 }
			 else
			   ss = addArray(ss,cmd.substring((c==' ') ? 0 : 1,i));
		    cmd = (i==cmd.length()-1) ? "" : cmd.substring(i+1).trim();
		    if (cmd.length() < 1)
		      break;
	    }
    	return ss ;

	}
    //-----------------------------------------------------------------------------
    public static String[] getStringArray( String s , int len ) throws Exception
    {
        // Splits s into lines on strings[73]. A blank line gives an empty element. Any other line
        // is trimmed and cut into pieces of at most len columns with leftC, each piece trimmed.
        // null s or len below 1 gives null.
        if( len < 1 || s == null ) return null ;
        String row, part ;
        String[] ss = null, rows = null;
        rows = s.split(strings[73]);
        for(int j = 0; j < rows.length; j++)
        { // 每行再切割
	         row = rows[j].trim();
	         if(row.length() < 1) { // 空行
	            ss = addArray(ss,"");			
	         }
			 else {
				 do {						
					part = XLet.leftC(row,len).trim();
		            ss = addArray(ss,part);
				 }
				 while ((row = row.substring(part.length()).trim()).length() >= 1);
			}
		}
		return ss ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isConvertCharset( String str, String charset)
    throws Exception
    {
        // True when null or empty, or when getCharLen's column count equals the byte length in
        // charset. In effect, charset must use one byte per one-column character and two per
        // two-column character.
        if (str == null || str.length() < 1) return true ;
        if (XLet.getCharLen(str) != str.getBytes(charset).length) return false ;
        else return true ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isRange(String start,String end, String inp)
    {
		// Lexicographic String.compareTo test with both bounds included. Any null argument gives
		// false.
		if(start==null || end==null || inp==null)
			return false ;
        return (inp.compareTo(start)>=0 && inp.compareTo(end)<=0) ? true : false ;
    }

    /**
     * Inclusive on both ends; start greater than end gives false for every input.
     */
    public static boolean isRange(int start,int end, int inp)
    {
        return (inp >= start && inp <= end) ? true : false ;
    }

    public static boolean isRange(double start,double end, double inp)
    {
        return (inp >= start && inp <= end) ? true : false ;
    }

    public static boolean isRange(long start,long end, long inp)
    {
        return (inp >= start && inp <= end) ? true : false ;
    }

    /**
     * Any null or non-Comparable argument gives false. Both bounds are included, using inp's
     * compareTo.
     */
    public static boolean isRange(Object start,Object end, Object inp)
    {
        if ( start == null || end == null || inp == null)
            return false;
        if (start instanceof java.lang.Comparable == false
				|| end instanceof java.lang.Comparable == false
				|| inp instanceof java.lang.Comparable == false) {
            return false;
		}
        if (((Comparable)inp).compareTo(start)>=0
				&& ((Comparable)inp).compareTo(end)<=0) {
            return true;
		}
		return false;
	}
    //-----------------------------------------------------------------------------
    public static String getNewLine(int num)
    {
        // Repeats strings[27] on Windows, or "\n" elsewhere, num times. num below 1 gives an empty
        // string.
        if (num < 1) return "" ;
        String nl = (XLet.isWINDOWS) ? strings[27] : "\n" ;
        return string(nl,num) ;
    }
    //-----------------------------------------------------------------------------
	public static boolean isEMailStyle(String email) {
		// Needs at least 5 characters after trimming and an '@' after position 0. The second piece
		// of the strings[35] split must give at least two parts on strings[36]. A missing second
		// piece throws into the catch and gives false.
		try {
			if (email == null || email.trim().length() < 5)
				return false;
			if (email.indexOf('@') < 1)
				return false;
			String[] strs = email.split(strings[35]);
			if (strs[1].split(strings[36]).length >= 2)
				return true;
			return false;
		} catch (Exception e) {}
		return false;
	}
    //-----------------------------------------------------------------------------
    public static int indexOf(String s, String regex)
    {
        // Position of the first regex match, found as the length of the text before the first
        // split. Limit -1 keeps trailing empties, so a match at the very end still counts.
        // Example: ("ab,c", ",") gives 2.
        if (s == null || s.length() < 1) return -1 ;
        String[] ss = s.split(regex,-1) ;
        if (ss.length > 1) return ss[0].length() ;
        else return -1 ;
    }
    //-----------------------------------------------------------------------------
    public static boolean isSysListNo(String str,String prjname)
    {
    	// Accepts only strings exactly 14 characters longer than prjname that start with it. The
    	// rest must split on strings[31] into exactly an 8-character and a 5-character piece.
    	if ( str == null || prjname == null) return false ;
    	if ( str.length() == prjname.length() + 14 && str.startsWith(prjname)) {
    	} else {
            return false ;
		}
		str = str.substring(prjname.length());	//剔除前頭的字串
		String[] s = str.split(strings[31]);
        if ( s.length != 2 ) {
            return false ;
		}
        if (s[0].length() == 8 && s[1].length() == 5) {
            return true ;
		}
        return false ;
    }
    //-----------------------------------------------------------------------------
    public static char ASCII(int i) {return (char)i;}
    public static char[] ASCII(int i1,int i2){return new char[] {ASCII(i1),ASCII(i2)};}
    /**
     * Splits on strings[2] when a ',' (char 44) appears after position 0, else on strings[1]. Each
     * piece goes through getInt, so non-numeric text becomes 0, and is cast to a char.
     */
    public static char[] ASCII(String str){
    	String[] strs ;
        if ( str.indexOf(44) > 0 ){
		        strs = str.split(strings[2]);
		}else {
			strs = str.split(strings[1]);
		}
        char[] c = new char[strs.length];
        for (int i = 0 ; i < c.length ; i++){
            c[i] = ASCII(getInt(strs[i]));
		}
		return c ;
	}
    //-----------------------------------------------------------------------------
	/**
	 * 依路徑及檔名，取得此檔案URL
	 * @param filename 路徑檔名
	 * @return URL 該檔案URL
	 * @throws Exception
	 */
	public static URL getResource(String filename, boolean ex) throws Exception {
		// null filename throws with strings[32] when ex is set, and returns null otherwise. The
		// name is cleaned with the strings[33] regex and trimmed, then looked up by
		// Class.getResource relative to this class's package unless it starts with '/'. A missing
		// resource throws only when ex is set.
		if (filename == null) {
			if (ex)
				throw new Exception(XLet.strings[32]);
			else
				return null;
		}
		filename = filename.replaceAll(XLet.strings[33], "").trim();
		URL url = null;
		try {
			url = new XLet().getClass().getResource(filename);
		} catch (Exception e) {
			url = null;
		}
		if (url == null && ex)
			throw new Exception(XLet.strings[34] + filename);
		return url;
	}
    //-----------------------------------------------------------------------------
    public static URL getResource(String filename)throws Exception {return getResource(filename,true);}
    //-----------------------------------------------------------------------------
	/**
	 * 取得 begin 後的資料. 由正規表示式決定自何處起開始, 結束指令.如果 end 為 null
	 * 則直接取到結束
	 *
	 * @param src
	 * @param begin
	 *            :正規表示式
	 * @param end
	 * @return
	 */
	public static String getIdString(String src, int bpos, String begin, String end) {
		// Searches for begin from bpos and returns the text after that match, up to the next end
		// match. When end is blank or not found after begin, the rest of src is returned. null
		// inputs or no begin match give an empty string, and a bpos past the end makes
		// Matcher.find throw.
		if (src == null || bpos < 0 || begin == null)
			return "";
		Matcher matbegin = Pattern.compile(begin).matcher(src);
		if (matbegin.find(bpos) == false)
			return "";
		if (end != null && end.trim().length() >= 1) {
			Matcher matend = Pattern.compile(end).matcher(src);
			if (matend.find(matbegin.end()) == false)
				return src.substring(matbegin.end());
			return src.substring(matbegin.end(), matend.start());
		} else
			return src.substring(matbegin.end());
	}
    //-----------------------------------------------------------------------------
	/**
	 * 取得符合 pattern, postfix 之間的資料
	 *
	 * @param src
	 * @param bpos
	 * @param pre
	 *            :字串前贅
	 * @param pattern
	 *            :字串
	 * @param post
	 *            :字串後贅
	 * @return
	 * @throws Exception
	 */
    public static String getIdString(String src,int bpos,String pre ,String pattern,String post,String endPattern)
    {
		// Builds the begin regex from pre, pattern and post with getIdRegex, then extracts as the
		// four-argument form does.
		return getIdString(src,bpos, getIdRegex(pre,pattern,post), endPattern) ;
    }
	//----------------------------------------------------------------------------
	/**
	 * 取得符合 pattern, postfix 之間的 regex 之間的資料
	 *
	 * @param pre
	 *            :字串前贅
	 * @param pattern
	 *            :字串
	 * @param post
	 *            :字串後贅
	 * @return
	 * @throws Exception
	 */
	public static String getIdRegex(String pre ,String pattern,String post) {
        // pre characters are each followed by strings[72]. pattern is upper-cased and each
        // character is wrapped in fixed literals, with letters also emitting their lower-case form
        // (code + 32) so both cases match. post characters are each preceded by strings[72].
        StringBuffer sb = new StringBuffer("") ;
        char[] escapeChars = {} ;
        char[] ca ;
        if( pre != null && pre.trim().length() > 0 ) {
            ca = pre.trim().toCharArray() ;
            for( int z=0 ; z < ca.length ; z++ ) {
                if( isInArray( escapeChars , ca[z] ) )
                    sb.append('\\') ;
                sb.append(ca[z]).append(XLet.strings[72]) ;
            }
        }
        //------------------------------------------------------------------
		if( pattern != null && pattern.trim().length() > 0 ) {
            ca = pattern.trim().toUpperCase().toCharArray() ;
            for( int z=0 ; z < ca.length ; z++ ) {
				sb.append("") ;
                // '[' and ']' get a backslash so they stay literal and do not open or close a
                // character class in the regex.
                if( ca[z] == '[' || ca[z] == ']' )
                    sb.append('\\') ;
                sb.append(ca[z]) ;
                // 英文字母同時接受大小寫
                if( ca[z] >= 'A' && ca[z]<='Z' ) {
                    sb.append((char)(ca[z]+32)) ;
                }
                sb.append("") ;
            }
        }
        //------------------------------------------------------------------
        if( post != null && post.trim().length() > 0 ) {
            ca = post.trim().toCharArray() ;
            for( int z=0 ; z < ca.length ; z++ ) {
                sb.append(XLet.strings[72]) ;
                if( isInArray( escapeChars , ca[z] ) )
                    sb.append('\\') ;
                sb.append(ca[z]) ;
            }
        }
		return sb.toString() ;
	}
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the field
     * initializers that call it need no try block.
     */
    public static final Class loadClass(String classname) {
    	try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e1) {
			throw new NoClassDefFoundError(e1.getMessage());
		}
	}

    /**
     * The cast to T is erased at run time, so the throwable is rethrown unchanged while the
     * compiler sees no checked exception. The RuntimeException return type lets callers write
     * throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    private static char[] xorChars(String s) {
		// Copies s into a new char array. Only a one-character input has that character XORed with
		// 21; empty and longer inputs pass through unchanged.
		char[] cs = s.toCharArray();
		if (cs.length < 2 && cs.length > 0) {
			cs[0] = (char) (cs[0] ^ 21);
		}
		return cs;
	}

	private static String decryptString(char[] input) {

		// XORs each character in place with a key picked by its index modulo 5: 43, 20, 19 and 19
		// for remainders 0 to 3, and 21 for remainder 4 (the expression is 0+10+11). The result is
		// interned, so equal table entries share one String instance.
		int i = 0;
		while (i < input.length) {
			switch (i % 5) {
				case 0:
					input[i] = (char) (input[i] ^ 43);
					break;
				case 1:
					input[i] = (char) (input[i] ^ 20);
					break;
				case 2:
					input[i] = (char) (input[i] ^ 19);
					break;
				case 3:
					input[i] = (char) (input[i] ^ 19);
					break;

				default:
					input[i] = (char) (input[i] ^ ((100 - 100) + 10 + 11));
					break;
			}
			i++;
		}

		return new String(input).intern();
	}
}
