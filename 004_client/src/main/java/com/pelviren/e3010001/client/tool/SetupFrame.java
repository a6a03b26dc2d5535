/*
 * Collects database and path settings for a project, through a Swing form or a console menu, and
 * applies them in doSetupConfig. That method connects to the database, checks its version and the
 * required work-path files, creates a user, runs SQL script files, may change the password,
 * patches a server configuration file and rewrites a configuration file. In the form, doSetup
 * schedules the work by method name and starts a repeating timer. Its callback, scanSetupConfig,
 * copies the progress file that XSystemOut writes into a dialog and reacts to the shared static
 * setupState. Text mode checks a settings map with setup false before applying it with setup true.
 */
package com.pelviren.e3010001.client.tool;

import com.pelviren.client.XEvent;
import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XMessage;
import com.pelviren.client.XSql;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XETextArea;
import com.pelviren.client.gui.XDlgTextArea;
import com.pelviren.e3010001.client.DbTypeListener;
import com.pelviren.java.XButton2;
import com.pelviren.java.XComboBox;
import com.pelviren.java.XJFrame;
import com.pelviren.java.XLabel;
import com.pelviren.java.XPanel;
import com.pelviren.java.XScrollPane;
import com.pelviren.java.XTextField;
import com.pelviren.server.XDb;
import com.pelviren.work.XDate;
import com.pelviren.work.XFio;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;
import com.pelviren.work.err.XWorkException;
import com.pelviren.work.tool.XSystemOut;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.util.HashMap;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * 프로젝트 기본설정
 */ 
public class SetupFrame extends XJFrame {
  /**
   * Language table for the two link labels and the language dialog. It is static and reloaded by
   * every constructor call, so a rebuilt frame replaces it for all code in the class.
   */
  private static      XLang           lang =null;    // 다국어 클래스
  /**
   * Language table used for field labels, button text and the messages of doSetup, the choosers
   * and scanSetupConfig.
   */
  private static      XLang           labelLang =null;    // 다국어 클래스
  /**
   * Each item pairs a display name with a type code. getData returns the code, which updateUser,
   * doSetup and the settings map read.
   */
  public              XComboBox       xcDbType =null;                  // DB종류 JComboBox
  public              JTextField      txDbHost = null;
  public              XTextField      txUser = null;
  public              JPasswordField  txPasswd = null;              // DB접속 비밀번호
  public              XTextField      txDbName = null;
  /**
   * doSetup refuses to continue unless this field and txNewPasswd2 hold the same trimmed text.
   */
  public              JPasswordField  txNewPasswd = null;           // 새암호 
  public              JPasswordField  txNewPasswd2 = null;          // 새암호 확인 
  public              JTextField      txWorkPath = null;
  public              JTextField      txServerXml = null;         // 서버설정파일
  /**
   * Only the constructor assigns this. In text mode it stays null, and checkVersion and
   * doSetupConfig test it to choose between a dialog and a console prompt.
   */
  public  static      XMessage   xmsg = null;
  public    XLayout   xlay = null ;
  private   XPanel    panel   = null ;
  private   XScrollPane scrollPane = null;
  private   JButton   setupButton=null ;
  private   JButton   cancelButton=null ;

