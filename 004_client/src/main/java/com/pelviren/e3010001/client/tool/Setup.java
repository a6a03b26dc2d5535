package com.pelviren.e3010001.client.tool;

import com.pelviren.e3010001.client.MainFrame;

/**
 * 설정 도구 시작 - 클라이언트와 같이 시스템을 설정한 뒤 GUI 모드로, "text" 인자가 있으면 문자모드로 SetupFrame을 실행한다.
 * (SetupFrame의 기본값들이 설정을 읽으므로 SetupFrame보다 먼저 설정한다.)
 */
public class Setup {

  public static void main(String[] args) throws Exception {
    MainFrame.setSystem();
    if( args.length>0 && args[0].trim().equalsIgnoreCase("text") )
      SetupFrame.doTextMode();
    else
      SetupFrame.doFrameMode();
  }
}
