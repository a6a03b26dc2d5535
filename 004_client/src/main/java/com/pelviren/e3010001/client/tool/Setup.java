package com.pelviren.e3010001.client.tool;

import com.pelviren.client.XSystem;

/**
 * 설정 도구 시작 - 시스템 설정을 읽은 뒤 GUI 모드로, "text" 인자가 있으면 문자모드로 SetupFrame을 실행한다.
 * (SetupFrame의 기본값들이 설정을 읽으므로 SetupFrame보다 먼저 설정한다.)
 */
public class Setup {

  public static void main(String[] args) throws Exception {
    XSystem.setPrjPackageName("com.pelviren");
    XSystem.setProjectVersion("1.0");
    XSystem.loadConfigFile();
    XSystem.setSystemConfig(null);
    if( args.length>0 && args[0].trim().equalsIgnoreCase("text") )
      SetupFrame.doTextMode();
    else
      SetupFrame.doFrameMode();
  }
}