  /**
   * Font shared by the labels, fields and language combo. setLanguage reads it, so a frame must
   * have been built first.
   */
  private static    Font   uiFont = null;
  /**
   * Key under which the chosen locale index is kept in XSystem.sysParam: the project id plus a
   * fixed suffix. The constructor reads it and setLanguage writes it.
   */
  private static    String langKey = null;
  /**
   * Running x position for the link labels at the bottom right. It moves left by each label's
   * width plus a gap.
   */
  public    int  label_x= 0;
  public    int  label_y= 0;
  public static Color label_color = null;
  public static Font  label_font = null;


/**
 * 생성자
 * @throws Exception - 초기화과정에서 오류발생시. 
 */
public SetupFrame() throws Exception {
  super();

  // The panel sits inside a scroll pane, and all placement goes through the panel's own XLayout,
  // xlay.
  panel = new XPanel() ;
  scrollPane =  new XScrollPane(panel);

  // Both language tables are loaded before any label text is built, because every label below asks
  // them for its text.
  lang = new XLang((byte) 7, strs[210]  ) ;
  labelLang = new XLang((byte) 7, strs[213]  ) ;

  uiFont = new Font(strs[192],Font.PLAIN,XLookFeel.UI_FONT_SIZE);
  label_font = new Font(strs[202],Font.PLAIN,XLookFeel.UI_FONT_SIZE) ;
  label_color = new Color(0,0,255);

  // The stored locale index is applied before any label is created, so all label text comes out in
  // that language. With no stored value, getInt keeps the current locale.
  langKey = XSystem.getProjectId() + strs[196];
  XLang.setLocale( XSystem.sysParam.getInt(langKey, XLang.getLocale()) ) ;

  setTitle( strs[216]);
  this.setResizable(false) ;
  // Closing the window invokes the same named action as the cancel button built below.
  this.addWindowListener( XEvent.getWindowClosing(this, strs[219], null)) ;

  // 입력항목 구성하기 .....

  xlay = panel.xlay ;

  panel.setBackground( new Color(200,200,199) ) ;
  panel.setBackGroundImage(strs[194], 1);

  xlay.setInit(35,35,35,50,true);
  // Keeps the message helper in the static xmsg, which also switches the static setup helpers to
  // dialogs.
  xmsg = XMessage.getSelf(this, XSystem.projectMessageTitle) ;

  scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED)); 
  
  this.getContentPane().add(scrollPane, strs[225]);

  JLabel lb00 = new JLabel(labelLang.wk(strs[217]));
  lb00.setFont(uiFont);
  JLabel lb01 = new JLabel(labelLang.wk(strs[198]));
  lb01.setFont(uiFont);
  JLabel lb02 = new JLabel(labelLang.wk(strs[223]));
  lb02.setFont(uiFont);
  JLabel lb03 = new JLabel(labelLang.wk(strs[222]));
  lb03.setFont(uiFont);
  JLabel lb04 = new JLabel(labelLang.wk(strs[205]));
  lb04.setFont(uiFont);
  JLabel lb05 = new JLabel(labelLang.wk(strs[200]));
  lb05.setFont(uiFont);
  JLabel lb06 = new JLabel(labelLang.wk(strs[203]));
  lb06.setFont(uiFont);
  JLabel lb07 = new JLabel(labelLang.wk(strs[224]));
  lb07.setFont(uiFont);
  JLabel lb08 = new JLabel(labelLang.wk(strs[207]));
  lb08.setFont(uiFont);

  // Every label that starts a row gets lb05's preferred width plus 30, so the field column lines
  // up. lb04 and lb06 are left at natural size because they sit between two fields on one row.
  int lb_height = lb05.getPreferredSize().height;
  int lb_width  = lb05.getPreferredSize().width + 30;

  XLayout.setSize(lb00,lb_width,lb_height) ;
  lb00.setHorizontalAlignment(JLabel.RIGHT);
  XLayout.setSize(lb01,lb_width,lb_height) ;
  lb01.setHorizontalAlignment(JLabel.RIGHT);
  XLayout.setSize(lb02,lb_width,lb_height) ;
  lb02.setHorizontalAlignment(JLabel.RIGHT);
  XLayout.setSize(lb03,lb_width,lb_height) ;
  lb03.setHorizontalAlignment(JLabel.RIGHT);
  XLayout.setSize(lb05,lb_width,lb_height) ;
  lb05.setHorizontalAlignment(JLabel.RIGHT);
  XLayout.setSize(lb07,lb_width,lb_height) ;
  lb07.setHorizontalAlignment(JLabel.RIGHT);
  XLayout.setSize(lb08,lb_width,lb_height) ;
  lb08.setHorizontalAlignment(JLabel.RIGHT);

   // The three entries use the type codes strs[39], strs[34] and strs[32]. updateUser,
   // defaultUser, buildConnectString and the version check in doSetupConfig test these same codes.
   xcDbType = new XComboBox(1, 30);
   xcDbType.addItem(strs[135], strs[39]);
   xcDbType.addItem(strs[109], strs[34]);
   xcDbType.addItem(strs[108], strs[32]);
   // The listener receives this frame. The public static updateUser(SetupFrame) at the end of the
   // class is the only route from outside to the private updateUser.
   xcDbType.addActionListener(new DbTypeListener(this)) ; 

  // The host and user defaults match the ones inputSetup starts from. strs[38] is what defaultUser
  // returns for the first type.
  txDbHost = new JTextField(strs[106], XLayout.convertWidth(10));
  txDbHost.setFont(uiFont);
  txUser = new XTextField(strs[38], XLayout.convertWidth(10), 30);
  txUser.setFont(uiFont);
  txPasswd = new JPasswordField(XLayout.convertWidth(10));
  txPasswd.setFont(uiFont);
  // defaultDbName is a static final value fixed when the class loads, so later config changes do
  // not affect it.
  txDbName = new XTextField(defaultDbName, XLayout.convertWidth(10), 30);
  txDbName.setFont(uiFont);
  txNewPasswd = new JPasswordField(XLayout.convertWidth(10));
  txNewPasswd.setFont(uiFont);
  txNewPasswd2 = new JPasswordField(XLayout.convertWidth(10));
  txNewPasswd2.setFont(uiFont);

  String workPath=defaultWorkPath;
  // Once the config reports an existing setup, the fixed configuredWorkPath replaces the path
  // built from workName.
  if( isConfigured() ){
    workPath = configuredWorkPath;
  }
  txWorkPath = new JTextField(workPath, XLayout.convertWidth(30));
  txWorkPath.setFont(uiFont);

  String serverXml=defaultServerXml;
  // Only an empty config entry on a non-default install starts the server file blank. The same
  // test at 241 then disables the field and its preview button.
  if( isConfigEmpty()==true && isConfigDefault()==false ){
    serverXml="";
  }
  txServerXml= new JTextField(serverXml, XLayout.convertWidth(30));
  txServerXml.setFont(uiFont);

  
  xlay.addCom( lb00, 0, 0 );
  xlay.addComH( lb00, xcDbType, 5, 0 );

  xlay.addCom( lb01, 0, 0, 0, 5 );
  xlay.addComH( lb01, txDbHost, 5, 0 );

  xlay.addComH( txDbHost, lb04, 20, 0 );
  xlay.addComH( lb04, txDbName, 5, 0);
  // The focus-lost handler passes txDbName and txWorkPath, matching exeChangeDbName's parameters,
  // so leaving the DB name field rewrites the work path. It is only added while no setup exists.
  if( !isConfigured() ){
    txDbName.addFocusListener(XEvent.getFocusLost(this, strs[227], 
      new Object[]{txDbName, txWorkPath})); 
  }

  xlay.addCom( lb02, 0, 0 );
  xlay.addComH( lb02, txUser, 5, 0 );

  xlay.addCom( lb03, 0, 0 );
  xlay.addComH( lb03, txPasswd, 5, 0 );

  xlay.addCom( lb05, 0, 0, 0, 5 );
  xlay.addComH( lb05, txNewPasswd, 5, 0 );

  xlay.addComH( txNewPasswd, lb06, 20, 0 );
  xlay.addComH( lb06, txNewPasswd2, 5, 0 );

  xlay.addCom( lb07, 0, 0, 0, 10 );
  xlay.addComH( lb07, txWorkPath , 5, 0 );

  xlay.addCom( lb08, 0, 0, 0, 5 );
  xlay.addComH( lb08, txServerXml , 5, 0 );

  lb01.addMouseListener(XEvent.getMouseClicked(txDbName, strs[206], XLet.Boolean(true), 7)) ;
  
  // The chooser buttons are placed right after their fields with no gap. Their size text adds one
  // less than the field height to a table prefix.
  XButton2 workPathChooserButton = 
    XTool.getButton2(strs[191], null, this, strs[228], null,  strs[199] + 
      (txWorkPath.getHeight()-1) + "" ) ;
  xlay.addComH( txWorkPath , workPathChooserButton, 0, -1 );

  
  XButton2 serverXmlChooserPreviewButton = 
    XTool.getButton2(strs[191], null, this, strs[212], null,  strs[199] + 
      (txServerXml.getHeight()-1) + "" ) ;
  xlay.addComH( txServerXml, serverXmlChooserPreviewButton, 0, -1);

  // This button's action target is the text field itself, not the frame.
  XButton2 serverXmlChooserButton = 
    XTool.getButton2(strs[195], strs[201], txServerXml, strs[226], "",  
      strs[199] + (txWorkPath.getHeight()-1) +
      "" ) ;
  xlay.addComH( serverXmlChooserPreviewButton, serverXmlChooserButton, 0, -1);
  

  setupButton = XTool.getButton("", " " + labelLang.wk(strs[193]) + " ", null, this, strs[220], null);
  cancelButton = XTool.getButton("", " " + XLang.cls(strs[204]) + " ", null, this, strs[219], null);
  xlay.addComponents( new Object[] {setupButton, strs[214], cancelButton}, 0, (XLayout.CHAR_HEIGHT*3/2) ) ;
  
  // Adds half a character height of space below the button row.
  xlay.innerHeight += (XLayout.CHAR_HEIGHT/2);

  if( isConfigEmpty()==true && isConfigDefault()==false ){
    txServerXml.setText("");
    txServerXml.setEnabled(false);
    serverXmlChooserPreviewButton.setEnabled(false);
  }

  // The links are anchored 35 from the right and 30 from the bottom edge and laid out right to
  // left. Example: a 400-wide layout and an 80-wide language link put that link at 285. The next
  // link starts at 270 minus its own width, so a 60-wide one lands at 210.
  label_x = xlay.getWidth()-35;
  label_y = xlay.getHeight()-30;
  XLabel label_language= new XLabel(" " + lang.wk(strs[221]) + " ") ;
  label_language.setMouseOverCursor(Cursor.HAND_CURSOR);
  label_language.setUnderline(true);
  XLookFeel.setFontAndColor(label_language, label_color, label_font);
  label_language.addMouseListener(XEvent.getMouseClicked(this, strs[215], null)) ;
  label_x-=label_language.getPreferredSize().width;
  xlay.addComLocation( label_language, label_x, label_y, false);

  label_x-=15;

  XLabel label_other= new XLabel(" " + lang.wk(strs[218]) + " ") ;
  label_other.setMouseOverCursor(Cursor.HAND_CURSOR);
  label_other.setUnderline(true);
  XLookFeel.setFontAndColor(label_other, label_color, label_font);
  label_other.addMouseListener(XEvent.getMouseClicked(this, strs[197], null)) ;
  label_x-=label_other.getPreferredSize().width;
  xlay.addComLocation( label_other, label_x, label_y, false);
  label_x-=15;

  // Packing must come first, because centring uses the packed window size.
  super.pack();
  this.setLocation( XTool.getScreenCenterPoint( this.getSize() ) );
  this.addWindowListener(XEvent.getWindowOpened(strs[209], strs[208], this)) ;

  // Schedules a named action on the password field 600 ms after construction.
  XLet.doClassMethod(txPasswd, strs[211], null, 600);
}


