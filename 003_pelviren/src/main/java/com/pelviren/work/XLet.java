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
 * 공통 Function
 * 
 */
public class XLet {

	// 프로그램 버전
	public static String version;

	// 디버깅 레벨
	public static int debug;

	//디버깅Class
	public static int debugClass;
	   	
	// 프로그램 중지시 사용하는 prefix문자열
	public static final String STOP_RUN_ID;
	
	// 최대 사용 메모리
	public static long maxUseMemory;
	
	// JRE 버전
	public static String JRE_VER;

	// 줄바꿈문자
	public static final String LS;

	// OS구분
	public static final String OS_NAME;
	public static final byte OS_WINDOWS = 1;
	public static final byte OS_LINUX = 2;
	public static final byte OS_MAC = 3;
	public static final byte OS_OTHER = 99;
	public static final byte OS_TYPE;
	public static final boolean isWINDOWS;
	public static final boolean isLINUX;
	public static final boolean isOTHER;

	// 서버IP Address
	public static final String LOCAL_IP;

	// 서버호스트명
	public static final String LOCAL_NAME;

	// 와일드문자:'
	public static final char char39 = 39;

	// StaticVar System변수Cache
	private static byte clientModeCache = -1;

	// null인자 Class Cache
	public static Class nullParamClass;

	// 쉘명령 인자 Class Cache
	public static Class commandArgClass;

	/**
	 * 문자열 일부분 얻기
	 * 
	 * @param str 문자열
	 * @param nStart 시작Index
	 * @param nLen 길이(끝을 넘으면 끝까지)
	 * @param sNon 시작Index가 문자열길이 이상일 경우 반환값
	 * @return 문자열
	 */
	public static String left(String str, int nStart, int nLen, String sNon) {
		if (str == null) {
			return null;
		} else {
			if (nStart < 0) {
				nStart = 0;
			}
			if (nStart >= str.length()) {
				return sNon;
			}
			if (nStart + nLen >= str.length()) {
				return str.substring(nStart);
			} else {
				return str.substring(nStart, nStart + nLen);
			}
		}
	}

	/**
	 * Left 문자열
	 * 
	 * @param str 문자열
	 * @param nCnt 자를숫자
	 * @return 문자열
	 */
	public static String left(String str, int nCnt) throws Exception {
		if (str == null) {
			return null;
		} else {
			if (str.length() > nCnt) {
				return str.substring(0, nCnt);
			} else {
				return str;
			}
		}
	}

	/**
	 * Left 문자열(한글 2Byte(Char기준))
	 * 
	 * @param str 문자열
	 * @param nCnt 자를숫자
	 * @return 문자열
	 */
	public static String leftC(String str, int nCnt) throws Exception {
		if (str == null) {
			return null;
		} else {
			byte[] bsData = str.getBytes(strings[3]);
			if (bsData.length <= nCnt) {
				return str;
			} else {
				int nPos = 0;
				for (int i = 0; i < bsData.length && nCnt >= 1 && bsData.length > nPos; i += 2) {
					if (bsData[i] > 0 && bsData[i + 1] == 0) { // ASCII
						nCnt -= 1;
						nPos += 2;
					} else {
						if (nCnt > 1) {
							nCnt -= 2;
							nPos += 2;
						} else { // 한글(*, 하나만 남았을경우)
							nCnt -= 1;
							nPos += 2;
							bsData[i] = (byte) 32;
							bsData[i + 1] = 0;
						}
					}
				}
				return str.substring(0, nPos / 2);
			}
		}
	}

	/**
	 * 문자열 길이(한글 2Byte, Char기준)
	 * 
	 * @param str 값을 정할 문자열
	 * @return 문자열 길이
	 */
	public static int getCharLen(String str) throws Exception {
		if (str == null || str.equals("")) {
			return 0;
		} else {
			byte[] bsData = str.getBytes(strings[3]);
			int nPos = 0;
			for (int i = 0; i < bsData.length; i += 2) {
				if (bsData[i] > 0 && bsData[i + 1] == 0) { // ASCII
					nPos += 1;
				} else {
					nPos += 2;
				}
			}
			return nPos;
		}
	}

	/**
	 * Right문자열
	 * 
	 * @param str 문자열
	 * @param nCnt 자를숫자(Character 단위)
	 * @return 문자열
	 */
	public static String right(String str, int nCnt) throws Exception {
		if (str == null) {
			return null;
		} else {
			if (str.length() > nCnt) {
				return str.substring(str.length() - nCnt, str.length());
			} else {
				return str;
			}
		}
	}

	/**
	 * String값얻기
	 * 
	 * @param str - 문자열
	 * @param nCnt - 반복횟수
	 * @return String - 생성된문자열
	 */
	public static String string(String str, int nCnt) {
		if (str.equals("") || nCnt < 1) {
			return "";
		} else {
			StringBuffer sbResult = new StringBuffer();
			for (int i = 0; i < nCnt; i++) {
				sbResult.append(str);
			}
			return sbResult.toString();
		}
	}

	/**
	 * String값얻기
	 * 
	 * @param ch - 문자
	 * @param nCnt - 반복횟수
	 * @return String - 생성된문자열
	 */
	public static String string(char ch, int nCnt) {
		if (nCnt < 1) {
			return "";
		} else {
			StringBuffer sbResult = new StringBuffer();
			for (int i = 0; i < nCnt; i++) {
				sbResult.append(ch);
			}
			return sbResult.toString();
		}
	}

