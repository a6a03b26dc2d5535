package com.pelviren.e3010001.client.edit;

import com.pelviren.client.XSystem;

/**
 * 응용 시스템 구성 - 화면 기능코드의 기준값과 사용 시스템(모듈) 확인.
 */
public class XLib_sys {

	/** 이 응용 화면들의 기능코드 기준값 */
	public static int BASE = 0;

	/** 회계 시스템 구분 문자 */
	private static final String SYS_ACC = "";

	/**
	 * 로그인 사용자의 사용 시스템에 회계가 포함되어 있는지 여부
	 */
	public static boolean isACC() {
		return XSystem.isCusSys(SYS_ACC);
	}
}