/**
 * DB명 변경시 작업경로를 DB명에 맞게 변경한다.
 * @param txDbName - DB명 에디트
 * @param txWorkPath - 작업경로
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public void exeChangeDbName(XTextField txDbName, JTextField txWorkPath) throws Exception {
  // Returns early unless the field reports a change, so leaving the field without editing keeps a
  // hand-edited work path.
  if(!txDbName.isChange()) return;
  txWorkPath.setText(replaceWorkPath(txDbName.getText(), txWorkPath.getText()));
} 


/**
 * 작업경로의 DbName부분을 변경해 변경된 작업경로를 반환한다.
 * @param dbName DB명
 * @param workPath - 현재 작업경로
 * @return 변경된 작업경로 
 */ 
private static String replaceWorkPath(String dbName, String workPath) throws Exception {

  // dbName must be non-null. Its second split part, if any, becomes the new folder name. An empty
  // or blank work path is returned as is.
  String[] dbNames = dbName.trim().split(strs[236]);
  workPath = workPath.trim();
  
  int len = workPath.length();
  if( len<1 ) return workPath;

  // Backslashes are turned into '/' before splitting, so Windows and Unix paths are split the same
  // way and always re-joined with '/'.
  workPath = workPath.replace('\\', '/');
  String[] paths = workPath.split(strs[235]);
  // Every segment that starts with strs[234] is replaced. If the name has no second part, the
  // segment becomes just strs[234]. Otherwise it becomes strs[40] plus that second part, so every
  // matching segment gets the same value.
  for(int i=0; i<paths.length; i++){
    if( paths[i].startsWith(strs[234]) ){
      paths[i]= dbNames.length<2? strs[234]:strs[40]+dbNames[1];
    }
  }
  workPath = XLet.getArrayJoin( paths, XLet.isWINDOWS?"":"" );
  return workPath;
}


/**
 * 실행모양을 변경한다.
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public void setUiStyle() throws Exception {
  // Only a true return from setUIStyle closes this frame and builds a new one. The new frame
  // starts from default field values, so typed input is lost.
  if( XLookFeel.setUIStyle(false) ){
    this.dispose() ;
    doFrameMode() ;
  }
}


/**
 * DB 종류 변경시 User 변경하기
 */ 
private void updateUser(){
 // Sets the user field to the default for the selected type code. Three codes clear it, and an
 // unknown code leaves it unchanged. The same mapping is in defaultUser, so both must change
 // together. Any exception, for example from a null getData, is ignored.
 try {
    if( xcDbType.getData().equals(strs[39]) ) {
      txUser.setText(strs[38]);
    } else if( xcDbType.getData().equals(strs[34]) ) {
      txUser.setText(strs[33]);
    } else if( xcDbType.getData().equals(strs[32]) ) {
      txUser.setText(strs[36]);
    } else if( xcDbType.getData().equals(strs[31]) ) {
      txUser.setText("");
    } else if( xcDbType.getData().equals(strs[35]) ){
      txUser.setText("");
    } else if( xcDbType.getData().equals(strs[37]) ){
      txUser.setText("");
    }
  } catch(Exception e){
  }
}
 

/**
 * DB 종류별 기본 User 반환하기
 * @param dbType - DB 종류
 * @return user
 */ 
private static String defaultUser(String dbType)  {
  // Unlike updateUser, an unknown type code gives an empty user, not the previous value. dbType
  // must be non-null.
  if( dbType.equals(strs[39]) ) {
    return strs[38];
  } else if( dbType.equals(strs[34]) ) {
    return strs[33];
  } else if( dbType.equals(strs[32]) ) {
    return strs[36];
  } else if( dbType.equals(strs[31]) ) {
    return "";
  } else if( dbType.equals(strs[35]) ){
    return "";
  } else if( dbType.equals(strs[37]) ){
    return "";
  }
  return "";
}


/**
 * 언어 변경하기 
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public void setLanguage() throws Exception {
  String[] langs = lang.wk(strs[62]).split(strs[59]);
  
  String localeStr = XSystem.getConfig(strs[61], strs[58]);
  int[] langIndex = XLet.getIntArray( localeStr.split(strs[59]) );
  
  JComboBox language =new JComboBox() ;
  language.setFont(uiFont);
  // 프로젝트별 언어설정값 보여주기!
  for(int i=0; i<langIndex.length; i++){
    language.addItem(langs[langIndex[i]]);
  }
  
  // Preselects the current locale if it is offered, otherwise the first entry. Example: offered
  // {0, 2} with current locale 2 selects position 1.
  int defaultIndex=XLet.inArray(langIndex, XLang.getLocale());
  language.setSelectedIndex(defaultIndex>-1? defaultIndex:0);

  Object options[] = {XLang.cls(strs[57]) ,XLang.cls(strs[60]) } ;
  Object langcombo[] = {lang.wk(strs[56]) + XLet.string(" ", 60), language, " " };
  // Answer 0 is the first option button.
  int ans=XMessage.getSelf().msgOptions( langcombo ,options, 0,  lang.wk(strs[56])) ;

  if( ans==0 && XLang.getLocale()!=langIndex[language.getSelectedIndex()] ){
    XSystem.sysParam.setInt(langKey, langIndex[language.getSelectedIndex()]) ;

    this.dispose() ;
    XLookFeel.doInitUIStyle();
    doFrameMode() ;
  }
  
}


/**
 * 설정설치하기
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public void doSetup() throws Exception {
  // Values come straight from the widgets. Passwords are trimmed too, so leading or trailing
  // spaces in a password are dropped.
  String dbType = xcDbType.getData().trim();
  String dbTypeName = xcDbType.getItemAt( xcDbType.getSelectedIndex() ).toString().trim();
  String dbHost = txDbHost.getText().trim();
  String user = txUser.getText().trim();
  String passwd = new String(txPasswd.getPassword()).trim();
  String dbName = txDbName.getText().trim();
  String newPasswd = new String(txNewPasswd.getPassword()).trim();
  String newPasswd2 = new String(txNewPasswd2.getPassword()).trim();
  String workPath = txWorkPath.getText().trim();
  String serverXml = txServerXml.getText().trim();

  // The new password pair must match, including when both are empty. A name other than strs[43]
  // also needs a yes answer before anything runs.
  if( !newPasswd.equals(newPasswd2) ){
    xmsg.err(labelLang.wk(strs[47]),  this.getTitle());
    return;
  }else if( !dbName.equals(strs[43]) && !xmsg.msgYesNo(labelLang.wk(strs[49]),  "") ){
    return;
  }

  // These keys are the ones doSetupConfig reads. strs[52] is put with a null value because
  // doSetupConfig only checks whether the key is present to turn on the extended script.
  HashMap map = new HashMap();
  map.put(strs[46],    dbType);
  map.put(strs[55], dbTypeName);
  map.put(strs[53],    dbHost);
  map.put(strs[45],    dbName);
  map.put(strs[50],    user);
  map.put(strs[51],  passwd);
  map.put(strs[42], newPasswd);
  map.put(strs[54],  workPath);
  map.put(strs[41], serverXml);
  map.put(strs[52], null);

  // 설정을 스레드로 구동하고, 작업경과를 화면에 적용하기 위해 타이머를 돌린다.
  // 작업결과는 파일로 적고, 이 파일을 타이머가 읽어서 이벤트 스레드에서 화면에 적용한다.
  this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  XDlgTextArea.doWork("");
  XDlgTextArea.self.setViewerMode(true);
  // setupState starts at 0, which equals DONE. Setting PROGRESS before the timer starts keeps the
  // first tick from treating the setup as finished.
  setupState = PROGRESS;
  // Both buttons stay disabled until scanSetupConfig sees ERROR. After DONE the program exits
  // instead.
  setupButton.setEnabled(false);
  cancelButton.setEnabled(false);
  // Runs a named method with the map and true after 100 ms. The arguments match
  // doSetupConfig(HashMap, boolean).
  XLet.doClassMethod(this, strs[44], new Object[]{map, XLet.Boolean(true)}, 100);
  // Starts a repeating call every 1000 ms after a 100 ms delay. The returned Timer is kept so
  // scanSetupConfig can cancel it.
  setupTimer = XLet.doClassMethod(this, strs[48], null, 100, 1000);
} 

private static Timer setupTimer=null;
/**
 * volatile because the setup work writes this state on another thread while the timer callback
 * reads it.
 */