	/**
	 * Null값판별
	 * 
	 * @param obj - 객체
	 * @return boolean - null일경우true, 아닐경우false
	 */
	public static boolean isNull(Object obj) throws Exception {
		if (obj == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 정규식사용시 문자열적용
	 * 
	 * @param str 문자열
	 * @return 문자열
	 */
	public static String getGrepString(String str) throws Exception {
		str = str.replaceAll("", strings[73]);
		return str.substring(1, str.length() - 1);
	}

	/**
	 * 문자열을 Token으로 분리(정규식사용)
	 * 
	 * @param sSource Source문자열
	 * @param sId 파싱문자열
	 * @param isEndId ID로 끝날경우 마지막 배열빈값넣기사용
	 * @return 분리된배열
	 */
	public static String[] split(String sSource, String sId, boolean isEndId) throws Exception {
		String sRegex = sId != null && sId.length() > 0 ? getGrepString(sId) : "";
		boolean isEndAdd = isEndId && sSource.endsWith(sId);
		if (isEndAdd) {
			sSource = sSource + "";
		}
		String[] args = sSource.split(sRegex);
		if (isEndAdd) {
			args[args.length - 1] = "";
		}
		return args;
	}

	/**
	 * 문자열을 Token으로 분리(정규식사용)
	 * 
	 * @param sSource Source문자열
	 * @param sId 파싱문자열 ID
	 * @return 분리된배열
	 */
	public static String[] split(String sSource, String sId) throws Exception {
		return split(sSource, sId, false);
	}

	/**
	 * 문자열자르기
	 * 
	 * @param sSource 문자열
	 * @param nLen 자를문자열길이
	 * @return String[] 자른각배열
	 */
	public static String[] split(String sSource, int nLen) throws Exception {
		if (sSource == null) {
			return null;
		} else {
			if (nLen < 1 || sSource.length() <= nLen) {
				return new String[] { sSource };
			} else {
				int nSourceLen = sSource.length();
				int nSplit = (nSourceLen % nLen == 0 ? nSourceLen / nLen : (nSourceLen / nLen) + 1);
				String[] sResult = new String[(nSplit)];
				int nStart = 0;
				int nEnd = 0;
				for (int i = 0; i < nSplit; i++) {
					nStart = i * nLen;
					nEnd = nStart + nLen;
					sResult[i] = (nSourceLen < nEnd ? sSource.substring(nStart) : sSource.substring(nStart, nEnd));
				}
				return sResult;
			}
		}
	}

	/**
	 * 문자열자르기(한글2Byte, Character 기준)
	 * 
	 * @param sSource 문자열
	 * @param nLen 자를문자열길이
	 * @return String[] 자른각배열
	 */
	public static String[] splitC(String sSource, int nLen) throws Exception {
		if (sSource == null) {
			return null;
		} else {
			if (nLen < 1 || getCharLen(sSource) <= nLen) {
				return new String[] { sSource };
			} else {
				String[] sResult = null;
				String sTmp;
				while (true) {
					sTmp = leftC(sSource, nLen);
					sResult = addArray(sResult, sTmp);
					if (sTmp.length() >= sSource.length()) {
						break;
					} else {
						sSource = sSource.substring(sTmp.length());
						continue;
					}
				}
				return sResult;
			}
		}
	}

	/**
	 * 배열붙이기
	 */
	public static Object[] addArray(Object[] oArg0, Object[] oArg1) {
		if (oArg0 == null) {
			return oArg1;
		} else {
			if (oArg1 == null) {
				return oArg0;
			} else {
				Object[] oResult = new Object[(oArg0.length + oArg1.length)];
				System.arraycopy(oArg0, 0, oResult, 0, oArg0.length);
				System.arraycopy(oArg1, 0, oResult, oArg0.length, oArg1.length);
				return oResult;
			}
		}
	}

	public static Object[] addArray(Object[] oArg0, Object oArg1) {
		if (oArg0 == null) {
			return new Object[] { oArg1 };
		} else {
			Object[] oResult = new Object[(oArg0.length + 1)];
			System.arraycopy(oArg0, 0, oResult, 0, oArg0.length);
			oResult[oArg0.length] = oArg1;
			return oResult;
		}
	}

	public static Object[] addArray(Object[] oArg0, int nPos, Object oArg2) {
		return addArray(oArg0, nPos, new Object[] { oArg2 });
	}

	public static Object[] addArray(Object[] oArg0, Object[] oArg1, int nStart, int nLen) {
		if (oArg1 == null) {
			return addArray(oArg0, null);
		} else {
			Object[] oResult = new Object[nLen];
			System.arraycopy(oArg1, nStart, oResult, 0, nLen);
			return addArray(oArg0, oResult);
		}
	}

	public static Object[] addArray(Object[] oArg0, int nPos, Object[] oArg2) {
		if (oArg0 == null) {
			return oArg2;
		} else {
			if (oArg2 == null) {
				return oArg0;
			} else {
				Object[] oResult = new Object[(oArg0.length + oArg2.length)];
				if (nPos < 0 || nPos > oArg0.length) {
					nPos = oArg0.length;
				}
				System.arraycopy(oArg0, 0, oResult, 0, nPos);
				if (nPos < oArg0.length) {
					System.arraycopy(oArg0, nPos, oResult, nPos + oArg2.length, oArg0.length - nPos);
				}
				System.arraycopy(oArg2, 0, oResult, nPos, oArg2.length);
				return oResult;
			}
		}
	}

	public static String[] addArray(String[] s0, String[] s1) {
		if (s0 == null) {
			return s1;
		} else {
			if (s1 == null) {
				return s0;
			} else {
				String[] sResult = new String[(s0.length + s1.length)];
				System.arraycopy(s0, 0, sResult, 0, s0.length);
				System.arraycopy(s1, 0, sResult, s0.length, s1.length);
				return sResult;
			}
		}
	}

	public static String[] addArray(String[] s0, int nPos, String[] s1, int nStart, int nLen) {
		if (s1 == null) {
			return addArray(s0, (String[]) null);
		} else {
			String[] sResult = new String[nLen];
			System.arraycopy(s1, nStart, sResult, 0, nLen);
			return addArray(s0, nPos, sResult);
		}
	}

	public static String[] addArray(String[] s0, int nPos, String[] s1) {
		if (s0 == null) {
			return s1;
		} else {
			if (s1 == null) {
				return s0;
			} else {
				String[] sResult = new String[(s0.length + s1.length)];
				if (nPos < 0 || nPos > s0.length) {
					nPos = s0.length;
				}
				System.arraycopy(s0, 0, sResult, 0, nPos);
				if (nPos < s0.length) {
					System.arraycopy(s0, nPos, sResult, nPos + s1.length, s0.length - nPos);
				}
				System.arraycopy(s1, 0, sResult, nPos, s1.length);
				return sResult;
			}
		}
	}

	public static String[] deleteArray(String[] s0, int nPos) {
		if (nPos < 0 || nPos >= s0.length || s0.length < 1) {
			return s0;
		} else {
			String[] sResult = new String[(s0.length - 1)];
			int nCnt = 0;
			for (int i = 0; i < s0.length; i++) {
				if (!(i == nPos)) {
					sResult[nCnt] = s0[i];
					nCnt++;
				}
			}
			return sResult;
		}
	}

	public static byte[] addArray(byte[] bArg0, byte[] bArg1) {
		if (bArg0 == null) {
			return bArg1;
		} else {
			if (bArg1 == null) {
				return bArg0;
			} else {
				byte[] bResult = new byte[(bArg0.length + bArg1.length)];
				System.arraycopy(bArg0, 0, bResult, 0, bArg0.length);
				System.arraycopy(bArg1, 0, bResult, bArg0.length, bArg1.length);
				return bResult;
			}
		}
	}

	public static byte[] addArray(byte[] bArg0, byte[] bArg1, int nStart, int nLen) {
		if (bArg1 == null) {
			return addArray(bArg0, null);
		} else {
			byte[] bResult = new byte[nLen];
			System.arraycopy(bArg1, nStart, bResult, 0, nLen);
			return addArray(bArg0, bResult);
		}
	}

	public static byte[] addArray(byte[] bArg0, byte bArg1) {
		if (bArg0 == null) {
			return new byte[] { bArg1 };
		} else {
			byte[] bResult = new byte[(bArg0.length) + 1];
			System.arraycopy(bArg0, 0, bResult, 0, bArg0.length);
			bResult[bArg0.length] = bArg1;
			return bResult;
		}
	}

	public static int[] addArray(int[] iArg0, int[] iArg1) {
		if (iArg0 == null) {
			return iArg1;
		} else {
			if (iArg1 == null) {
				return iArg0;
			} else {
				int[] iResult = new int[(iArg0.length + iArg1.length)];
				System.arraycopy(iArg0, 0, iResult, 0, iArg0.length);
				System.arraycopy(iArg1, 0, iResult, iArg0.length, iArg1.length);
				return iResult;
			}
		}
	}

	public static int[] addArray(int[] iArg0, int[] iArg1, int nStart, int nLen) {
		if (iArg1 == null) {
			return addArray(iArg0, null);
		} else {
			int[] iResult = new int[nLen];
			System.arraycopy(iArg1, nStart, iResult, 0, nLen);
			return addArray(iArg0, iResult);
		}
	}

	public static int[] addArray(int[] iArg0, int iArg1) {
		if (iArg0 == null) {
			return new int[] { iArg1 };
		} else {
			int[] iResult = new int[(iArg0.length + 1)];
			System.arraycopy(iArg0, 0, iResult, 0, iArg0.length);
			iResult[iArg0.length] = iArg1;
			return iResult;
		}
	}

	public static double[] addArray(double[] dArg0, double dArg1) {
		if (dArg0 == null) {
			return new double[] { dArg1 };
		} else {
			double[] dResult = new double[(dArg0.length + 1)];
			System.arraycopy(dArg0, 0, dResult, 0, dArg0.length);
			dResult[dArg0.length] = dArg1;
			return dResult;
		}
	}

	public static long[] addArray(long[] lArg0, long lArg1) {
		if (lArg0 == null) {
			return new long[] { lArg1 };
		} else {
			long[] lResult = new long[(lArg0.length + 1)];
			System.arraycopy(lArg0, 0, lResult, 0, lArg0.length);
			lResult[lArg0.length] = lArg1;
			return lResult;
		}
	}

	public static char[] addArray(char[] cArg0, int nPos, char[] cArg2) {
		if (cArg0 == null) {
			return cArg2;
		} else {
			if (cArg2 == null) {
				return cArg0;
			} else {
				char[] cResult = new char[(cArg0.length + cArg2.length)];
				if (nPos < 0 || nPos > cArg0.length) {
					nPos = cArg0.length;
				}
				System.arraycopy(cArg0, 0, cResult, 0, nPos);
				if (nPos < cArg0.length) {
					System.arraycopy(cArg0, nPos, cResult, nPos + cArg2.length, cArg0.length - nPos);
				}
				System.arraycopy(cArg2, 0, cResult, nPos, cArg2.length);
				return cResult;
			}
		}
	}

	public static char[] addArray(char[] cArg0, int nPos, char cArg2) {
		return addArray(cArg0, nPos, new char[] { cArg2 });
	}

	public static XMethod[] addXMethodArray(XMethod[] xm, Object obj, String fun, Object param, String workId) throws Exception {
		if (xm == null) {
			xm = new XMethod[0];
		}
		int nCnt = xm.length;
		XMethod[] result = new XMethod[(nCnt + 1)];
		if (nCnt > 0) {
			System.arraycopy(xm, 0, result, 0, nCnt);
		}
		result[nCnt] = new XMethod(obj, fun, param, workId);
		return result;
	}

	public static XMethod[] addXMethodArray(XMethod[] xm, Object obj, String fun, Object param) throws Exception {
		return addXMethodArray(xm, obj, fun, param, null);
	}

	/**
	 * XMethod내에 workId존재하는지 비교
	 * @param xm XMethod
	 * @param workId 비교대상workId
	 * @return 포함여부
	 */
	public static boolean isFindXMethod(XMethod[] xm, String workId) throws Exception {
		if (xm == null) {
			return false;
		} else {
			for (int i = 0; i < xm.length; i++) {
				if (xm[i].isWorkId(workId)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Reflection(Class Field얻기)
	 * 
	 * @param oWork 객체,클래스명
	 * @param sField 필드명
	 * @return XClassField
	 */
	public static XClassField getClassField(Object oWork, String sField) throws Exception {
		Field field = null;
		Class classObj = (oWork instanceof String ? Class.forName(resolveClassName(oWork)) : oWork.getClass());
		field = classObj.getField(sField.trim());
		return new XClassField(field, oWork);
	}

	/**
	 * Timer
	 * 
	 * @param oWork 객체,클래스명,"this"(자신)
	 * @param sFunName 함수명
	 * @param oParam 인자
	 * @param delayMilisec 지연시간(밀리세컨드)
	 * @return 반환값
	 */
	public static Timer doClassMethod(Object oWork, String sFunName, Object oParam, int delayMilisec) throws Exception {
		delayMilisec = (delayMilisec < 1 ? 1 : delayMilisec);
		Timer timer = new Timer();
		timer.schedule(new MethodTimerTask(oWork, sFunName, oParam), delayMilisec);
		return timer;
	}

	public static Timer doClassMethod(Object oWork, String sFunName, Object oParam, int delayMilisec, int periodMilisec) throws Exception {
		delayMilisec = (delayMilisec < 0 ? 0 : delayMilisec);
		Timer timer = new Timer();
		timer.schedule(new MethodTimerTask(oWork, sFunName, oParam), delayMilisec, periodMilisec);
		return timer;
	}

	/**
	 * Reflection(Class Method수행)
	 * 
	 * @param oWork 객체,클래스명,"this"(자신)
	 * @param sFunName 함수명
	 * @param oParam (매개변수 or Class[매개변수형식Class배열] + Object[매개변수Object배열] ex)new Object[]{"bb", aaObject, new Class[]{"".getClass(), aaObject.getClass()}})
	 * @param boIgnoreMethodMissing 자동무시여부boolean(Method가 없을경우) true이면 결과null반환함
	 * @return 반환값
	 */
	public static Object doClassMethod(Object oWork, String sFunName, Object oParam, boolean boIgnoreMethodMissing) throws Exception {
		Object[] oaParam = getObjectArray(oParam);
		Class[] cClass = new Class[oaParam.length];
		Object[] oParams = new Object[oaParam.length];
		int nClassCnt = 0;
		int nObjCnt = 0;
		for (int i = 0; i < oaParam.length; i++) {
			if (oaParam[i] instanceof Class) { // Class
				cClass[nClassCnt] = (Class) oaParam[i];
				nClassCnt++;
				oParams[nObjCnt] = oaParam[i + 1];
				nObjCnt++;
				i++;
			} else { // Object
				cClass[nClassCnt] = (oaParam[i] == null
						? (nullParamClass == null ? (nullParamClass = loadClass(XLet.strings[9])) : nullParamClass)
						: oaParam[i].getClass());
				nClassCnt++;
				oParams[nObjCnt] = oaParam[i];
				nObjCnt++;
			}
		}

		// Class와 Object개수가 달라졌을 경우
		if (!(nObjCnt == nClassCnt)) {
			throw new Exception(XLet.strings[45]);
		}
		Class[] classes = new Class[nObjCnt];
		Object[] objects = new Object[nObjCnt];
		if (nObjCnt > 0) {
			System.arraycopy(oParams, 0, objects, 0, nObjCnt);
			System.arraycopy(cClass, 0, classes, 0, nObjCnt);
		}
		Method method = null;
		try {
			method = getClassMethod(oWork, sFunName, classes);
			return method.invoke(oWork, objects);
		} catch (NoSuchMethodException e) {
			if (!boIgnoreMethodMissing) {
				throw e;
			} else {
				return null; // 자동무시(무시함)
			}
		} catch (Exception e) {
			if (debug > 0) {
				StringBuffer sbParam = new StringBuffer();
				for (int i = 0; i < classes.length; i++) {
					if (sbParam.length() > 0) {
						sbParam.append("");
					}
					sbParam.append(classes[i].getName());
				}
				System.out.println(XLet.strings[46] +
						(oWork instanceof String ? oWork.toString() : oWork.getClass().getName()) + XLet.strings[47] +
						sFunName + XLet.strings[44] + sbParam);
			}
			throw e;
		}
	}

	/**
	 * 클래스메소드일치함수찾기
	 * @param oWork 객체,클래스명
	 * @param sFunName 함수명
	 * @param classes Param ClassArray
	 * @return 일치함수Method(무조건일치시)
	 */
	public static Method getClassMethod(Object oWork, String sFunName, Class[] classes) throws Exception {
		Class classObj = null;
		Method methodInstance = null;
		classObj = (oWork instanceof String ? Class.forName(resolveClassName(oWork)) : oWork.getClass());

		// 완전일치검색(매개변수Object가 null일때 에러)
		try {
			methodInstance = classObj.getMethod(sFunName, classes);
		} catch (Exception e) {
		}
		if (methodInstance == null) {
			try {
				methodInstance = classObj.getDeclaredMethod(sFunName, classes);
			} catch (Exception e) {
			}
		}
		if (methodInstance != null) {
			return methodInstance;
		}
		Method[] methods = classObj.getMethods();
		Method[] methodRef = new Method[methods.length];

		int findCnt = 0;
		int findIdx = 0;
		for (int i = 0; i < methods.length; i++) {

			// Method명&파라미터개수일치검색
			if (methods[i].getName().equals(sFunName)) {
				if (methods[i].getParameterTypes().length == classes.length) {
					findCnt++;
					findIdx = i;
					methodRef[i] = methods[i];
				}
			}
		}
		if (findCnt == 1) {
			return methods[findIdx];
		}
		if (findCnt > 1) {
			for (int i = 0; i < methodRef.length; i++) {
				if (methodRef[i] != null) {
					if (paramsAssignable(classes, methodRef[i].getParameterTypes())) {
						return methodRef[i];
					}
				}
			}
		}

		// 일치하는 Method가 없으면 NoSuchMethodException 발생
		classObj.getMethod(sFunName, classes);
		return null;
	}

	/**
	 * 유사일치객체Class비교
	 * @param array1 원본Class
	 * @param array2 비교Class
	 * @return 일치여부boolean true:일치함, false:아님
	 */
	private static boolean paramsAssignable(Class[] array1, Class[] array2) throws Exception {
		boolean compatible = true;
		for (int i = 0; i < array1.length; i++) {
			String sClsA = array1[i].getName();
			String sClsB = array2[i].getName();

			// 완전일치검색(원본과 비교값 완전일치)
			if (sClsA.equals(sClsB)) {
				continue; // 계속검색

				// 자동형변환검색
			} else if (sClsA.equals(strings[9])
					|| (sClsA.equals(strings[7]) && sClsB.equals(strings[13]))
					|| (sClsA.equals(strings[12]) && sClsB.equals(strings[17]))
					|| (sClsA.equals(strings[16]) && sClsB.equals(strings[15]))
					|| (sClsA.equals(strings[5]) && sClsB.equals(strings[6]))
					|| (sClsA.equals(strings[11]) && sClsB.equals(strings[10]))
					|| (sClsA.equals(strings[8]) && sClsB.equals(strings[14]))) {
				continue; // 계속검색

				// Interface검색
			} else if (array2[i].isAssignableFrom(array1[i])) {
				continue; // 계속검색
			} else if (isInterfaceImplemented(array2[i], array1[i])) { // 자신을 상속한 Class Class비교
				continue; // 계속검색
			}

			// 일치하는것이 하나라도 없을경우
			compatible = false;
			break;
		}
		return compatible;
	}

	/**
	 * 상속Class비교
	 * 
	 * @param cOrg 원본Class
	 * @param cObj 비교Class
	 * @return 상속여부boolean true:상속함, false:안함
	 */
	private static boolean isInterfaceImplemented(Class cOrg, Class cObj) throws Exception {
		if (cOrg == null || cObj == null || !cOrg.isInterface()) {
			return false;
		} else {
			Class[] interfaces = cObj.getInterfaces();
			if (interfaces == null || interfaces.length < 1) {
				return false;
			} else {
				String sName = cOrg.getName();
				for (int i = 0; i < interfaces.length; i++) {
					if (interfaces[i].getName().equals(sName)) {
						return true;
					}
				}
				return false;
			}
		}
	}

	private static String resolveClassName(Object oWork) throws Exception {
		String sClass = (String) oWork;
		if (sClass.equals(strings[57])) {
			return strings[60];
		}
		if (sClass.equals(strings[62])) {
			return strings[61];
		}
		if (sClass.equals(strings[65])) {
			return strings[59];
		}
		if (sClass.equals(strings[66])) {
			return strings[67];
		}
		if (sClass.equals(strings[58])) {
			return strings[63];
		}
		if (sClass.equals(strings[68])) {
			return strings[64];
		}
		if (sClass.startsWith("")) {
			return XSystem.getClass(sClass.substring(1));
		}
		return sClass;
	}

	/**
	 * Reflection(Method호출)
	 * 
	 * @param oWork 객체,클래스명,"this"(자신)
	 * @param sFunName 함수명
	 * @param oParam (매개변수 or Class[매개변수형식Class배열] + Object[매개변수Object배열] ex)new Object[]{"bb", aaObject, new Class[]{"".getClass(), aaObject.getClass()}})
	 * @return 반환값
	 */
	public static Object doClassMethod(Object oWork, String sFunName, Object oParam) throws Exception {
		return doClassMethod(oWork, sFunName, oParam, false);
	}

	/**
	 * Reflection(Method호출)
	 * 
	 * @param xMethod XMethod객체
	 * @param boIgnoreMethodMissing 자동무시여부boolean(Method가 없을경우) true이면 결과null반환함
	 * @return Object객체
	 */
	public static Object doClassMethod(XMethod xMethod, boolean boIgnoreMethodMissing) throws Exception {
		try {
			return doClassMethod(xMethod.work, xMethod.fun, xMethod.param);
		} catch (NoSuchMethodException e) {
			if (boIgnoreMethodMissing) { // 미존재무시여부
				return null; // 자동무시(무시함)
			} else {
				throw e;
			}
		}
	}

	/**
	 * Reflection(Method호출)
	 * 
	 * @param xMethod XMethod객체
	 * @return Object객체
	 */
	public static Object doClassMethod(XMethod xMethod) throws Exception {
		return doClassMethod(xMethod, false);
	}

	/**
	 * Reflection(Method호출)
	 * 
	 * @param xMethods XMethodArray객체
	 * @return Object객체
	 */
	public static Object[] doClassMethod(XMethod[] xMethods) throws Exception {
		Object[] oResult = new Object[(xMethods.length)];
		for (int i = 0; i < xMethods.length; i++) {
			oResult[i] = doClassMethod(xMethods[i]);
		}
		return oResult;
	}

	/**
	 * XMethod(doClassMethod자동기능)
	 * 
	 * @param xMethod 객체 or XMethod객체[]
	 * @return Object객체
	 */
	public static Object doClassMethod(Object xMethod) throws Exception {
		if (!xMethod.getClass().isArray()) {
			return doClassMethod((XMethod) xMethod);
		} else {
			return doClassMethod((XMethod[]) xMethod);
		}
	}

	/**
	 * Object객체 or Array(Copy)
	 * 
	 * @param oObject 객체 or Array
	 * @return Object[]객체
	 */
	public static Object[] getObjectArray(Object oObject) {
		if (oObject == null) {
			return new Object[0]; // Size 0 반환
		}
		if (oObject.getClass().isArray()) { // Array객체
			Object[] oArray = (Object[]) oObject;
			return oArray.clone();
		} else { // Object객체
			return new Object[] { oObject };
		}
	}

	/**
	 * String객체 or StringArray
	 * 
	 * @param oObject 객체 or Array
	 * @return String[]객체
	 */
	public static String[] getStringArray(Object oObject) throws Exception {
		if (!oObject.getClass().isArray()) {
			return new String[] { (String) oObject };
		} else {
			Object[] oArray = (Object[]) oObject;
			String[] oArray2 = new String[oArray.length];
			oArray = oArray.clone();
			for (int i = 0; i < oArray.length; i++) {
				oArray2[i] = (String) oArray[i];
			}
			return oArray2;
		}
	}

	/**
	 * 문자열값얻기(3개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).toString();
	}

	/**
	 * 문자열값얻기(4개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).toString();
	}

	/**
	 * 문자열값얻기(5개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).toString();
	}

	/**
	 * 문자열값얻기(6개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).toString();
	}

	/**
	 * 문자열값얻기(7개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5, String s6) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).append(s6).toString();
	}

	/**
	 * 문자열값얻기(8개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7)
			throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).append(s6).append(s7).toString();
	}

	/**
	 * 문자열값얻기(9개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8)
			throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).append(s6).append(s7).append(s8).toString();
	}

	/**
	 * 문자열값얻기(10개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,
			String s9) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).append(s6).append(s7).append(s8).append(s9).toString();
	}

	/**
	 * 문자열값얻기(11개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,
			String s9, String s10) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).append(s6).append(s7).append(s8).append(s9).append(
				s10).toString();
	}

	/**
	 * 문자열값얻기(12개문자열=>1개)
	 * @return 결합된문자열
	 */
	public static String add(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,
			String s9, String s10, String s11) throws Exception {
		return new StringBuffer(s0).append(s1).append(s2).append(s3).append(s4).append(s5).append(s6).append(s7).append(s8).append(s9).append(
				s10).append(s11).toString();
	}

	/**
	 * debug Message
	 * 
	 * @param sMessage debug Message
	 */
	public static void debug(String sMessage) throws Exception {
		if (debug >= 1) {
			System.out.println(sMessage); // error대신표준출력
		}
	}

	public static void debugEvent(String sMessage, Exception e, boolean boStackTrace) {
		if (debugClass > 0) { // StackTrace포함
			boStackTrace = true;
		}
		int debugLocal = debug;
		try {
			Throwable eLast = e;
			while (eLast.getCause() != null) {
				eLast = eLast.getCause();
			}
			String sError = "";
			boolean boWarning = false;
			String sErrorMessage = "";
			if (eLast instanceof XWorkException) {
				if (((XWorkException) eLast).isServer()) {
					sError = strings[31];
				}
				if (!((XWorkException) eLast).isError()) { // 경고알림
					boWarning = true;
				}
			}
			try {
				sErrorMessage = getExceptionMessage(eLast, boStackTrace, debugClass);
				if (sErrorMessage.trim().startsWith(strings[31]) || sErrorMessage.trim().startsWith(strings[29])) {
					sError = "";
				}
				sErrorMessage = (sErrorMessage == null ? sError + strings[27] : sError + sErrorMessage);
				if (!sErrorMessage.startsWith(strings[32])) {
					logMessage(sMessage, sErrorMessage, boWarning);
				}
			} catch (Exception eg) {
				System.out.println(strings[28]);
				debugLocal = 1;
			}

			// 디버깅모드이거나, 디버깅중 서버메세지/경고메세지가 아니면
			if (debugLocal == -999 || (debugLocal > 0 && !sErrorMessage.startsWith(strings[31]) && !boWarning)) {
				eLast.printStackTrace();
				System.out.println(sError + strings[30]);
			}
		} catch (Exception e2) {
			System.out.println(strings[33]);
			e.printStackTrace();
		}
	}

	public static void debugEvent(Exception e) {
		debugEvent(null, e, false);
	}

	public static void debugEvent(Exception e, int nErr) {
		debugEvent(e);
		System.exit(nErr);
	}

	// Message로그기록
	private static void logMessage(String sMessage, String sMsg, boolean isWarning) throws Exception {
		if (sMessage != null && sMessage.length() > 0) {
			if (sMsg.startsWith(strings[74])) {
				sMsg = replace(sMsg, strings[75], new StringBuffer(strings[75]).append(sMessage).toString(), 1);
			} else {
				sMsg = sMessage + sMsg;
			}
		}
		if (isClassName(strings[76])) {
			if (isWarning) {
				XMessage.getSelf().war(sMsg, null);
			} else {
				XMessage.getSelf().err(sMsg, null);
			}
		} else {
			System.out.println(sMsg);
		}
	}

	/**
	 * char -> Character
	 */
	public static Object Char(char c) throws Exception {
		return new Character(c);
	}

	/**
	 * int -> Integer
	 */
	public static Object Int(int i) throws Exception {
		return new Integer(i);
	}

	/**
	 * long -> Long
	 */
	public static Object Long(long l) throws Exception {
		return new Long(l);
	}

	/**
	 * boolean -> Boolean
	 */
	public static Object Boolean(boolean b) throws Exception {
		return new Boolean(b);
	}

	/**
	 * double -> Double
	 */
	public static Object Double(double d) throws Exception {
		return new Double(d);
	}

	/**
	 * Integer값얻기
	 * 
	 * @param obj 객체
	 * @param Default 기본값
	 * @return Integer값
	 */
	public static int getInt(Object obj, int Default) {
		if (obj == null) {
			return Default;
		} else {
			if (obj instanceof Number) {
				return ((Number) obj).intValue();
			} else {
				try {
					return Integer.parseInt(obj.toString());
				} catch (Exception e) {
					return Default;
				}
			}
		}
	}

	public static int getInt(Object obj) {
		return getInt(obj, 0);
	}

	/**
	 * Long값얻기
	 * 
	 * @param obj 객체
	 * @param Default 기본값
	 * @return Long값
	 */
	public static long getLong(Object obj, long Default) {
		if (obj == null) {
			return Default;
		} else {
			if (obj instanceof Number) {
				return ((Number) obj).longValue();
			} else {
				try {
					return Long.parseLong(obj.toString());
				} catch (Exception e) {
					return Default;
				}
			}
		}
	}

	public static long getLong(Object obj) {
		return getLong(obj, 0);
	}

	/**
	 * Double값얻기
	 * 
	 * @param obj 객체
	 * @param Default 기본값
	 * @return Double값
	 */
	public static double getDouble(Object obj, double Default) {
		if (obj == null) {
			return Default;
		} else {
			if (obj instanceof Number) {
				return ((Number) obj).doubleValue();
			} else {
				try {
					return Double.parseDouble(obj.toString());
				} catch (Exception e) {
					return Default;
				}
			}
		}
	}

	public static double getDouble(Object obj) {
		return getDouble(obj, 0);
	}

	/**
	 * Boolean값얻기
	 * 
	 * @param obj 객체
	 * @param Default 판별불가시 기본값
	 * @return Boolean값
	 */
	public static boolean getBoolean(Object obj, boolean Default) {
		if (obj == null) {
			return Default;
		} else {
			try {
				if (obj instanceof Boolean) { // Boolean
					return ((Boolean) obj).booleanValue();
				} else if (obj instanceof String) { // String
					String sValue = obj.toString().trim().toLowerCase();
					if (sValue.equals("") || sValue.equals(strings[23]) || sValue.equals("")) {
						return true;
					}
					if (sValue.equals("") || sValue.equals(strings[24]) || sValue.equals("")) {
						return false;
					}
					return Default;
				} else { // 그외(숫자)
					return (getInt(obj) != 0 ? true : false);
				}
			} catch (Exception e) {
				return Default;
			}
		}
	}

	public static boolean getBoolean(Object obj) {
		return getBoolean(obj, true);
	}

	/**
	 * 문자열변환(변환문자열값설정)
	 * @param sValue - 문자열
	 * @param sBefore - 변환당할문자열
	 * @param sAfter - 변환문자열
	 * @return 바뀐문자열
	 */
	public static String replace(String sValue, String sBefore, String sAfter) throws Exception {
		return replace(sValue, sBefore, sAfter, 0, false);
	}

	/**
	 * 문자열변환(변환Max카운트설정)
	 * @param sValue - 문자열
	 * @param sBefore - 변환당할문자열
	 * @param sAfter - 변환문자열
	 * @param nMax - 최대변환카운트
	 * @return 바뀐문자열
	 */
	public static String replace(String sValue, String sBefore, String sAfter, int nMax) throws Exception {
		return replace(sValue, sBefore, sAfter, nMax, false);
	}

	/**
	 * 문자열변환
	 * @param sValue - 문자열
	 * @param sBefore - 변환당할문자열
	 * @param sAfter - 변환문자열
	 * @param nMax - 최대변환카운트
	 * @param ignoreCase - 대소문자무시True, 구별False
	 * @return 바뀐문자열
	 */
	public static String replace(String sValue, String sBefore, String sAfter, int nMax, boolean ignoreCase) throws Exception {
		if (sValue == null || sValue.trim().length() < 1) {
			return "";
		}
		if (sAfter == null || sBefore == null) {
			return sValue;
		}
		if (nMax < 0) {
			nMax = 0;
		}

		// index(), add() 때문에 항상 String 변수를 재할당 한다.
		int nPos = 0;
		int nCnt = 0;
		int nLimit = sValue.length();
		int nSearch;
		while (true) {
			if (ignoreCase == true) {
				nSearch = sValue.toUpperCase().indexOf(sBefore.toUpperCase(), nPos);
			} else {
				nSearch = sValue.indexOf(sBefore, nPos);
			}
			if (nSearch < 0) {
				break;
			}
			sValue = add(sValue.substring(0, nSearch), sAfter, sValue.substring(nSearch + sBefore.length()));
			nCnt++;
			if (nMax > 0 && nMax <= nCnt) {
				break;
			}
			if (nCnt > nLimit) {
				break;
			}
			nPos = nSearch + (sAfter.length() + (sBefore.length() < 1 ? 1 : 0));
		}
		return sValue;
	}

	/**
	 * String값얻기
	 * 
	 * @param obj 객체
	 * @param Default 기본값
	 * @return String값
	 */
	public static String getString(Object obj, String Default) {
		if (obj == null) {
			return Default;
		} else {
			if (obj instanceof String) {
				return (String) obj;
			} else {
				if (obj instanceof Number) { // Number
					return XNum.format(((Number) obj).doubleValue());
				} else {
					if (obj instanceof byte[]) { // Byte[]
						return new String((byte[]) obj);
					} else {
						return obj.toString();
					}
				}
			}
		}
	}

	public static String getString(Object obj) {
		return getString(obj, "");
	}

	/**
	 * String[]값을 연결하여 String문자열얻기
	 * 
	 * @param sData 파싱String Array
	 * @param sToken 파싱문자열 ID
	 * @return String
	 */
	public static String getString(String[] sData, String sToken) throws Exception {
		if (sData == null || sData.length < 1) {
			return "";
		}
		if (sToken == null) {
			sToken = "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < sData.length; i++) {
			if (sData[i] == null) {
				continue;
			}
			buffer.append(sData[i]);
			buffer.append(sToken);
		}
		return buffer.toString();
	}

	/**
	 * SQL호환용String
	 * 
	 * @param sSQL SQL호출용 원본문자열
	 * @param isNewLineChange 줄바꿈방지(스크립트문 변수호출용)
	 * @return String 치환(replace)된 SQL문
	 */
	public static String getStringSql(String sSQL, boolean isNewLineChange) throws Exception {
		if (sSQL == null) {
			return "";
		} else {
			String sSQL2 = replace(sSQL, "", strings[38]);
			if (isNewLineChange) { // 줄바꿈방지
				sSQL2 = replace(sSQL2, "\n", strings[37]);
			}
			return sSQL2;
		}
	}

	public static String getStringSql(String sSQL) throws Exception {
		return getStringSql(sSQL, false);
	}

	/**
	 * sValue안에Id문자열을 찾는다.(구분자제외)
	 * 
	 * @param sValue 파싱당할문자열
	 * @param sId 파싱문자열 ID
	 * @param ignoreCase 대소문자무시
	 * @return 문장내문자열포함여부
	 */
	public static boolean isFindId(String sValue, String sId, boolean ignoreCase) throws Exception {
		if (sValue == null || sId == null || sValue.length() < 1) {
			return false;
		} else {
			if (ignoreCase) { // 대소문자비구분
				sValue = sValue.toLowerCase();
				sId = sId.toLowerCase();
			}
			String sToken = (new StringBuffer("")).append(sValue).append("").toString();
			if (sToken.indexOf(add("", sId, "")) >= 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean isFindId(String sValue, String sId) throws Exception {
		return isFindId(sValue, sId, false);
	}

	/**
	 * 문자열배열추가
	 * @param sSource 문자열배열
	 * @param nPos 추가지정Position
	 * @param sId 추가문자열
	 * @return 반환문자열배열
	 */
	public static String[] addArray(String[] sSource, int nPos, String sId) throws Exception {
		sSource = (sSource == null ? new String[0] : sSource);
		String[] sResult = new String[(sSource.length + 1)];
		if (nPos < 0 || nPos > sSource.length) { // 원본길이보다 큰값이거나 -1이면 맨뒤에 붙임
			nPos = sSource.length;
		}
		System.arraycopy(sSource, 0, sResult, 0, nPos);
		if (nPos < sSource.length) { // 원본뒷부분 보존
			System.arraycopy(sSource, nPos, sResult, nPos + 1, sSource.length - nPos);
		}
		sResult[nPos] = sId;
		return sResult;
	}

	public static String[] addArray(String[] sSource, String sId) throws Exception {
		return addArray(sSource, -1, sId);
	}

	/**
	 * 문자열길이맞추기
	 * @param sSource - 적용기준문자열
	 * @param nLen - 맞출문자열길이
	 * @param sIfSmall - 기준보다짧을경우추가문자열
	 * @return fillString
	 */
	public static String getFixLeft(String sSource, int nLen, String sIfSmall) throws Exception {
		if (sSource == null) {
			return null;
		}
		int nSrcLen = sSource.length();
		if (nSrcLen > nLen) {
			return sSource;
		}
		return new StringBuffer().append(string(sIfSmall, nLen - nSrcLen)).append(sSource).toString();
	}

	public static String getFixLeft(String sSource, int nLen) throws Exception {
		return getFixLeft(sSource, nLen, " ");
	}

	public static String getFixLeft(int nIntValue, int nLen) throws Exception {
		return getFixLeft(String.valueOf(nIntValue), nLen, "");
	}

	public static String getFixLeft(int nIntValue, int nLen, String sIfSmall) throws Exception {
		return getFixLeft(String.valueOf(nIntValue), nLen, sIfSmall);
	}

	public static String getFixLeft(long nLongValue, int nLen) throws Exception {
		return getFixLeft(String.valueOf(nLongValue), nLen, "");
	}

	public static String getFixLeft(long nLongValue, int nLen, String sIfSmall) throws Exception {
		return getFixLeft(String.valueOf(nLongValue), nLen, sIfSmall);
	}

	public static String getFixLeft(double dValue, int nLen) throws Exception {
		return getFixLeft(XNum.format(dValue), nLen, "");
	}

	/**
	 * 문자열길이맞추기(한글 2Byte(Char기준))
	 * @param sSource - 적용기준문자열
	 * @param nLen - 맞출문자열길이
	 * @param sIfSmall - 기준보다짧을경우추가문자열
	 * @return fillString
	 */
	public static String getFixLeftC(String sSource, int nLen, String sIfSmall) throws Exception {
		if (sSource == null) {
			return null;
		}
		int nSrcLen = getCharLen(sSource);
		if (nSrcLen > nLen) {
			return sSource;
		} else {
			return new StringBuffer().append(string(sIfSmall, nLen - nSrcLen)).append(sSource).toString();
		}
	}

	public static String getFixLeftC(String sSource, int nLen) throws Exception {
		return getFixLeftC(sSource, nLen, " ");
	}

	/**
	 * 문자열길이맞추기
	 * @param sSource - 적용기준문자열
	 * @param nLen - 맞출문자열길이
	 * @param sIfSmall - 기준보다짧을경우추가문자열
	 * @return fillString
	 */
	public static String getFixRight(String sSource, int nLen, String sIfSmall) throws Exception {
		if (sSource == null) {
			return null;
		}
		int nSrcLen = sSource.length();
		if (nSrcLen > nLen) {
			return sSource;
		}
		return new StringBuffer().append(sSource).append(string(sIfSmall, nLen - nSrcLen)).toString();
	}

	public static String getFixRight(String sSource, int nLen) throws Exception {
		return getFixRight(sSource, nLen, " ");
	}

	/**
	 * 문자열길이맞추기(한글 2Byte(Char기준))
	 * @param sSource - 적용기준문자열
	 * @param nLen - 맞출문자열길이
	 * @param sIfSmall - 기준보다짧을경우추가문자열
	 * @return fillString
	 */
	public static String getFixRightC(String sSource, int nLen, String sIfSmall) throws Exception {
		if (sSource == null) {
			return null;
		}
		int nSrcLen = getCharLen(sSource);
		if (nSrcLen > nLen) {
			return sSource;
		}
		return new StringBuffer().append(sSource).append(string(sIfSmall, nLen - nSrcLen)).toString();
	}

	public static String getFixRightC(String sSource, int nLen) throws Exception {
		return getFixRightC(sSource, nLen, " ");
	}

	/**
	 * 문자열값을Int값으로변환
	 * @param sValue 비교할문자열
	 * @return int형구분값(부호포함)
	 */
	public static int parseInt(String sValue) throws Exception {
		return parseInt(sValue, 0);
	}

	/**
	 * 문자열값을Int값으로변환
	 * @param sValue 비교할문자열
	 * @param nDefault 기본값
	 * @return int형구분값(부호포함)
	 */
	public static int parseInt(String sValue, int nDefault) throws Exception {
		try {
			return Integer.parseInt(sValue.trim());
		} catch (Exception e) {
			return nDefault;
		}
	}

	/**
	 * 다중변환(변환문자열값설정)
	 * @param sValue - 문자열
	 * @param sBefore - 변환당할문자열,변환문자열 쌍의 Array
	 * @return 바뀐문자열
	 */
	public static String replace(String sValue, String[] sBefore) throws Exception {
		if (sBefore == null || sBefore.length < 1 || sValue == null || sValue.equals("")) {
			return sValue;
		}
		for (int i = 0; i < sBefore.length; i += 2) {
			sValue = replace(sValue, sBefore[i], sBefore[i + 1]);
		}
		return sValue;
	}

	public static String replace(String sValue, HashMap hmBefore) throws Exception {
		return replace(sValue, mapToStringArray(hmBefore));
	}

	/**
	 * Map -> String[]
	 * 
	 * @param map
	 * @return {key, value, key, value, ...}
	 */
	public static String[] mapToStringArray(Map map) throws Exception {
		Object[] oNames = map.keySet().toArray();
		String[] result = new String[(oNames.length * 2)];
		for (int i = 0; i < oNames.length; i++) {
			result[i * 2] = oNames[i].toString();
			result[i * 2 + 1] = map.get(oNames[i]).toString();
		}
		return result;
	}

	/**
	 * Object[] -> HashMap
	 * 
	 * @param values {key, value, key, value, ...}
	 * @return
	 */
	public static HashMap objectArrayToMap(Object[] values) throws Exception {
		HashMap hmReturn = new HashMap();
		for (int i = 0; i < values.length; i += 2) {
			hmReturn.put(values[i], values[i + 1]);
		}
		return hmReturn;
	}

	/**
	 * 앞뒤 문자열을 삭제한다.<br>
	 * 
	 * @param sValue - 원본문자열
	 * @param sHead - 문자열앞에붙은 삭제문자열
	 * @param sTail - 문자열뒤에붙은 삭제문자열
	 * @return 삭제된 문자열
	 */
	public static String getMidst(String sValue, String sHead, String sTail) throws Exception {
		if (sHead != null && sHead.length() > 0 && sValue.startsWith(sHead)) {
			sValue = sValue.substring(sHead.length());
		}
		if (sTail != null && sTail.length() > 0 && sValue.endsWith(sTail)) {
			sValue = sValue.substring(0, sValue.length() - sTail.length());
		}
		return sValue;
	}

	/**
	 * kRead2 kEdit2 문자열에서 sId를 찾아서 해당하는 값이 있으면 반환한다.
	 * 
	 * @param kEdit2 - kEdit2문자열
	 * @param sId - 매개변수문자열의 ID
	 * @param sDefault - 매개변수문자열에서 sId 문자열을 찾지못했을경우 반환하는 기본값
	 * @param sSepr - 매개변수문자열의 구분자를 지정한다.
	 * @param sHead - 매개변수문자열의 Head를 지정한다.
	 * @return String
	 */
	public static String kRead2(String kEdit2, String sId, String sDefault, String sSepr, String sHead) throws Exception {
		if (kEdit2 == null || sId == null || kEdit2.trim().length() < 1 || sId.trim().length() < 1) {
			return sDefault;
		}

		// 변수설정
		int nStart;
		String[] aValue = split(kEdit2.trim(), sSepr);
		String sId2 = sId.trim().toLowerCase() + sHead;

		// 값설정(단일)
		String sTmp;
		for (int i = 0; i < aValue.length; i++) {
			sTmp = aValue[i].trim();
			nStart = sTmp.toLowerCase().indexOf(sId2);
			if (nStart == 0) {
				return sTmp.substring(sId2.length()).trim();
			}
		}
		return sDefault;
	}

	public static String kRead2(String kEdit2, String sId, String sDefault) throws Exception {
		return kRead2(kEdit2, sId, sDefault, "", "");
	}

	public static int kRead2(String kEdit2, String sId, int nDefault, String sSepr, String sHead) throws Exception {
		return Integer.parseInt(kRead2(kEdit2, sId, String.valueOf(nDefault), sSepr, sHead));
	}

	public static int kRead2(String kEdit2, String sId, int nDefault) throws Exception {
		return kRead2(kEdit2, sId, nDefault, "", "");
	}

	/**
	 * 매개변수문자열인 kEdit2를 조작하여 value를 설정한다. kEdit2문자열에서 kId를 찾아서 해당하는 값이 있으면 치환하고, 없으면 kEdit2문자열에 더한다.
	 * 
	 * @param kEdit2 - kEdit2문자열
	 * @param sId - kId=value에 해당하는 kId
	 * @param sValue - kId=value에 해당하는 value
	 * @param sSepr - 매개변수문자열의 구분자를 지정한다.
	 * @param sHead - 매개변수문자열의 Head를 지정한다.
	 * @return String
	 */
	public static String kWrite2(String kEdit2, String sId, String sValue, String sSepr, String sHead) throws Exception {
		if (sId == null || sId.trim().length() < 1) {
			return kEdit2;
		}
		if (kEdit2 == null) {
			kEdit2 = "";
		}

		// 값설정(KEdit)
		String[] aValue = split(kEdit2.trim(), sSepr);
		String sId2 = sId.trim().toLowerCase() + sHead;
		StringBuffer sbTmp = new StringBuffer("");
		int nFind = 0;
		String sTmp;
		int nStart;
		for (int i = 0; i < aValue.length; i++) {
			sTmp = aValue[i].trim();
			if (sbTmp.length() > 0 && sTmp.length() > 0) {
				sbTmp.append(sSepr);
			}
			nStart = sTmp.toLowerCase().indexOf(sId2);
			if (nFind == 0 && nStart == 0) {
				nFind = 1;
				sbTmp.append(sId2).append(sValue == null ? "" : sValue);
			} else {
				sbTmp.append(sTmp);
			}
		}
		if (nFind == 0) { // Not found ID
			if (sbTmp.length() > 0) {
				sbTmp.append(sSepr);
			}
			sbTmp.append(sId2).append(sValue == null ? "" : sValue);
		}
		return sbTmp.toString();
	}

	/**
	 * kRead kEdit문자열에서 kId를 찾아서 해당하는 값이 있으면 반환한다.
	 * 
	 * @param kEdit - kEdit문자열
	 * @param kId - kId{Value}에 해당하는 kId
	 * @param kDefault - KEdit문자열에서 kId를 찾지못했을경우 반환하는 기본값
	 * @param ignoreCase - 대소문자 구분안함 (true:구분안함, false:구분)
	 * @return String
	 */
	public static String kRead(String kEdit, String kId, String kDefault, boolean ignoreCase) throws Exception {
		if (kEdit == null || kId == null || kEdit.trim().length() < 1 || kId.trim().length() < 1) {
			return kDefault;
		}

		// 변수설정
		kEdit = kEdit.trim();
		String sId = ignoreCase ? kId.trim().toLowerCase() : kId.trim();
		int nStart = kIndex(ignoreCase ? kEdit.toLowerCase() : kEdit, sId);
		if (nStart < 0) {
			return kDefault;
		}

		// 값설정
		nStart += sId.length() + 2;
		int nEnd = kEdit.indexOf('}', nStart);
		if (nEnd < 0) {
			return kDefault;
		}
		return kEdit.substring(nStart, nEnd).trim();
	}

	public static String kRead(String kEdit, String kId, String kDefault) throws Exception {
		return kRead(kEdit, kId, kDefault, false);
	}

	public static int kRead(String kEdit, String kId, int nDefault, boolean ignoreCase) throws Exception {
		return getInt(kRead(kEdit, kId, String.valueOf(nDefault), ignoreCase));
	}

	public static int kRead(String kEdit, String kId, int nDefault) throws Exception {
		return getInt(kRead(kEdit, kId, String.valueOf(nDefault), false));
	}

	public static String kRead(String kEdit, String kId) throws Exception {
		return kRead(kEdit, kId, "", false);
	}

	/**
	 * kRead값이 설정값(nDefault)보다 작으면 설정값(nDefault)값을 반환
	 * 
	 * @param kEdit
	 * @param kId
	 * @param nDefault
	 * @return
	 */
	public static int kReadMin(String kEdit, String kId, int nDefault) throws Exception {
		int nResult = getInt(kRead(kEdit, kId, String.valueOf(nDefault)));
		if (nResult < nDefault) { // 설정값보다 작으면
			return nDefault;
		} else {
			return nResult;
		}
	}

	/**
	 * 매개변수문자열인 kEdit을 조작하여 value를 설정한다. kEdit문자열에서 kId를 찾아서 해당하는 값이 있으면 치환하고, 없으면 kEdit문자열에 더한다.
	 * 
	 * @param kEdit - kEdit문자열
	 * @param kId - kId{Value}에 해당하는 kId
	 * @param kValue - kId{Value}에 해당하는 kValue
	 * @return String
	 */
	public static String kWrite(String kEdit, String kId, String kValue) throws Exception {
		kEdit = (kEdit == null ? "" : kEdit.trim());

		// kEdit 에서 sId 문자열을 찾는다.
		if (kId == null || kValue == null) {
			return kEdit;
		}
		kId = kId.trim();
		if (kId.length() < 1) {
			return kEdit;
		}
		kValue = kValue.replace('{', ' ').replace('}', ' ').trim();

		// 값삽입
		int nStart = kIndex(kEdit, kId);
		String sFind = (new StringBuffer("")).append(kId).append("").toString();
		if (nStart < 0) { // 없으면 삽입
			return (new StringBuffer(kEdit)).append(sFind).append(kValue).append("").toString();
		}
		int nEnd = kEdit.indexOf('}', nStart + sFind.length());
		String sReturn = (new StringBuffer(kEdit.substring(0, nStart))).append(sFind).append(kValue).append("").toString();
		if (nEnd < 0) {
			return sReturn;
		}
		return sReturn + kEdit.substring(nEnd + 1);
	}

	public static String kWrite(String kEdit, String kId, int kValue) throws Exception {
		return kWrite(kEdit, kId, String.valueOf(kValue));
	}

	/**
	 * kAdd kEdit에서 kId를 찾아서 값을 덧붙인다.
	 * 
	 * @param kEdit 작업대상 문자열
	 * @param kId kId{Value}에 해당하는 kId
	 * @param kValue 덧붙일값
	 * @return String
	 */
	public static String kAdd(String kEdit, String kId, String kValue) throws Exception {
		String sValue = kRead(kEdit, kId, "");
		sValue = sValue + kValue;
		return kWrite(kEdit, kId, sValue);
	}

	/**
	 * kIndex 문자열에서 sId를 찾아서 시작 index를 반환한다.
	 * 
	 * @param kEdit 문자열
	 * @param sId sId
	 * @return int
	 */
	public static int kIndex(String kEdit, String sId) throws Exception {
		if (kEdit == null || sId == null || kEdit.trim().length() < 1 || sId.trim().length() < 1) {
			return -1;
		} else {
			return ((kEdit.trim()).toLowerCase()).indexOf((new StringBuffer("")).append(sId.trim().toLowerCase()).append("").toString());
		}
	}

	/**
	 * kFind kEdit 에서 sId를 찾아서 있으면 true, 아니면 false 반환한다.
	 * 
	 * @param kEdit - kEdit문자열
	 * @param sId - kId{Value}에 해당하는 kId
	 * @return boolean
	 */
	public static boolean kFind(String kEdit, String sId) throws Exception {
		if (kIndex(kEdit, sId) > (-1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * kArray 문자열&Token 입력 문자열&파라미터 QueryString
	 * 
	 * @param kEdit(String) - 문자열&파라미터
	 * @param kFirstToken(String) - 첫번째Token
	 * @param kSecondToken(String) - 두번째Token
	 * @return String[] - 'a=b&c=d' -> {'a','b','c','d'}
	 */
	public static String[] kArray(String kEdit, String kFirstToken, String kSecondToken) throws Exception {
		kEdit = getMidst(kEdit.trim(), kFirstToken, kSecondToken).trim();

		// Token parsing
		String[] kReturn = null;
		String[] kValue = split(kEdit, (new StringBuffer(kSecondToken)).append(kFirstToken).toString());
		int nEqual;
		for (int i = 0; i < kValue.length; i++) {
			nEqual = kValue[i].indexOf('=');
			if (nEqual >= 1) {
				kReturn = addArray(kReturn, kValue[i].substring(0, nEqual).trim()); // id
				kReturn = addArray(kReturn, kValue[i].substring(nEqual + 1).trim()); // value
			}
		}
		return kReturn;
	}

	public static String[] kArray(String kEdit) throws Exception {
		return kArray(kEdit, "", "");
	}

	/**
	 * kMap HashMap 문자열&Token 입력 문자열&파라미터 QueryString
	 * 
	 * @param kEdit(String) - 문자열&파라미터
	 * @param kFirstToken(String) - 첫번째Token
	 * @param kSecondToken(String) - 두번째Token
	 * @return HashMap
	 */
	public static HashMap kMap(String kEdit, String kFirstToken, String kSecondToken) throws Exception {
		String[] output = kArray(kEdit, kFirstToken, kSecondToken);
		if (output == null) {
			return null;
		}
		HashMap hmReturn = new HashMap();
		for (int i = 0; i < output.length; i += 2) {
			hmReturn.put(output[i], output[i + 1]);
		}
		return hmReturn;
	}

	public static HashMap kMap(String kEdit) throws Exception {
		return kMap(kEdit, "", "");
	}

	// kMap, kArray 를 입력문자열에 추가한다.(현재kEdit에추가)
	public static String kInsert(String kEdit, String kInsD) throws Exception {
		if (kEdit == null || kEdit.length() < 1) {
			return kInsD;
		}
		if (kInsD == null || kInsD.length() < 1) {
			return kEdit;
		}
		String[] sVar = kArray(kInsD);
		for (int i = 0; i < sVar.length; i += 2) {
			kEdit = kWrite(kEdit, sVar[i], sVar[i + 1]);
		}
		return kEdit;
	}

	// Id가 있을경우삭제한다.(kEdit에서 현재삭제)
	public static String kDelete(String kEdit, String kId) throws Exception {
		int nStart = kIndex(kEdit, kId);
		if (nStart < 0) {
			return kEdit;
		}
		kEdit = kEdit.trim();
		int nEnd = kEdit.indexOf('}', nStart + kId.length() + 2);
		if (nEnd < 1) {
			return kEdit.substring(0, nStart);
		}
		return (new StringBuffer(kEdit.substring(0, nStart))).append(kEdit.substring(nEnd + 1)).toString();
	}

	/**
	 * kEdit Style확인
	 * 
	 * @param kEdit 문자열
	 * @return boolean(true일경우 kEdit양식임)
	 */
	public static boolean isKStyle(String kEdit) throws Exception {
		if (kEdit == null) {
			return false;
		} else {
			if (kEdit.startsWith("") && kEdit.endsWith("")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 파일확장자얻기
	 * 
	 * @param sFileName 파일명
	 * @return 확장자명
	 */
	public static String getFileExtName(String sFileName) throws Exception {
		return XFio.getFileExtName(sFileName);
	}

	/**
	 * 배열Size얻기
	 * 
	 * @param oArray 배열Object
	 * @return Size
	 */
	public static int getArrayLen(Object oArray) throws Exception {
		if (oArray == null) {
			return 0;
		} else {
			return ((Object[]) oArray).length;
		}
	}

	/**
	 * Array->String(구분자,int배열)
	 * 
	 * @param iData int Array
	 * @return 구분문자열
	 */
	public static String getArrayJoin(int[] iData) throws Exception {
		if (iData == null) {
			return "";
		}

		// 배열문자열분리
		StringBuffer sbReturn = new StringBuffer();
		for (int i = 0; i < iData.length; i++) {
			if (sbReturn.length() > 0) { // 최초이면않붙임
				sbReturn.append("");
			}
			sbReturn.append(iData[i]);
		}
		return sbReturn.toString();
	}

	/**
	 * Array->String(구분자)
	 * 
	 * @param bData byte Array
	 * @return 구분문자열
	 */
	public static String getArrayJoin(byte[] bData) throws Exception {
		// 배열문자열분리
		StringBuffer sbReturn = new StringBuffer();
		for (int i = 0; i < bData.length; i++) {
			if (sbReturn.length() > 0) { // 최초이면않붙임
				sbReturn.append("");
			}
			sbReturn.append(bData[i]);
		}
		return sbReturn.toString();
	}

	/**
	 * Array Join(구분자)
	 * @param sData - String Array
	 * @param sToken - 구분문자열(Null일경우공백)
	 * @param sBefore - 문자열시작부분문자열
	 * @param sAfter - 문자열끝부분문자열
	 * @param isTrim - 각문자열trim여부
	 * @return 결합된String
	 */
	public static String getArrayJoin(String[] sData, String sToken, String sBefore, String sAfter, boolean isTrim) throws Exception {
		if (sData == null) {
			return "";
		}
		if (sToken == null) {
			sToken = "";
		}

		// 문자열조합
		StringBuffer sbSplit = new StringBuffer(sBefore);
		int nCount = 0;
		for (int i = 0; i < sData.length; i++) {
			if (sData[i] != null) {
				if (nCount++ > 0) {
					sbSplit.append(sToken);
				}
				sbSplit.append(isTrim ? sData[i].trim() : sData[i]);
			}
		}
		sbSplit.append(sAfter);
		return sbSplit.toString();
	}

	public static String getArrayJoin(String[] sData, String sToken, String sBefore, String sAfter) throws Exception {
		return getArrayJoin(sData, sToken, sBefore, sAfter, true);
	}

	public static String getArrayJoin(String[] sData, String sToken) throws Exception {
		return getArrayJoin(sData, sToken, "", "");
	}

	public static String getArrayJoin(String[] sData, String sToken, int nStart, int nLen) throws Exception {
		if (sData == null || nStart >= sData.length || nLen < 1) {
			return "";
		}
		nLen = XNum.min(nLen, (sData.length - nStart));
		String[] sOutput = new String[nLen];
		for (int i = 0; i < nLen; i++) {
			sOutput[i] = sData[nStart + i];
		}
		return getArrayJoin(sOutput, sToken, "", "");
	}

	public static String getArrayJoin(String[] sData, String sToken, int nStart) throws Exception {
		return getArrayJoin(sData, sToken, nStart, sData.length - nStart);
	}

	/**
	 * 메세지분할(개행문자)
	 * @param sMessage 분할대상문자열
	 * @param nLen 제한문자열크기
	 * @param sSepr 줄구분문자열(null이면 개행문자)
	 * @return 분할메세지
	 */
	public static String splitMessage(String sMessage, int nLen, String sSepr) throws Exception {
		if (sMessage == null) {
			return "";
		}
		if (nLen < 1 || sMessage.length() <= nLen) {
			return sMessage;
		}
		if (sSepr == null) {
			sSepr = "\n";
		}
		if (nLen < 10) {
			nLen = 66;
		}
		String sId = strings[40];

		// 라인파싱
		String[] sOutput = split(sMessage, sSepr);

		// 라인처리(줄처리)
		for (int i = 0; i < sOutput.length; i++) {
			sOutput[i] = wrapLines(sOutput[i], sId, nLen, sSepr);
		}

		// 문자열조합
		return getArrayJoin(sOutput, sSepr);
	}

	// 라인처리(줄처리)
	private static String wrapLines(String sMessage, String sId, int nLen, String sSepr) throws Exception {
		StringBuffer sbResult = new StringBuffer();
		int nStart = 0;
		int nEnd = 0;
		int nLast = sMessage.length();
		while (true) {
			nEnd = nStart + nLen; // 시작위치에서 nLen번째 문자위치
			if (nEnd < nLast) {
				for (int i = nEnd; i < nLast; i++) { // 해당위치에서 뒤쪽으로 검색
					if (sId.indexOf(sMessage.charAt(i)) > (-1)) { // 구분문자가 있으면
						nEnd = i + 1; // 구분문자 다음부터 잘라냄
						break;
					}
				}
			}
			if (sbResult.length() > 0) {
				sbResult.append(sSepr);
			}
			if (nEnd >= nLast) { // 끝에 도달하면 남은문자열 추가후 종료
				sbResult.append(sMessage.substring(nStart));
				break;
			} else {
				sbResult.append(sMessage.substring(nStart, nEnd));
			}
			nStart = nEnd;
		}
		return sbResult.toString();
	}

	/**
	 * 예외오류문장만들기
	 * 
	 * @param eSource 예외오류
	 * @param boStackTrace StackTrace포함여부
	 * @param nStackCnt 최대StackTrace횟수
	 * @return 오류메세지
	 */
	public static String getExceptionMessage(Throwable eSource, boolean boStackTrace, int nStackCnt) {
		try {
			Throwable eLast = eSource;
			while (eLast.getCause() != null) {
				eLast = eLast.getCause();
			}

			// Get Exception Message
			String sMessage = splitMessage(getString(eLast.getMessage()), 0, null);
			if (sMessage.equals("")) {
				sMessage = add(strings[51], eLast.getClass().getName(), strings[49]);
			}

			if (!(eLast instanceof XWorkException)) { // Only Exception
				sMessage = sMessage + strings[48] + eLast.getClass().getName() + "";
			}
			if (boStackTrace) { // Make StackTrace
				StringBuffer sbMessage = new StringBuffer("\n");
				StackTraceElement[] elements = eLast.getStackTrace();
				int nMax = nStackCnt;
				nMax = (nMax < elements.length ? nMax : elements.length);
				for (int i = 0; i < nMax; i++) {
					String sName = (elements[i].getClassName().startsWith(strings[50]) ? elements[i].getClassName().substring(10) : elements[i].getClassName());
					sbMessage.append("\n").append("").append(sName).append("").append(
							elements[i].getLineNumber()).append("");
				}
				return new StringBuffer(sMessage).append(sbMessage).toString();
			} else {
				return new StringBuffer(sMessage).append("\n").toString();
			}
		} catch (Exception e) {
			return strings[52] + e.getMessage();
		}
	}

	/**
	 * 예외오류문장만들기
	 * 
	 * @param e 예외오류
	 * @return 오류메세지
	 */
	public static String getExceptionMessage(Exception e) {
		try {
			// Get Exception Message(최하위메세지로)
			Throwable eLast;
			for (eLast = e; eLast.getCause() != null; eLast = eLast.getCause()) {
			}
			if (eLast == null) {
				return strings[43];
			}

			String sMessage = eLast.toString().trim();
			String sMessAdd = (eLast.getMessage() == null ? "" : eLast.getMessage().trim());

			// 메세지가 toString에 포함되지 않은 경우 추가
			if (sMessAdd.length() > 0 && !(sMessage.endsWith(sMessAdd))) {
				sMessage = sMessage + "" + sMessAdd;
			}
			return sMessage;
		} catch (Exception e2) {
			return strings[42];
		}
	}

	/**
	 * x 값을 y 로 나눈몫을 올림하여 구한다 : x/y
	 * @param x 나눗셈의 분자(피제수)
	 * @param y 나눗셈의 분모(제수)
	 * @return x/y
	 */
	public static int division(int x, int y) throws Exception {
		if (x != 0 && y != 0) {
			return (x % y == 0 ? x / y : (x / y) + 1);
		} else {
			return 0;
		}
	}

	/**
	 * HashMap데이터결합(HashMap)
	 * 
	 * @param Target HashMap 추가될HashMap(Target과 Key가 일치할경우 Source의 값으로 변경)
	 * @param Source HashMap 추가할데이터HashMap
	 * @return HashMap result HashMap객체(Target+Source)
	 */
	public static HashMap addMapData(HashMap Target, HashMap Source) throws Exception {
		if (Target == null) {
			return (Source == null ? null : new HashMap(Source)); // hashMap.clone동일
		} else {
			if (Source == null) {
				return Target;
			} else {
				Object[] oKeys = Source.keySet().toArray();
				for (int i = 0; i < oKeys.length; i++) {
					Target.put(oKeys[i], Source.get(oKeys[i]));
				}
				return Target;
			}
		}
	}

	/**
	 * int[]포함여부(int[]배열이안에nData를포함했는지 확인한다.)
	 * @param iData int[]배열
	 * @param nData 비교대상값(int)
	 * @return boolean(포함여부)
	 */
	public static boolean isInArray(int[] iData, int nData) {
		if (iData == null) {
			return false;
		} else {
			int nFind = inArray(iData, nData);
			if (nFind > (-1)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * char[]포함여부
	 * @param cData char[]배열
	 * @param cFind 비교대상값(char)
	 * @return boolean(포함여부)
	 */
	public static boolean isInArray(char[] cData, char cFind) {
		if (cData == null) {
			return false;
		} else {
			for (int i = 0; i < cData.length; i++) {
				if (cData[i] == cFind) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 문자열배열포함여부(문자열배열이 안에sData를포함했는지 확인한다.)
	 * @param sArgs 문자열배열
	 * @param sData 비교대상값(trim후 비교)
	 * @param nPos 비교시작위치
	 * @return boolean(포함여부)
	 */
	public static boolean isInArray(String[] sArgs, String sData, int nPos) {
		if (sArgs == null) {
			return false;
		}
		for (int i = nPos; i < sArgs.length; i++) {
			if (!(sArgs[i] == null) && sArgs[i].trim().equals(sData.trim())) { // 일치하면 true 반환
				return true;
			}
		}
		return false;
	}

	public static boolean isInArray(String[] sArgs, String sData) {
		return isInArray(sArgs, sData, 0);
	}

	/**
	 * Object[]포함여부(Object[]배열이안에oData를포함했는지 확인한다.)
	 * @param oArgs Object[]배열
	 * @param oData Object비교
	 * @return boolean(포함여부)
	 */
	public static boolean isInArray(Object[] oArgs, Object oData) {
		if (oArgs == null) {
			return false;
		}
		for (int i = 0; i < oArgs.length; i++) {
			if (!(oArgs[i] == null) && oArgs[i].equals(oData)) { // 일치하면 true 반환
				return true;
			}
		}
		return false;
	}	

	/**
	 * 배열포함위치얻기(int[]값을찾는다.)
	 * @param iData int[]배열
	 * @param nData 비교대상값(int)
	 * @param nNotFound 못찾았을때반환값
	 * @return 포함위치
	 */
	public static int inArray(int[] iData, int nData, int nNotFound) {
		for (int i = 0; i < iData.length; i++) {
			if (iData[i] == nData) { // 찾으면 위치 반환
				return i;
			}
		}
		return nNotFound;
	}

	public static int inArray(int[] iData, int nData) {
		return inArray(iData, nData, -1);
	}

	/**
	 * 배열포함위치얻기
	 * @param cData char[]배열
	 * @param cFind 비교대상값(char)
	 * @param nNotFound 못찾았을때반환값
	 * @return 포함위치
	 */
	public static int inArray(char[] cData, char cFind, int nNotFound) {
		for (int i = 0; i < cData.length; i++) {
			if (cData[i] == cFind) { // 찾으면 위치 반환
				return i;
			}
		}
		return nNotFound;
	}

	public static int inArray(char[] cData, char cFind) {
		return inArray(cData, cFind, -1);
	}

	/**
	 * 문자열배열포함위치얻기
	 * @param sArgs 문자열배열
	 * @param sData 비교대상값(문자열)
	 * @param nNotFound 못찾았을때반환값
	 * @return 포함위치
	 */
	public static int inArray(String[] sArgs, String sData, int nNotFound) {
		for (int i = 0; i < sArgs.length; i++) {
			if (!(sArgs[i] == null) && sArgs[i].trim().equals(sData.trim())) { // 찾으면 위치 반환
				return i;
			}
		}
		return nNotFound;
	}

	public static int inArray(String[] sArgs, String sData) {
		return inArray(sArgs, sData, -1);
	}

	/**
	 * 문자열배열포함위치얻기(포함된문자열위치)
	 * @param sArgs 문자열배열
	 * @param sData 비교대상값(문자열)
	 * @param nNotFound 못찾았을때반환값
	 * @return 포함위치
	 */
	public static int inArrayIndexOf(String[] sArgs, String sData, int nNotFound) {
		for (int i = 0; i < sArgs.length; i++) {
			if (!(sArgs[i] == null) && sArgs[i].trim().indexOf(sData.trim()) >= 0) {
				return i;
			}
		}
		return nNotFound;
	}

	public static int inArrayIndexOf(String[] sArgs, String sData) {
		return inArrayIndexOf(sArgs, sData, -1);
	}

	/**
	 * int[]값얻기(String[] -> int[])
	 * @param sArgs 문자열배열
	 * @return 변환된int[]배열
	 */
	public static int[] getIntArray(String[] sArgs) {
		int[] nReturn = new int[(sArgs.length)];
		for (int i = 0; i < sArgs.length; i++) {
			try {
				nReturn[i] = (int) XNum.parseLong(sArgs[i]);
			} catch (Exception e) {
				nReturn[i] = 0;
			}
		}
		return nReturn;
	}

	/**
	 * 문자열자르기(좌측제거문자)
	 * @param sSource
	 * @param cArg1
	 * @return
	 */
	public static String trimL(String sSource, char cArg1) {
		if (sSource == null) {
			return "";
		} else {
			char[] cAry = sSource.toCharArray();
			for (int i = 0; i < cAry.length; i++) {
				if (cAry[i] != cArg1) {
					return sSource.substring(i);
				}
			}
			return "";
		}
	}

	/**
	 * 문자열자르기(우측제거문자)
	 * @param sSource
	 * @param cArg1
	 * @return
	 */
	public static String trimR(String sSource, char cArg1) {
		if (sSource == null) {
			return "";
		} else {
			char[] cAry = sSource.toCharArray();
			for (int i = cAry.length - 1; i >= 0; i--) {
				if (cAry[i] != cArg1) {
					return sSource.substring(0, i + 1);
				}
			}
			return "";
		}
	}

	/**
	 * 문자열자르기(양측제거문자)
	 * @param sSource
	 * @param cArg1
	 * @return
	 */
	public static String trim(String sSource, char cArg1) {
		if (sSource == null) {
			return "";
		} else {
			char[] cAry = sSource.toCharArray();
			int nPos = 0;
			int nLen = cAry.length - 1;
			while (nPos < cAry.length && cAry[nPos] == cArg1) {
				nPos++;
			}
			while (nLen >= 0 && cAry[nLen] == cArg1) {
				nLen--;
			}
			if (nLen >= nPos) { // index
				return sSource.substring(nPos, nLen + 1);
			} else {
				return "";
			}
		}
	}

	/**
	 * 서버 IP Address얻기
	 * 
	 * @param sHostName 호스트명(null이면 로컬호스트명)
	 * @return String Server IP Address
	 */
	public static String getLocalIP(String sHostName) {
		StringBuffer sbIpAddress = new StringBuffer();
		try {
			if (sHostName == null) {
				sHostName = getLocalName();
			}
			InetAddress[] ips = InetAddress.getAllByName(sHostName);
			sbIpAddress.append(ips[0].getHostAddress());
			for (int i = 1; i < ips.length; i++) {
				sbIpAddress.append("").append(ips[i].getHostAddress());
			}
		} catch (Exception e) {
			sbIpAddress.append(strings[21]);
			debugEvent(e);
		}
		return sbIpAddress.toString();
	}

	/**
	 * 서버호스트명
	 */
	public static String getLocalName() {
		try {
			InetAddress localAddr = InetAddress.getLocalHost();
			return localAddr.getHostName();
		} catch (Exception e) {
			debugEvent(e);
			return strings[21];
		}
	}

	/**
	 * EAN Code(검증코드는 '.' 위치에 적용) 100.0000.00.000 => D:7,S:12
	 * 
	 * @param sCode 대상EAN문자열
	 * @param isValidation 검증문자열복구여부(true:원본값EAN Code에서재조합, false:EAN Code만반환)
	 * @return 문자열
	 */
	public static String getEAN(String sCode, boolean isValidation) throws Exception {
		if (isValidation == false) {
			return getEAN(sCode);
		} else {
			char[] cCodes = sCode.toCharArray();
			char cRep = '0'; // 임의로 적용시킬문자
			boolean isPatch = false;
			StringBuffer sbCode = new StringBuffer();
			for (int i = 0; i < cCodes.length; i++) {
				if (cCodes[i] < '0' || cCodes[i] > '9') {
					if (cCodes[i] == '.' && (i == 7 || i == 12)) { // 7 또는 12에 '.'
						isPatch = true;
					} else {
						cCodes[i] = cRep;
					}
				}
				sbCode.append(cCodes[i]);
			}

			// 검증위치가 없을경우원본을반환
			if (isPatch == false) {
				return sCode;
			}

			// 재조합(검증문자열적용)
			String sOption = getEAN(sbCode.toString());
			int nLen = sOption.length();
			return sCode.substring(0, nLen - 1) + sOption.substring(nLen - 1);
		}
	}

	public static String getEAN(String sCode) throws Exception {
		sCode = (sCode == null ? "" : sCode.trim());
		if (sCode.length() < 8) {
			return sCode;
		}
		char[] s = sCode.toCharArray();
		if (s.length > 7 && s[7] == '.') {
			return getEAN8(sCode);
		} else if (s.length > 12 && s[12] == '.') {
			return getEAN13(sCode);
		} else {
			return sCode;
		}
	}

	/**
	 * EAN8(Short code) 100.0000 => D:6,S:7
	 * 
	 * @param sCode 대상EAN 문자열
	 * @return 문자열
	 */
	public static String getEAN8(String sCode) throws Exception {
		sCode = (sCode == null ? "" : sCode.trim());
		if (sCode.length() > 7) {
			sCode = sCode.substring(0, 7);
		} else if (sCode.length() < 7) {
			sCode = getFixLeft(sCode, 7, "");
		}

		// 변수설정
		StringBuffer sbCode = new StringBuffer();
		char[] charB = sCode.toCharArray();
		byte[] byteB = new byte[7];

		// 숫자변환
		for (int i = 0; i < 7; i++) {
			if (charB.length > i && charB[i] >= '0' && charB[i] <= '9') {
				byteB[i] = (byte) (charB[i] - '0');
			} else {
				byteB[i] = 0;
			}
			sbCode.append(byteB[i]);
		}

		// 검증코드(10-([홀수자리합*3]+[짝수자리합])%10)
		int nSum10 = (byteB[0] + byteB[2] + byteB[4] + byteB[6]) * 3 + byteB[1] + byteB[3] + byteB[5];
		nSum10 = 10 - nSum10 % 10;
		if (nSum10 >= 10) {
			nSum10 = 0;
		}
		return sbCode.append(nSum10).toString();
	}

	public static String getEAN8(long nCode) throws Exception {
		return getEAN8(String.valueOf(nCode));
	}

	/**
	 * EAN13(Long code) 100.0000.00.000 => D:12,S:13
	 * 
	 * @param sCode 대상EAN 문자열
	 * @return 문자열
	 */
	public static String getEAN13(String sCode) throws Exception {
		sCode = (sCode == null ? "" : sCode.trim());
		if (sCode.length() > 12) {
			sCode = sCode.substring(0, 12);
		} else if (sCode.length() < 12) {
			sCode = getFixLeft(sCode, 12, "");
		}

		// 변수설정
		StringBuffer sbCode = new StringBuffer();
		char[] charB = sCode.toCharArray();
		byte[] byteB = new byte[12];

		// 숫자변환
		for (int i = 0; i < 12; i++) {
			if (charB.length > i && charB[i] >= '0' && charB[i] <= '9') {
				byteB[i] = (byte) (charB[i] - '0');
			} else {
				byteB[i] = 0;
			}
			sbCode.append(byteB[i]);
		}

		// 검증코드(10-([홀수자리합]+[짝수자리합*3])%10)
		int nSum10 = (byteB[1] + byteB[3] + byteB[5] + byteB[7] + byteB[9] + byteB[11]) * 3 + byteB[0] + byteB[2] + byteB[4] + byteB[6] + byteB[8]
				+ byteB[10];
		nSum10 = 10 - nSum10 % 10;
		if (nSum10 >= 10) {
			nSum10 = 0;
		}
		return sbCode.append(nSum10).toString();
	}

	public static String getEAN13(long nCode) throws Exception {
		return getEAN13(String.valueOf(nCode));
	}

	/**
	 * 문자사이에 특정 문자열을 넣은 문자열을 반환
	 * 
	 * @param sValue 원본문자열
	 * @param sIns 문자간삽입문자열
	 * @return 문자열
	 */
	public static String insertWordGap(String sValue, String sIns) {
		if (sValue == null || sIns == null || sIns.equals("")) {
			return sValue;
		} else {
			StringBuffer sbReturn = new StringBuffer();
			int nLen = sValue.length();
			for (int i = 0; i < nLen; i++) {
				if (sbReturn.length() > 0) { // 최초문자앞에는 붙이지않음
					sbReturn.append(sIns);
				}
				sbReturn.append(sValue.substring(i, i + 1));
			}
			return sbReturn.toString();
		}
	}

	public static String insSpace(String sValue) {
		return insertWordGap(sValue, " ");
	}

	/**
	 * 문자사이에 특정 개수의 공백을 넣어서 반환
	 * 
	 * @param sValue 원본문자열
	 * @param nCnt 공백개수
	 * @return 문자열
	 */
	public static String insSpace(String sValue, int nCnt) {
		return insertWordGap(sValue, nCnt < 2 ? " " : string(" ", nCnt));
	}

	/**
	 * String문자열Parser
	 * @param sValue 파싱할문자열
	 * @param sToken 파싱시구분자
	 * @param nPos 위치값(0부터)
	 * @return 일치파싱문자열
	 */
	public static String getAttr(String sValue, String sToken, int nPos) throws Exception {
		String[] sReturn = split(sValue, sToken);

		// 값설정
		if (nPos < 0 || nPos >= sReturn.length) {
			return null;
		} else {
			return (sReturn[nPos] == null ? null : sReturn[nPos].trim());
		}
	}

	public static String getAttr(String sValue, int nPos) throws Exception {
		return getAttr(sValue, "", nPos);
	}

	/**
	 * ProjectName을제외한클래스명얻기
	 * 
	 * @param Obj 대상객체
	 * @param sProjectName 제거할프로젝트명(앞부분)
	 * @return Short클래스이름
	 */
	public static String getPrjClassName(Object Obj, String sProjectName) throws Exception {
		String sName = Obj.getClass().getName();
		if (sName.startsWith(sProjectName)) {
			sName = sName.substring(sProjectName.length());
		}
		return sName;
	}

	/**
	 * 클래스존재확인
	 * 
	 * @param sClassName 클래스명
	 * @return boolean(true:클래스있음, false:클래스없음)
	 */
	public static boolean isClassName(String sClassName) {
		try {

			// 클래스조회
			Class.forName(resolveClassName(sClassName));
		} catch (ClassNotFoundException e) {
			return false;
		} catch (Exception e) {
			debugEvent(e);
		}
		return true;
	}

	/**
	 * ClientMode 여부 확인
	 * @return 클라이언트모드여부
	 */
	public static boolean isClientMode() {
		if (clientModeCache == (-1)) {
			clientModeCache = (isClassName(strings[41]) ? (byte) 1 : (byte) 0);
		}
		return (clientModeCache == 1 ? true : false);
	}

	/**
	 * 서비스메세지IPParse
	 * 
	 * @param sIP IP[:Port]목록문자열
	 * @param nDefaultPortNo Port를설정하지않을경우 사용할 기본Port번호
	 * @return 파싱한문자열배열{IP, Port, IP, Port, ...}
	 */
	public static String[] getParseIP(String sIP, int nDefaultPortNo) {
		if (sIP == null || sIP.trim().length() < 1) {
			return null;
		} else {
			String[] aReturn = null;
			try {
				String[] aIPs = sIP.split(strings[1]);
				String[] aIPPort = null;
				String[] aIP = null;
				int nUsePort = nDefaultPortNo;
				String sUseIP = null;
				for (int i = 0; i < aIPs.length; i++) {
					aIPPort = aIPs[i].split(strings[39]);
					aIP = aIPPort[0].split(strings[26]);
					nUsePort = (aIPPort.length > 1 ? Integer.parseInt(aIPPort[1]) : nDefaultPortNo);
					sUseIP = null;
					if (!XNum.isNumberValue(aIP[aIP.length - 1])) { // Domain Name
						sUseIP = aIPPort[0];
					} else {
						// IP Address
						sUseIP = new StringBuffer().append(Integer.parseInt(aIP[0])).append("").append(Integer.parseInt(aIP[1])).append("").append(
								Integer.parseInt(aIP[2])).append("").append(Integer.parseInt(aIP[3])).toString();
					}
					aReturn = addArray(aReturn, new String[] { sUseIP, String.valueOf(nUsePort) });
				}
				return aReturn;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Key자동생성
	 * 
	 * @param nSize len
	 * @param nCase 처리코드(1:대문자, 2:소문자, 4:문자셋변경)
	 * @return 값
	 */
	public static String getPassword(int nSize, int nCase) throws Exception {
		if (nSize < 3 || nSize > 20) {
			nSize = 3;
		}
		Thread.sleep(9); // 0.009초쉬기
		Random rnFrom = new SecureRandom();
		StringBuffer sbRnd = new StringBuffer();
		nSize = nSize + 1;
		do {
			sbRnd.append(rnFrom.nextLong());
		} while (sbRnd.length() <= nSize * 2);
		String sRnd = sbRnd.toString().replace('-', '1').replace('.', '9');
		sbRnd = new StringBuffer();
		char[] cRnd = (nCase == 4 ? strings[19].toCharArray() : strings[20].toCharArray());
		int nPos = 0;
		for (int i = 0; i < (nSize) * 2; i += 2) {
			nPos = Integer.parseInt(sRnd.substring(i, i + 2)) % (cRnd.length);
			sbRnd.append(cRnd[nPos]);
		}

		// 대문자처리
		if (nCase == 1) {
			return sbRnd.substring(1).toUpperCase();

			// 소문자처리
		} else if (nCase == 2) {
			return sbRnd.substring(1).toLowerCase();

			// 원본처리
		} else {
			return sbRnd.substring(1);
		}
	}

	/**
	 * 현재 VM의 메모리 사용량 (byte)
	 * @return
	 */
	public static long getMemoryUse() {
		Runtime r = Runtime.getRuntime();
		return (r.totalMemory() - r.freeMemory()); // 현재메모리 - 남은메모리
	}

	/**
	 * 최대 메모리를 MAX로 보았을때 남은 메모리량 (byte)
	 * @return
	 */
	public static long getMemoryFree() {
		Runtime r = Runtime.getRuntime();
		long use = r.totalMemory() - r.freeMemory();
		if (use > maxUseMemory) {
			maxUseMemory = use;
		}
		return (r.maxMemory() - use); // 최대메모리 - 사용중메모리
	}

	/**
	 * JVM에 설정된 최대 메모리 사용량 (byte)
	 * @return
	 */
	public static long getMemoryTotal() {
		Runtime r = Runtime.getRuntime();
		return r.maxMemory();
	}

	/**
	 * 메모리 부족확인
	 * @return
	 */
	public static boolean isMemoryLow(long minLimitMem) {
		long GarbageLimit = 5000000L;
		long freeMem = getMemoryFree() - minLimitMem;
		if (freeMem < GarbageLimit) {
			return true;
		}
		return false;
	}

	public static void checkMemoryLow(long minLimitMem, String sFunction) throws Exception {
		if (isMemoryLow(minLimitMem)) {

			// Low Memory
			String sErr = add(XLang.cls(strings[70]), strings[72], sFunction, strings[71], XNum.formatNum(getMemoryFree() / 1000L), strings[69]);
			throw new XWorkException(sErr);
		}
	}

	/**
	 * 대만: 거류증번호규칙검증
	 * 
	 * @param sResidentNo 거류증번호
	 * @param isError 판별불가일경우리턴값
	 * @return 검증결과(오류true, 정상false)
	 */
	public static boolean isCheckTWRCErr(String sResidentNo, boolean isError) {
		if (sResidentNo.length() != 10) { // 자리수점검
			return (isError);
		}
		sResidentNo = sResidentNo.toUpperCase();

		// 첫번째문자검사
		byte[] bbBuf = sResidentNo.getBytes();
		if (bbBuf[0] < 65 || bbBuf[0] > 90) {
			return isError;
		}

		// 두번째문자검사
		if (bbBuf[1] < 65 || bbBuf[1] > 90) {
			return isError;
		}
		bbBuf[1] = (byte) (bbBuf[1] - 55);
		bbBuf[1] = (byte) ((bbBuf[1] % 10) + '0');
		sResidentNo = new String(bbBuf);

		// 나머지자리수검사(신분증검증위임)
		return isCheckTWIDErr(sResidentNo, isError);
	}

	/**
	 * 대만: 신분증번호규칙검증
	 * 
	 * @param sPersonId 신분증번호
	 * @param isError 판별불가일경우리턴값
	 * @return 검증결과(오류true, 정상false)
	 */
	public static boolean isCheckTWIDErr(String sPersonId, boolean isError) {
		if (sPersonId.length() != 10) { // 자리수점검
			return (isError);
		}
		sPersonId = sPersonId.toUpperCase();

		// 첫번째문자검사
		byte[] bbBuf = sPersonId.getBytes();
		if (bbBuf[0] < 65 || bbBuf[0] > 90) {
			return isError;
		}

		// 첫번째문자 변환표
		int[] letterCodes = new int[] {10, 11, 12, 13, 14, 15, 16, 17, 34, 18, 19, 20, 21, 22, 35, 23, 24, 25, 26, 27, 28, 29, 32, 30, 31, 33};

		// 검증코드
		int[] bData = new int[11];
		int nSum = 0;
		bData[0] = (letterCodes[bbBuf[0] - 'A']) / 10;
		bData[1] = (letterCodes[bbBuf[0] - 'A']) % 10;
		for (int i = 1; i <= 9; i++) {
			bData[i + 1] = bbBuf[i] - '0';
		}
		nSum = bData[0] + (bData[1] * 9) + bData[10];
		for (int i = 2; i <= 9; i++) {
			nSum += bData[i] * (10 - i);
		}
		if (nSum % 10 != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 대만: 사업자번호검증
	 * 
	 * @param sUnionCd 사업자번호
	 * @param isError 판별불가일경우리턴값
	 * @return 검증결과(오류true, 정상false)
	 */
	public static boolean isCheckTWUCErr(String sUnionCd, boolean isError) {
		if (sUnionCd.length() != 8) { // 자리수점검
			return (isError);
		}
		int[] weights = new int[] {1, 2, 1, 2, 1, 2, 4, 1};

		// 검증(각숫자*가중치의 자리수합이 10의배수)
		char[] cBuf = sUnionCd.toCharArray();
		int nSum = 0;
		for (int i = 0; i < weights.length; i++) {
			if (cBuf[i] < '0' || cBuf[i] > '9') {
				return isError;
			}
			int n = (cBuf[i] - '0') * weights[i];
			nSum += n / 10 + n % 10;
		}
		if (nSum % 10 != 0) {
			if (cBuf[6] == '7' && nSum % 10 == 9) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 일련번호숨기기(*)타입
	 * 
	 * @param sPersonId 신분증번호
	 * @param cCustom 숨김문자
	 * @param nStart 시작위치(1부터)
	 * @param nLen 길이
	 * @return 결과
	 */
	public static String hideId(String sPersonId, char cCustom, int nStart, int nLen) {
		if (sPersonId == null || nStart < 1 || nLen < 1 || nStart > sPersonId.length()) {
			return sPersonId;
		}
		StringBuffer sbResult = new StringBuffer(sPersonId.substring(0, nStart - 1));
		if (sPersonId.length() < (nStart + nLen)) {
			sbResult.append(string(cCustom, sPersonId.length() - nStart + 1));
		} else {
			sbResult.append(string(cCustom, nLen));
			sbResult.append(sPersonId.substring((nStart + nLen) - 1));
		}
		return sbResult.toString();
	}

	/**
	 * 일련번호숨기기(*)타입
	 * 
	 * @param sPersonId 신분증번호
	 * @return 결과
	 */
	public static String hideIdTW(String sPersonId) {
		return hideId(sPersonId, '*', 7, 4);
	}

	public static String mapToString(Map hmData, String sSepr) throws Exception {
		if (hmData == null) {
			return strings[18];
		}
		if (sSepr == null) {
			sSepr = "\n";
		}

		// 문자열출력(Value)
		StringBuffer sbResult = new StringBuffer();
		Object[] oNames = hmData.keySet().toArray();
		Arrays.sort(oNames);
		Object oName;
		for (int i = 0; i < oNames.length; i++) {
			oName = oNames[i];
			if (sbResult.length() > 1) { // 최초
				sbResult.append(sSepr);
			}
			sbResult.append(oName).append("").append(hmData.get(oName));
		}
		return sbResult.toString();
	}

	/**
	 * 쉘명령어 수행
	 * raw: p = Runtime.getRuntime().exec("/usr/bin/sh myScript")
	 * ext: 쉘실행Class가 있으면 해당Class로 수행
	 * 
	 * @param sCommandLine 명령어입력행
	 * @return 프로세스
	 */
	public static Process exeCommand(String sCommandLine) throws Exception {
		if (sCommandLine == null) {
			return null;
		}

		Process process;
		sCommandLine = sCommandLine.trim();
		if (isClassName(strings[54])) {
			Class cm = Class.forName(strings[54]);
			if (commandArgClass == null) {
				commandArgClass = loadClass(strings[56]);
			}
			Constructor ctor = cm.getConstructor(commandArgClass);
			String[] cmdarray = splitCommandLine(sCommandLine);
			Object shell = ctor.newInstance(new Object[] { cmdarray });
			process = (Process) doClassMethod(shell, strings[55], null);
		} else {
			process = Runtime.getRuntime().exec(sCommandLine);
		}
		return process;
	}

	private static String[] splitCommandLine(String value) throws Exception {
		String[] sReturn = null;
		String sTmp = value.trim();

		// TOKEN분리
		do {
			int nChar = (sTmp.startsWith("") == true ? '"' : ' ');
			int nLocal = (nChar == ' ' ? 0 : 1); // 따옴표이면 두글자째부터
			int nBlank = sTmp.indexOf(nChar, nLocal);
			if (nBlank < 1) { // 마지막토큰
				sReturn = addArray(sReturn, sTmp);
				return sReturn;
			}
			sReturn = addArray(sReturn, sTmp.substring((nChar == ' ' ? 0 : 1), nBlank));
			sTmp = sTmp.substring(nBlank + 1).trim();
		} while (sTmp.length() >= 1);
		return sReturn;
	}

	/**
	 * 문자열분할(고정길이)
	 * 
	 * @param sValue 분할문자열
	 * @param nLen 고정길이
	 * @return 결과문자열[Array]
	 */
	public static String[] getStringArray(String sValue, int nLen) throws Exception {
		if (nLen < 1 || sValue == null) {
			return null;
		} else {
			String[] aRows = sValue.split(strings[22]);
			String[] aOutput = null;
			String sRow = null;
			String sCut = null;

			// 행처리
			for (int i = 0; i < aRows.length; i++) {
				sRow = aRows[i].trim();
				if (sRow.length() < 1) {
					aOutput = addArray(aOutput, "");
				} else {
					do {
						sCut = leftC(sRow, nLen).trim();
						aOutput = addArray(aOutput, sCut);
						sRow = sRow.substring(sCut.length()).trim();
					} while (sRow.length() >= 1);
				}
			}
			return aOutput;
		}
	}

	/**
	 * 문자셋변환확인(정상true, 아니면false)
	 * 
	 * @param sValue 확인대상원본
	 * @param sCharSet 변환할문자셋
	 * @return 성공여부(true/false)
	 */
	public static boolean isConvertCharset(String sValue, String sCharSet) throws Exception {
		if (sValue == null || sValue.length() < 1) {
			return true;
		} else {
			return (getCharLen(sValue) == sValue.getBytes(sCharSet).length ? true : false);
		}
	}

	/**
	 * 문자열범위비교
	 * 
	 * @param sMin 최소값
	 * @param sMax 최대값
	 * @param sValue 비교값
	 * @return 값범위여부
	 */
	public static boolean isRange(String sMin, String sMax, String sValue) {
		if (sMin == null || sMax == null || sValue == null) {
			return false;
		} else {
			if (sValue.compareTo(sMin) < 0 || sValue.compareTo(sMax) > 0) {
				return false;
			} else {
				return true;
			}
		}
	}

	public static boolean isRange(int nMin, int nMax, int nValue) {
		if (nValue < nMin || nValue > nMax) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isRange(double dMin, double dMax, double dValue) {
		if (dValue < dMin || dValue > dMax) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isRange(long nMin, long nMax, long nValue) {
		if (nValue < nMin || nValue > nMax) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 객체범위비교(시작값, 끝값, 비교대상값이 Comparable일 경우에만 사용)
	 * 
	 * @param oMin 최소값
	 * @param oMax 최대값
	 * @param oValue 비교값
	 * @return 값범위여부
	 */
	public static boolean isRange(Object oMin, Object oMax, Object oValue) {
		if (oMin == null || oMax == null || oValue == null) {
			return false;
		} else {
			if (!(oMin instanceof Comparable && oMax instanceof Comparable && oValue instanceof Comparable)) {
				return false;
			} else {
				if (((Comparable) oValue).compareTo(oMin) < 0 || ((Comparable) oValue).compareTo(oMax) > 0) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * 개행문자(줄바꿈)
	 * 
	 * @param nCount 개수(0일경우"")
	 * @return 개행문자(줄바꿈)
	 */
	public static String getNewLine(int nCount) {
		if (nCount < 1) {
			return "";
		}

		// Windows System
		String ls = (isWINDOWS ? strings[0] : "\n");
		return string(ls, nCount);
	}

	/**
	 * 전자메일규칙검증
	 * 
	 * @param sEmail 전자메일주소
	 * @return boolean
	 */
	public static boolean isEMailStyle(String sEmail) {
		try {
			if (sEmail == null || sEmail.trim().length() < 5) {
				return false;
			}
			int nPos = sEmail.indexOf('@');
			if (nPos < 1) {
				return false;
			}
			String[] sHost = sEmail.split(strings[25]);
			String[] sDomain = sHost[1].split(strings[26]);
			return (sDomain.length >= 2 ? true : false);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 일치위치얻기(String객체에서 sData 첫번째 일치위치얻기)
	 * @param sValue String객체
	 * @param sData 일치정규식문자열
	 * @return 일치시작위치, 없으면 -1반환
	 */
	public static int indexOf(String sValue, String sData) {
		if (sValue == null || sValue.length() < 1) {
			return (-1);
		} else {
			String[] aResult = sValue.split(sData, -1);
			return (aResult.length > 1 ? aResult[0].length() : -1);
		}
	}

	/**
	 * 시스템전표번호확인
	 * 
	 * @param sDocumentNoAll 전표번호
	 * @param sSystemCd 시스템코드
	 * @return 전표번호형식여부
	 */
	public static boolean isSysListNo(String sDocumentNoAll, String sSystemCd) {
		if (sDocumentNoAll == null || sSystemCd == null || sDocumentNoAll.length() != (14 + sSystemCd.length()) || !sDocumentNoAll.startsWith(sSystemCd)) {
			return false;
		} else {
			String[] aList = sDocumentNoAll.substring(sSystemCd.length()).split(strings[53]);
			if (aList.length != 2) {
				return false;
			}
			if (aList[0].length() == 8 && aList[1].length() == 5) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 아스키코드(int=>char)
	 * 
	 * @param nCode
	 * @return
	 */
	public static char ASCII(int nCode) {
		return (char) nCode;
	}

	public static char[] ASCII(int nCode1, int nCode2) {
		char[] cCodes = new char[2];
		cCodes[0] = ASCII(nCode1);
		cCodes[1] = ASCII(nCode2);
		return cCodes;
	}

	public static char[] ASCII(String sCodeArray) {
		String[] sData = (sCodeArray.indexOf(',') > 0 ? sCodeArray.split(strings[2])
				: sCodeArray.split(strings[1]));
		char[] cCodes = new char[(sData.length)];
		for (int i = 0; i < cCodes.length; i++) {
			cCodes[i] = ASCII(getInt(sData[i]));
		}
		return cCodes;
	}

	/**
	 * 대상Class내의 리소스URL얻기
	 * 
	 * @param sFilePath 대상리소스명
	 * @param isError 리소스가 없을경우 예외발생여부
	 * @return URL
	 */
	public static URL getResource(String sFilePath, boolean isError) throws Exception {
		if (sFilePath == null) {
			if (isError) {
				throw new Exception(XLet.strings[34]);
			}
			return null;
		}
		sFilePath = (sFilePath.replaceAll(XLet.strings[35], "")).trim();
		URL url = null;
		try {
			url = (new XLet()).getClass().getResource(sFilePath);
		} catch (Exception eg) {
			url = null;
		}
		if (url == null && isError) { // 리소스없음
			throw new Exception((new StringBuffer(XLet.strings[36])).append(sFilePath).toString());
		}
		return url;
	}

	public static URL getResource(String sFilePath) throws Exception {
		return getResource(sFilePath, true);
	}

	/**
	 * ID부분의 데이터를 잘라낸다
	 * 
	 * @param sArgs 원본문자열
	 * @param nIndex 검색시작 index
	 * @param sBegin 시작ID 정규식
	 * @param sEnd 끝ID 정규식
	 * @return 시작ID와 끝ID 사이 문자열
	 */
	public static String getIdString(String sArgs, int nIndex, String sBegin, String sEnd) {
		if (sArgs == null || nIndex < 0 || sBegin == null) {
			return "";
		}
		Pattern bp = Pattern.compile(sBegin);
		Matcher bm = bp.matcher(sArgs);
		if (!bm.find(nIndex)) { // 해당index부터 시작ID 정규식 검색
			return "";
		}
		if (sEnd == null || sEnd.trim().length() < 1) { // 끝ID가 없을경우
			return sArgs.substring(bm.end()); // 시작ID이후 문자열반환
		}
		Pattern ep = Pattern.compile(sEnd);
		Matcher em = ep.matcher(sArgs);
		if (!em.find(bm.end())) { // 시작ID이후에서 끝ID 정규식 검색
			return sArgs.substring(bm.end()); // 끝ID가없으면시작ID이후 반환
		}
		return sArgs.substring(bm.end(), em.start());
	}

	public static String getIdString(String sArgs, int nIndex, String sCaseId, String sRdr, String sTail, String sEnd) {
		// id에 해당하는 정규식
		String sBegin_R = getIdRegex(sCaseId, sRdr, sTail);
		return getIdString(sArgs, nIndex, sBegin_R, sEnd);
	}

	/**
	 * ID문자열로 정규식을 만든다
	 * 
	 * @param sCaseId 앞부분문자열
	 * @param sRdr 대소문자무시문자열
	 * @param sTail 뒷부분문자열
	 * @return String 정규식
	 */
	public static String getIdRegex(String sCaseId, String sRdr, String sTail) {
		if (XSystem.stkFlagE) { // 시스템플래그설정시 원본반환
			return sCaseId;
		}
		StringBuffer sReturn = new StringBuffer("");
		char[] charSet = new char[] {}; // 앞에 '\\'를 붙일 문자
		// 앞부분
		if (sCaseId != null && sCaseId.trim().length() > 0) {
			char[] b = sCaseId.trim().toCharArray();
			for (int i = 0; i < b.length; i++) {
				if (isInArray(charSet, b[i])) {
					sReturn.append('\\');
				}
				sReturn.append(b[i]);
				sReturn.append(strings[4]);
			}
		}
		// 대소문자무시부분
		if (sRdr != null && sRdr.trim().length() > 0) {
			char[] b = sRdr.trim().toUpperCase().toCharArray();
			for (int i = 0; i < b.length; i++) {
				sReturn.append("");
				if (b[i] == '[' || b[i] == ']') { // 괄호문자 처리
					sReturn.append('\\');
				}
				sReturn.append(b[i]);
				if (b[i] >= 'A' && b[i] <= 'Z') { // 대문자
					sReturn.append((char) (b[i] + 32)); // 소문자
				}
				sReturn.append("");
			}
		}
		// 뒷부분
		if (sTail != null && sTail.trim().length() > 0) {
			char[] b = sTail.trim().toCharArray();
			for (int i = 0; i < b.length; i++) {
				sReturn.append(strings[4]);
				if (isInArray(charSet, b[i])) {
					sReturn.append('\\');
				}
				sReturn.append(b[i]);
			}
		}
		return sReturn.toString();
	}

	private static String[] strings = new String[77];

	public static final Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// 한글자 문자열만 첫문자를 변환
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x7a;
		return chars;
	}

	// 위치별 키로 문자열 복원
	private static String unscrambleChars(char[] chars) {
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int key;
			switch (i % 5) {
			case 0:
				key = 76;
				break;
			case 1:
				key = 99;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 59;
				break;
			default:
				key = 122;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	static {
		STOP_RUN_ID = unscrambleChars(xorChars(""));
		strings[0] = unscrambleChars(xorChars(""));
		strings[1] = unscrambleChars(xorChars(""));
		strings[2] = unscrambleChars(xorChars(""));
		strings[3] = unscrambleChars(xorChars(""));
		strings[4] = unscrambleChars(xorChars(""));
		strings[5] = unscrambleChars(xorChars(""));
		strings[6] = unscrambleChars(xorChars(""));
		strings[7] = unscrambleChars(xorChars(""));
		strings[8] = unscrambleChars(xorChars(""));
		strings[9] = unscrambleChars(xorChars(""));
		strings[10] = unscrambleChars(xorChars(""));
		strings[11] = unscrambleChars(xorChars(""));
		strings[12] = unscrambleChars(xorChars(""));
		strings[13] = unscrambleChars(xorChars(""));
		strings[14] = unscrambleChars(xorChars(""));
		strings[15] = unscrambleChars(xorChars(""));
		strings[16] = unscrambleChars(xorChars(""));
		strings[17] = unscrambleChars(xorChars(""));
		strings[18] = unscrambleChars(xorChars(""));
		strings[19] = unscrambleChars(xorChars(""));
		strings[20] = unscrambleChars(xorChars(""));
		strings[21] = unscrambleChars(xorChars(""));
		strings[22] = unscrambleChars(xorChars(""));
		strings[23] = unscrambleChars(xorChars(""));
		strings[24] = unscrambleChars(xorChars(""));
		strings[25] = unscrambleChars(xorChars(""));
		strings[26] = unscrambleChars(xorChars(""));
		strings[27] = unscrambleChars(xorChars(""));
		strings[28] = unscrambleChars(xorChars(""));
		strings[29] = unscrambleChars(xorChars(""));
		strings[30] = unscrambleChars(xorChars(""));
		strings[31] = unscrambleChars(xorChars(""));
		strings[32] = unscrambleChars(xorChars(""));
		strings[33] = unscrambleChars(xorChars(""));
		strings[34] = unscrambleChars(xorChars(""));
		strings[35] = unscrambleChars(xorChars(""));
		strings[36] = unscrambleChars(xorChars(""));
		strings[37] = unscrambleChars(xorChars(""));
		strings[38] = unscrambleChars(xorChars(""));
		strings[39] = unscrambleChars(xorChars(""));
		strings[40] = unscrambleChars(xorChars(""));
		strings[41] = unscrambleChars(xorChars(""));
		strings[42] = unscrambleChars(xorChars(""));
		strings[43] = unscrambleChars(xorChars(""));
		strings[44] = unscrambleChars(xorChars(""));
		strings[45] = unscrambleChars(xorChars(""));
		strings[46] = unscrambleChars(xorChars(""));
		strings[47] = unscrambleChars(xorChars(""));
		strings[48] = unscrambleChars(xorChars(""));
		strings[49] = unscrambleChars(xorChars(""));
		strings[50] = unscrambleChars(xorChars(""));
		strings[51] = unscrambleChars(xorChars(""));
		strings[52] = unscrambleChars(xorChars(""));
		strings[53] = unscrambleChars(xorChars(""));
		strings[54] = unscrambleChars(xorChars(""));
		strings[55] = unscrambleChars(xorChars(""));
		strings[56] = unscrambleChars(xorChars(""));
		strings[57] = unscrambleChars(xorChars(""));
		strings[58] = unscrambleChars(xorChars(""));
		strings[59] = unscrambleChars(xorChars(""));
		strings[60] = unscrambleChars(xorChars(""));
		strings[61] = unscrambleChars(xorChars(""));
		strings[62] = unscrambleChars(xorChars(""));
		strings[63] = unscrambleChars(xorChars(""));
		strings[64] = unscrambleChars(xorChars(""));
		strings[65] = unscrambleChars(xorChars(""));
		strings[66] = unscrambleChars(xorChars(""));
		strings[67] = unscrambleChars(xorChars(""));
		strings[68] = unscrambleChars(xorChars(""));
		strings[69] = unscrambleChars(xorChars(""));
		strings[70] = unscrambleChars(xorChars(""));
		strings[71] = unscrambleChars(xorChars(""));
		strings[72] = unscrambleChars(xorChars(""));
		strings[73] = unscrambleChars(xorChars(""));
		strings[74] = unscrambleChars(xorChars(""));
		strings[75] = unscrambleChars(xorChars(""));
		strings[76] = unscrambleChars(xorChars(""));
		{
			version = unscrambleChars(xorChars(""));
			debug = 0;
			debugClass = 0;
			maxUseMemory = 0L;
			JRE_VER = System.getProperty(unscrambleChars(xorChars("")), "");
			LS = System.getProperty(unscrambleChars(xorChars("")));
			OS_NAME = System.getProperty(unscrambleChars(xorChars("")), unscrambleChars(xorChars(""))).trim();
			OS_TYPE = OS_NAME.toLowerCase().indexOf(unscrambleChars(xorChars(""))) >= 0 ? OS_WINDOWS
					: OS_NAME.toLowerCase().indexOf(unscrambleChars(xorChars(""))) >= 0 ? OS_LINUX
							: OS_NAME.toLowerCase().indexOf(unscrambleChars(xorChars(""))) >= 0 ? OS_MAC : OS_OTHER;
			isWINDOWS = OS_TYPE == OS_WINDOWS;
			isLINUX = OS_TYPE == OS_LINUX;
			isOTHER = OS_TYPE == OS_OTHER;
			LOCAL_IP = getLocalIP(null);
			LOCAL_NAME = getLocalName();
			clientModeCache = -1; // StaticVar System변수Cache
		}
	}
}
