package com.pelviren.e3010001.client;

import com.pelviren.e3010001.client.tool.SetupFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * DB 종류 선택 리스너 - 선택이 바뀌면 SetupFrame의 기본 사용자를 다시 설정한다.
 */
public final class DbTypeListener implements ActionListener {
  private final SetupFrame frame;

  public DbTypeListener(SetupFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    SetupFrame.updateUser(frame);
  }
}