private static volatile int setupState=0;
private static final int DONE=0,  PROGRESS=1,  ERROR=2;

/**
 * 설정설치 스레드를 모니터링한다.
 * (타이머에서 호출함.)
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public void scanSetupConfig() throws Exception {
  // Off the event thread, the same method is rerun on it with invokeAndWait. The timer thread
  // blocks until the UI update ends, and exceptions are only logged.
  if( !SwingUtilities.isEventDispatchThread() ){ // 화면작업은 이벤트 스레드에서 한다.
    SwingUtilities.invokeAndWait(new Runnable(){
      public void run(){
        try{ scanSetupConfig(); }catch(Exception e){ XLet.debugEvent(e); }
      }
    });
    return;
  }
  if( setupState==DONE ){ // 정상완료!
    // Success: stops polling, shows the done message, then doCancel ends the JVM.
    setupTimer.cancel();
    setCursor(Cursor.getDefaultCursor());
    xmsg.msg(labelLang.wk(strs[232])+strs[231], this.getTitle());
    doCancel();
    return;
  }else if(setupState==PROGRESS){ // 작업중~
    // The output file is only set once doSetupConfig starts with setup true, so early ticks may
    // find none and do nothing.
    String outFile = XSystemOut.getOutFile();
    if( outFile!=null && XFio.isFile(outFile) ){
      if( !XDlgTextArea.self.isVisible() ) XDlgTextArea.self.setVisible(true);
      XETextArea textArea = XDlgTextArea.self.getTextArea();
      // The whole file is reread and replaces the text on each tick, so the dialog shows the full
      // log each second. strs[25] is the same encoding this class uses for every file it reads and
      // writes.
      String outStr = new String( XFio.readFile(XSystemOut.getOutFile()), strs[25]);
      XDlgTextArea.self.getTextArea().setText(outStr);
      // 스크롤을 끝으로 한다.
      textArea.getVerticalScrollBar().setValue(textArea.getVerticalScrollBar().getMaximum());
    }
    return;
  }else{ // 에러!
    // Failure: polling stops and the buttons are re-enabled so the user can edit the fields and
    // run setup again.
    setupTimer.cancel();
    setupButton.setEnabled(true);
    cancelButton.setEnabled(true);
    setCursor(Cursor.getDefaultCursor());
    return;
  }
}


/**
 * 취소버튼을 누를경우
 * 프로그램을 종료한다.
 * @throws Exception - 작업과정에서 오류발생시
 */ 
public void doCancel() throws Exception {
  // Ends the JVM with status 0. scanSetupConfig also calls this after a successful setup.
  System.exit(0) ;
} 


/**
 * 작업경로 선택하기.
 * @throws Exception - 작업과정에서 오류발생시
 */ 
public void exeWorkPathChooser() throws Exception {
  // A null return means the chooser was cancelled. The path is stored before the checks, so a
  // warning does not undo the choice.
  String path = XTool.getOpenDirChooser(this, txWorkPath.getText());
  if(path==null) return;
  txWorkPath.setText(path);

  // The first checked file, strs[82], is the one doSetupConfig later requires as realWorkPath. On
  // Windows its separators are switched to backslashes. It is appended straight to the chosen
  // path, and a missing file only gives a warning.
  String realfile = strs[82]; // 실제파일위치.
  if( XLet.isWINDOWS ) realfile = realfile.replace('/','\\');
  if( !XFio.isFile( path + realfile ) ){
    xmsg.msg(labelLang.wk(strs[182]) + path+realfile, this.getTitle());
    return;
  }

  realfile = strs[181]; // 실제파일위치.
  if( XLet.isWINDOWS ) realfile = realfile.replace('/','\\');
  if( !XFio.isFile( path + realfile ) ){
    xmsg.msg(labelLang.wk(strs[182]) + path+realfile, this.getTitle());
    return;
  }
}


/**
 * 서버설정파일 선택하기.
 * @throws Exception - 작업과정에서 오류발생시
 */ 
public void exeServerXmlChooser() throws Exception {
  // The path is kept even when the extension check fails, and a wrong extension only gives a
  // warning. doSetupConfig does its own file and extension checks.
  String path = XTool.getOpenFileChooser(this, txServerXml.getText());
  if(path==null) return;
  txServerXml.setText(path);

  if( !path.toLowerCase().endsWith(strs[102]) ){
    xmsg.msg(labelLang.wk(strs[101]), this.getTitle());
    return;
  }
}


/**
 * GUI모드 실행하기
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public static void doFrameMode() throws Exception {
  // setUiStyle and setLanguage also come here to reopen the form after closing the old frame.
  XLookFeel.doSystemUIStyle() ;
  (new SetupFrame()).setVisible(true) ;
}


/**
 * 문자모드 실행하기
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
public static void doTextMode() throws Exception {
  // Repeats until a check pass succeeds. Each pass gets the previous map, so after an error the
  // user edits the earlier values instead of starting over.
  HashMap map = null;
  while( true ){
    map = inputSetup(map); // 내용수정하기
    try {
      // With setup false, doSetupConfig connects, checks the version and the inputs, and changes
      // nothing. Its errors are printed, followed by a pause for input.
      doSetupConfig(map, false);
    } catch (Exception e) {
      System.out.println(e.getMessage());
      XFio.acceptString(strs[229]);
      continue;
    }
    // 오류 없으니 설치해보자!
    doSetupConfig(map, true);
    System.out.println(strs[230]);
    break;
  }
  System.exit(0);
}


/**
 * 설정을 입력받는다.
 * @param map - 설정입력값(null이면 기본값으로 시작한다.)
 * @return 설정값맵 
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
private static HashMap inputSetup(HashMap map) throws Exception {
  // With a null map these defaults match the form's initial field values.
  String dbTypeName = strs[135];
  String dbType     = strs[39];
  String dbHost     = strs[106];
  String user       = defaultUser(strs[39]);
  String passwd     = "";
  String dbName     = defaultDbName;
  String newPasswd  = "";
  String newPasswd2 = ""; 
  String workPath   = defaultWorkPath;
  if( isConfigured() ){
    workPath = configuredWorkPath;
  }
  String serverXml  = defaultServerXml;
  if( isConfigEmpty()==true && isConfigDefault()==false ){
    serverXml="";
  }
  String choice="";
  if( map!=null ){
    dbType     = XLet.getString( map.get(strs[46]) );
    dbTypeName = XLet.getString( map.get(strs[55]) );
    dbHost     = XLet.getString( map.get(strs[53]) );
    dbName     = XLet.getString( map.get(strs[45]) );
    user       = XLet.getString( map.get(strs[50]) );
    passwd     = XLet.getString( map.get(strs[51]) );
    // The map keeps only one new password, so both confirmation variables start with that value.
    newPasswd2 = newPasswd
               = XLet.getString( map.get(strs[42]) );
    workPath   = XLet.getString( map.get(strs[54]) );
    serverXml  = XLet.getString( map.get(strs[41]) );
  }
  // Each pass edits the one field that choice names and then reprints the summary. The DB type
  // menu comes first because choice starts empty.
  while( true ){
    if( choice.equals("") ){
      // DB 종류 선택메뉴는 올바른 값이 입력될 때까지 반복한다.
      while( true ){
        System.out.println(strs[134] + XLet.string("", 40) );
        System.out.println(strs[114] + dbTypeName + strs[117] + dbType + strs[120] );
        System.out.println(strs[115] );
        System.out.println(strs[107] );
        System.out.println(strs[138] );
        System.out.println(strs[111] );
        System.out.println( XLet.string("", 40) );
        
        String dbInput = XFio.acceptString( strs[128], "");
        if( dbInput.equals("") ){
            break;
        }else if( dbInput.equals("") ){
            dbType=strs[39];
            user=defaultUser(strs[39]);
            dbTypeName=strs[135];
            break;
        }else if( dbInput.equals("") ){
            dbType=strs[34];
            user=defaultUser(strs[34]);
            dbTypeName=strs[109];
            break;
        }else if( dbInput.equals("") ){
            dbType=strs[32];
            user=defaultUser(strs[32]);
            dbTypeName=strs[108];
            break;
        }
      }
    }else if( choice.equals("") ) {  
      dbHost   = XFio.acceptString( strs[131], dbHost  , false);
    }else if( choice.equals("") ) {  
      dbName   = XFio.acceptString( strs[136], dbName );
      // Editing the DB name rewrites the work path the same way the form's focus-lost handler
      // does.
      workPath = replaceWorkPath(dbName, workPath);
    }else if( choice.equals("") ) {  
      user     = XFio.acceptString( strs[129], user    , false);
    }else if( choice.equals("") ) {  
      passwd   = XFio.acceptString( strs[124], passwd  , true );
    }else if( choice.equals("") ) {  
      newPasswd  = XFio.acceptString( strs[126], newPasswd, true );
      newPasswd2 = XFio.acceptString( strs[127], newPasswd2, true );
      // choice is unchanged, so continue runs this branch again and asks for both passwords until
      // they match.
      if( !newPasswd.equals(newPasswd2) ){
          System.out.println(strs[123]);
          continue;
      }
    }else if( choice.equals("") ) {  
      workPath = XFio.acceptString( strs[125], workPath);
    }else if( choice.equals("") ) {  
      // The server file can only be edited under the condition where the form leaves that field
      // enabled.
      if( isConfigEmpty()==false || isConfigDefault() )
        serverXml= XFio.acceptString( strs[119], serverXml );
    }
    
    System.out.println(strs[134] + XLet.string("", 40) );
    System.out.println(strs[121] + dbTypeName );
    System.out.println(strs[118] + dbHost );
    System.out.println(strs[137] + dbName );
    System.out.println(strs[133] + user );
    System.out.println(strs[116] + XLet.string("", passwd.length() ) );
    System.out.println(strs[113] + XLet.string("", newPasswd.length() ) );
    System.out.println(strs[122] + workPath );
    System.out.println(strs[132] + serverXml );
    System.out.println("");
    System.out.println( strs[130] );
    System.out.println( strs[110] );
    System.out.println( XLet.string("", 40) );
    
    choice = XFio.acceptString( strs[112], "");
    if( choice.equals("")   ) System.exit(0);
    else if( choice.equalsIgnoreCase("")  ) break;
  }
  // Builds a fresh map with the same keys as doSetup, including the null-valued strs[52] that
  // turns on the extended script.
  map = new HashMap();
  map.put(strs[46], dbType);
  map.put(strs[55], dbTypeName);
  map.put(strs[53], dbHost);
  map.put(strs[50], user);
  map.put(strs[51], passwd);
  map.put(strs[45], dbName);
  map.put(strs[42], newPasswd);
  map.put(strs[54], workPath);
  map.put(strs[41], serverXml);
  map.put(strs[52], null);
  return map;
} 


/**
 * 설정정보와 함께 설치한다.
 * @param map - 설정입력값.
 * @param setup - 생성여부(false인경우 변경된 설정값만 점검한다.)
 * @throws Exception - 작업과정에서 오류발생시
 */ 
public static void doSetupConfig(HashMap map, boolean setup) throws Exception {
  XDb db = null;
  try {
  // Each value goes through XLet.getString and trim. workPath is not trimmed; it only gets
  // backslashes turned into '/'.
  String dbType     = XLet.getString( map.get(strs[46]    )).trim();
  String dbTypeName = XLet.getString( map.get(strs[55]) ).trim();
  String dbHost     = XLet.getString( map.get(strs[53]    )).trim();
  String dbName     = XLet.getString( map.get(strs[45]    )).trim();
  String user       = XLet.getString( map.get(strs[50]      )).trim();
  String passwd     = XLet.getString( map.get(strs[51]    )).trim();
  String newPasswd  = XLet.getString( map.get(strs[42] )).trim();
  String workPath   = XLet.getString( map.get(strs[54]  )).replace('\\', '/');
  String serverXml  = XLet.getString( map.get(strs[41] )).replace('\\', '/').trim();
  boolean isExtended = map.containsKey(strs[52]);

  // Script file names are the work path, a fixed part, the type code and the suffix strs[98], so
  // each DB type needs its own set of files. Only convertSqlFile may be missing.
  String realWorkPath = workPath+strs[82];
  String mainSqlFile = workPath+strs[96]+dbType+strs[98];
  String userSqlFile = workPath+strs[97]+dbType+strs[98];
  String extSqlFile = workPath+strs[86]+dbType+strs[98];
  String convertSqlFile = workPath+strs[65]+dbType+strs[98];
  if( setup ){
    // Only a real run sends output to a file in the work path, which scanSetupConfig polls. The
    // instanceof test wraps System.out and System.err only once per JVM.
    XSystemOut.isFile = true;
    XSystemOut.setOutFile(workPath+strs[99]);
    if(!(System.out instanceof XSystemOut)){
      System.setOut(new XSystemOut(System.out));
      System.setErr(new XSystemOut(System.err));
    }
  }

  // DB 접속하기
  String dbUrl = buildConnectString( dbType, dbHost,  null, user, passwd);
  db = new XDb(dbUrl, true);

  System.out.println(strs[67] + dbTypeName + strs[71] + dbHost + strs[85] );

  // 버전을 체크한다.
  double requiredVersion = dbType.equals(strs[39])  ? 4.0 :
                           dbType.equals(strs[34]) ? 8.0 :
                           dbType.equals(strs[32])  ? 10.0 : 0.0 ;

  if( XNum.parseDouble(db.getVersion()) < requiredVersion ) checkVersion(db, dbTypeName);
  
  // 입력항목 점검하기
  if( dbName.length()<3 ){
    throw new XWorkException(strs[95]);
  }
  if( serverXml.length()>0 ){
    if( !XFio.isFile(serverXml) ) throw new XWorkException(strs[90]);
    if( !serverXml.toLowerCase().endsWith(strs[84]) )
      throw new XWorkException(strs[83]);
  }
  // 입력항목점검하기 CHECK
  if( !XFio.isPath(workPath) )
    throw new XWorkException(strs[69]+workPath);
  if( !XFio.isFile(realWorkPath) )
    throw new XWorkException(strs[68]+realWorkPath);
  if( !XFio.isFile(mainSqlFile) )
    throw new XWorkException(strs[75]+mainSqlFile);
  if( !XFio.isFile(userSqlFile) )
    throw new XWorkException(strs[70]+userSqlFile);
  if( !XFio.isFile(extSqlFile) )
    throw new XWorkException(strs[76]+extSqlFile);
  
  if( setup ){
    // From here on, the db replaces strs[64] with the DB name in every statement it runs. That is
    // how createUser's fixed statements reach the right name.
    db.addSqlReplace(new String[] { strs[64], dbName });
    boolean userCreated = createUser(db, dbType, dbName);
    db.exeSql(strs[66]);
    System.out.println( strs[81] + dbName + "" );
    
    // DB 테이블 생성하기.
    if(!userCreated) runSqlFile(db, userSqlFile, strs[94]);
    runSqlFile(db, mainSqlFile, strs[79]);
    // The extended step runs its script and counts rows with strs[88]. If the count is under 1, it
    // runs strs[72], prints the affected rows, and uses the current maximum id to build one more
    // statement.
    if( isExtended ) {
      runSqlFile(db, extSqlFile, strs[74]);
      int cnt = db.exeSql(strs[88]).getInt(1);
      if( cnt<1 ){
        db.exeSql(strs[72]);
        System.out.println( strs[63] + db.rows() );
        
        int maxId = db.exeSql(strs[91]).getInt(1);
        db.addSql(strs[73]).addSql(maxId).addSql(strs[77]).exeSql();
      }
    }

    // The optional convert script is run with the strs[100] message. runSqlFile uses that same
    // message as its signal to convert the lines first.
    if( XFio.isFile(convertSqlFile) ) {
      runSqlFile(db, convertSqlFile, strs[100]);
    }
    // If the password changed, the new one replaces passwd, so the connection string written below
    // uses it.
    passwd=changePassword(db,user,passwd,newPasswd, dbName);
  }
  if(setup){
    if( serverXml.length()>0 ) patchServerXml(serverXml, workPath, dbName);
    // The final connection string includes the DB name, unlike the one used to connect above.
    writeConfig(realWorkPath,workPath, buildConnectString( dbType, dbHost,  dbName, user, passwd));
  }
  if(setup){
    System.out.println(strs[78] + XDate.getNow() + strs[89] );
  }
  
  if( setup ){
    XRowSet xrs = db.getTables();
    // A real run that leaves fewer than 10 tables counts as failed. The error is shown as a dialog
    // or console prompt, then the db is closed and the JVM ends without setting setupState.
    if( xrs.getRowCount()<10 ){
      if( xmsg!=null ){
        xmsg.err(strs[92] , "" );
      }else{
        XFio.acceptString(strs[80]);
      }
      System.out.println(strs[93]);
      System.out.println(strs[87]);
      System.out.println(strs[93]);
      db.close();
      System.exit(0);
    }
  }
  db.close();
  // The check pass, with setup false, also sets DONE.
  setupState=DONE;
  }catch(Exception e){
    // Any failure sets ERROR for the form's poller, closes the connection and rethrows the same
    // exception.
    setupState=ERROR;
    if( db!=null ) db.close();
    throw e;
  }
}


/**
 * 비밀번호 변경하기
 * @param db - DB
 * @param user - 사용자명
 * @param passwd - 사용자 비밀번호
 * @param newPasswd - 새 사용자 비밀번호
 * @param dbName - DB명
 * @return 변경된 비밀번호
 * @throws Exception - 작업과정에서 오류발생시
 */ 
private static String changePassword(XDb db,String user,String passwd,String newPasswd, String dbName) throws Exception{
  // 비밀번호 변경
  if( newPasswd.length()>0 && !passwd.equals(newPasswd) ){
    // Nothing runs unless a non-empty new password differs from the current one. On MySQL, two of
    // the statements run only when the version does not start with strs[5], the same prefix test
    // as in createUser.
    if( db.isMYSQL() ){
      db.exeSql(strs[4]);
      if( !db.getVersion().startsWith(strs[5]) ) db.exeSql(strs[1]);
      db.exeSql(strs[2] + newPasswd + strs[8] + user + strs[12]);
      db.exeSql(strs[6]);
      db.exeSql(strs[13] + dbName + "");
      if( !db.getVersion().startsWith(strs[5]) ) db.exeSql(strs[10]);
    } else if( db.isPGSQL() ){
      db.exeSql(strs[9] + user + strs[0] + newPasswd + strs[12]);
    } else if( db.isMSSQL() ){
      db.exeSql(strs[7] + newPasswd + strs[12]);
    } else if( db.isORACLE() ){
    }else if( db.isB2SQL() ){
    }
    // For Oracle and B2 no statement runs, but the message is still printed and the new password
    // is still returned.
    System.out.println(strs[11] + user + strs[3]);
    passwd = newPasswd;
  }
  return passwd;
}


/**
 * 접속URL 작성하기
 * @param dbType - DB 종류
 * @param dbHost - DB Host IP
 * @param dbName - DB명
 * @param user - 사용자명
 * @param passwd - 사용자 비밀번호
 * @return 접속URL
 * @throws Exception - 작업과정에서 오류발생시
 */ 
private static String buildConnectString(String dbType,String dbHost, String dbName,String user,String passwd) throws Exception{
  // Picks a URL template by type code. strs[31], strs[35] and unknown codes all share strs[155].
  String urlTemplate = dbType.equals(strs[39])  ? strs[152] :
               dbType.equals(strs[34]) ? strs[158] :
               dbType.equals(strs[32])  ? strs[151] :
               dbType.equals(strs[31])   ? strs[155] :
               dbType.equals(strs[35])   ? strs[155] :
               strs[155] ;

  // A null name means the type's default from the table. Three known types and unknown ones get an
  // empty name.
  if( dbName==null ){
    dbName = dbType.equals(strs[39])  ? strs[154] :
             dbType.equals(strs[34]) ? strs[33] :
             dbType.equals(strs[32])  ? "" :
             dbType.equals(strs[31])   ? "" :
             dbType.equals(strs[35])   ? "" :
             "" ;
  }
  // Each placeholder is replaced once, in this order: host, name, user, password. A value that
  // contains a later placeholder's text would be replaced again in a later step.
  return XLet.replace(
            XLet.replace(
              XLet.replace(
                XLet.replace(urlTemplate, strs[157]  ,dbHost,1),
                strs[153]  ,dbName,1),
              strs[150]  ,user,1),
            strs[156]  ,passwd,1);
}


/**
 * DB 계정 생성하기
 * @param db - DB
 * @param dbType - DB 종류
 * @param dbName - DB명
 * @return 성공여부
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
private static boolean createUser(XDb db, String dbType, String dbName) throws Exception{
  // 유저 생성
  try{
    // The statements contain no name; they get it through the replace token set with addSqlReplace
    // before this call. dbName is used only in the printed messages.
    if( dbType.equals(strs[39])  ){
      if( db.getVersion().startsWith(strs[5]) )
           db.exeSql(strs[163]);
      else db.exeSql(strs[162]);
    } else if( dbType.equals(strs[34]) ){
      db.exeSql(strs[163]);
    } else if( dbType.equals(strs[32])  ){
      db.exeSql(strs[163]);
    } else if( dbType.equals(strs[31])   ){
    } else if( dbType.equals(strs[35])   ){
    }
    System.out.println( strs[159] + dbName + "" );
    return true;
  }catch(Exception e){
    System.out.println( strs[161] + dbName + strs[160] );
    return false;
  }
}


/**
 * DB 정보파일을 이용해 테이블 생성하기
 * @param db - DB
 * @param sqlFile - db정보파일
 * @param progressMsg - 진행정보메시지
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
private static void runSqlFile(XDb db, String sqlFile, String progressMsg) throws Exception{
  System.out.println("");
  String lines[] = XFio.readFileToStringArray(sqlFile, strs[25]);

  // Only the strs[100] message turns on line conversion, so callers must pass exactly that message
  // for the convert file.
  if( progressMsg.equals(strs[100]) ) lines = XSql.getConvertSQLFile(lines, false, null);
  
  StringBuffer sql =new StringBuffer() ;
  for(int i = 0; i < lines.length; i++){
    String line = lines[i].trim();
    // Lines with the strs[139] prefix are printed from the eighth character on. Lines with three
    // other prefixes, and lines shorter than 2 characters, are skipped.
    if( line.startsWith(strs[139]) ){
      System.out.println(line.substring(7));
    }else if( line.startsWith(strs[146]) 
           || line.startsWith(strs[144]) 
           || line.startsWith(strs[140]) 
           || line.length()<2 ) {
    }else{
      // Lines are appended with no separator between them, so text split over several lines is
      // joined directly.
      sql.append(line) ;
      if( !line.endsWith("") ) continue;
      try {
        db.exeSql(sql.toString()) ;
        System.out.println(progressMsg + XLet.left(sql.toString(), 60) + strs[143] + db.getSqlTimerState() + ""+db.rows()+"" );
      } catch (Exception e) {
        System.out.println(strs[145] + db.getSqlTimerState() + "" + progressMsg + sql.toString()+ "\n" + e.getMessage());
      }
      sql   =new StringBuffer() ;
    }
  }
  System.out.println(strs[142] + progressMsg + strs[141]);
}


/**
 * DB버전을 체크하자. 사용자확인에서 아니오를 선택시 설정설치가 취소된다.
 * @param db - DB
 * @param dbTypeName - DB명칭
 * @throws Exception - 작업과정에서 오류발생시
 */ 
private static void checkVersion(XDb db, String dbTypeName) throws Exception {
  boolean confirmed = false;
  // With the form open, a yes/no dialog asks. In text mode, a console answer is compared instead.
  if( xmsg!=null ){
    confirmed = xmsg.msgYesNo( SetupFrame.strs[185] + dbTypeName + SetupFrame.strs[190] + db.getVersion() + SetupFrame.strs[188] , "");
  }else{
    String response = XFio.acceptString( SetupFrame.strs[189] + dbTypeName + SetupFrame.strs[186] + db.getVersion() + SetupFrame.strs[184] , "");
    if( response.equalsIgnoreCase("")  ) confirmed=true;
  }
  
  if( confirmed ) return;
  // Declining ends the JVM before doSetupConfig changes anything in the database.
  System.out.println(SetupFrame.strs[93]);
  System.out.println(SetupFrame.strs[187] + dbTypeName + SetupFrame.strs[183] + db.getVersion() );
  System.out.println(SetupFrame.strs[93]);
  System.exit(0);
}


/**
 * 서버설정파일 수정해주자.
 * @param from - 서버설정파일
 * @param workPath - 작업경로
 * @param dbName - DB명
 * @throws Exception - 작업과정에서 오류발생시 
 */ 
private static void patchServerXml(String from, String workPath, String dbName) throws Exception{
  // The full original text is saved to a backup file with the strs[21] suffix before the rewrite
  // starts. Without that backup, an error partway through would leave the file half written.
  String script= XFio.readFileToString(from, strs[25]) ;
  // 백업부터 하고 시작합시다.
  XFio.writeNewFile(script.getBytes(strs[25]), from+strs[21]);
  
  // All matching is done on the trimmed, lower-cased line, but the original line is what gets
  // written back.
  String[] lines = XLet.split(script, "\n");
  
  boolean isResourceStart = false;
  boolean isContextOk = true;
  boolean isResourceWriting = false;
  // doSetupConfig already rejects names under three characters, so on that path this fallback to
  // strs[43] never applies.
  dbName = dbName==null || dbName.length()<2 ? strs[43] : dbName; 
  for(int i = 0; i < lines.length; i++){
    String oriLine = lines[i].trim();
    String line = oriLine.toLowerCase();

    // 건너뛸 구간의 줄은 다시 쓰지 않는다.
    if( line.startsWith(strs[169]) ){
      isResourceStart=true;
      continue;
    }else if( isResourceStart ){
      if( line.startsWith(strs[176]) ){
        isResourceStart=false;
      }
      continue;
    }
    
    // A matching line ending with strs[147] is dropped. For the strs[43] name, skipBlock may drop
    // the following line too. A match that ends with neither strs[147] nor strs[165] turns off the
    // insert.
    if( line.startsWith(strs[167] + dbName + "")){
      if( line.endsWith(strs[147]) ){
        if( dbName.equals(strs[43]) ){
          i = skipBlock(lines, i);
        }
        continue;
      }
      if( !line.endsWith(strs[165]) ){
        isContextOk=false;
      }
    }
    // 자원 업데이트 하기.
    if( isContextOk && line.equals(strs[179]) ) {
      String conStr = strs[170] + dbName + strs[180] + workPath + strs[174];
      
      if( dbName.equals(strs[43]) ){
        conStr += strs[168] + workPath + strs[164];
      }
      XFio.writeFile(conStr.getBytes(strs[25]), from, true);
      isResourceWriting=true;
    }

    lines[i] = XLet.getMidst(lines[i], null, "\r");
    // The first line is written with append false, which truncates the file. Every later line is
    // appended with the strs[16] ending. XLet.getMidst is given "\r" as the end marker.
    XFio.writeFile((lines[i]+ strs[16]).getBytes(strs[25]), from, i!=0 );
  }

  // A conflicting entry, or no insert point, gives two beeps and a console warning. Otherwise the
  // success message names the database.
  if( isContextOk==false ){
    XMessage.beep();
    XMessage.beep();
    System.out.println(strs[175]);
    System.out.println( strs[178] + dbName + strs[177]);
    System.out.println(strs[173]);
  }else if( isResourceWriting==false ){
    XMessage.beep();
    XMessage.beep();
    System.out.println(strs[175]);
    System.out.println( strs[166]);
    System.out.println(strs[173]);
  }else{
    System.out.println(strs[172] + dbName + strs[171]);
  }
}


/**
 * 다음 줄이 블록의 끝이면 그 줄까지 건너뛴다.
 * @throws Exception - 작업과정에서 오류발생시
 */ 
private static int skipBlock(String[] lines, int i) throws Exception {
  // Looks only at the line right after index i. Returning i plus one makes the caller's continue
  // skip that line as well.
  String line = lines[i+1].trim().toLowerCase();
  if( line.startsWith(strs[148].toLowerCase()) && line.endsWith(strs[147]) ){
    return ++i;
  }
  return i;
}


/**
 * 설정파일 재작성
 * @param from - 설정파일
 * @param workPath - 작업경로
 * @param dbUrl - DB접속URL
 * @throws Exception - 작업과정에서 오류발생시
 */ 
private static void writeConfig(String from, String workPath,String dbUrl) throws Exception{
  // The same pattern as patchServerXml: save a backup copy, then rewrite the file line by line,
  // truncating on the first line.
  String script= XFio.readFileToString(from, strs[25]) ;
  // 백업부터 하고 시작합시다.
  XFio.writeNewFile(script.getBytes(strs[25]), from+strs[21]);
  
  String[] lines = XLet.split(script, "\n");
  for(int i = 0; i < lines.length; i++){
    String line = lines[i].trim().toLowerCase() ;
    // The first prefix that matches, in this order, decides the new line. The line is rebuilt from
    // the table prefix, so its original indentation and letter case are lost. The first key gets
    // the URL; the others get the work path between a prefix and a fixed suffix.
    if( line.startsWith(strs[30]) ){
      lines[i]  =strs[30] + dbUrl;
    }else if( line.startsWith(strs[29]) ){
      lines[i]  =strs[29] + workPath + strs[27] ;
    }else if( line.startsWith(strs[20]) ){
      lines[i]  =strs[20] + workPath + strs[18];
    }else if( line.startsWith(strs[28]) ){
      lines[i]  =strs[28] + workPath + strs[15] ;
    }else if( line.startsWith(strs[17]) ){
      lines[i]  =strs[17] + workPath + strs[26] ;
    }else if( line.startsWith(strs[23]) ){
      lines[i]  =strs[23] + workPath + strs[19] ;
    }else if( line.startsWith(strs[22]) ){
      lines[i]  =strs[22] + workPath + strs[14] ;
    }
    
    lines[i] = XLet.getMidst(lines[i], null, "\r");
    XFio.writeFile((lines[i]+ strs[16]).getBytes(strs[25]), from, i!=0 );
  }
  System.out.println(strs[24]);
}

/**
 * Every strs[n] in the class depends on these positions, so inserting or removing an entry shifts
 * all later indexes. Static fields initialise in source order, so this table must stay above
 * workName and the defaults that read it.
 */
private static String[] strs = { decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
decodeChars(toChars("")) };

// 기본 설정값
private static final String workName = getWorkName();
/**
 * A configured install gets a fixed name. Otherwise the name is strs[43] followed by the work
 * name.
 */
private static final String defaultDbName = isConfigured() ? decodeChars(toChars("")) : strs[43]+workName;
/**
 * Both operating-system variants put workName between a fixed head and tail.
 */
private static final String defaultWorkPath = XLet.isWINDOWS ? decodeChars(toChars(""))+workName+decodeChars(toChars("")):
                                                              decodeChars(toChars(""))+workName+decodeChars(toChars(""));
private static final String configuredWorkPath = XLet.isWINDOWS ? decodeChars(toChars("")):decodeChars(toChars(""));
private static final String defaultServerXml = XLet.isWINDOWS ? decodeChars(toChars("")) :decodeChars(toChars(""));

/**
 * 실행경로에서 작업명 부분을 추출한다.
 * @return 작업명(없으면 빈문자열)
 */
private static String getWorkName(){
  try{
    // Both kinds of separator are turned into '*' so one search covers Windows and Unix paths. No
    // match, or any exception, gives an empty string. Otherwise the name starts six characters
    // after the match.
    String realFilePath = XFio.getRealWorkPath().replace('/','*').replace('\\','*') ;
    int from =    realFilePath.indexOf(strs[40]) ;
    int to   =    realFilePath.indexOf("", from + 3) ;

    if( from<0 ) 
          return "" ;
    else if( to<from ) 
          to   = realFilePath.length() ;

    return    realFilePath.substring(from + 6, to);
  }catch(Exception e){
    return "" ;
  }
}

private static boolean isConfigured() {
  try {
  // A missing entry, a failed read, or a value of 0 or less all count as not configured.
  if( XSystem.getConfig(strs[233], 0)>0 ) return true;
  } catch(Exception e) {
  }
  return false ;  
}

private static boolean isConfigEmpty() throws Exception {
  // Unlike the other two helpers, a failure to read the config is passed on to the caller.
  String str = XSystem.getConfig(strs[149]);
  return str.equals("");
}

private static boolean isConfigDefault() throws Exception {
  try{
    // A missing file gives false. An exception from this file check is ignored and the config
    // value comparison decides.
    if( !XFio.isFile(XFio.getRealWorkPath(strs[103])) ) return false;
  }catch(Exception e){
  }
  String str = XSystem.getConfig(strs[104], "");
  return str.equals(strs[105]);
}

private static String decodeChars(char[] chars){
  for(int i=0, ilen = chars.length; i<ilen; i++){
    // Each character is XORed with one of five values, chosen by its position mod 5. The array is
    // changed in place, and the result is interned.
    chars[i]^= ((int[])(i%5==0? new int[]{66}:i%5==1? new int[]{67}:i%5==2? new int[]{123}:i%5==3? new int[]{104}:new int[]{70}))[0]; 
  }
  return new String(chars).intern();
}

private static char[] toChars(String text){
  char[] chars = text.toCharArray();
  // Only one-character arrays are XORed with 'F' here. Empty and longer arrays pass through
  // unchanged.
  if( chars.length<2 && chars.length>0 ) chars[0]^='F';
  return chars;
}

/**
 * Public static entry to the private instance method updateUser, for callers outside this class.
 */
public static final void updateUser(SetupFrame frame){
  frame.updateUser();
}

}
