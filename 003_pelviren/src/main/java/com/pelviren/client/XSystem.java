/*
 * XSystem holds client-wide session state in static fields and exposes static helpers that read
 * and change it: the configuration, four parameter files, the logged-in user's details, the
 * current work account set and the permission map. Calls must run in a fixed order. loadConfigFile
 * fills config and projectId. setSystemConfig then picks the system directory, opens sysParam and
 * reads the debug flags, workMode and host lists. After login, setUserInfo copies the user map
 * into fields, creates the user directories, opens prjParam, cusParam and userParam, and runs the
 * queued init actions. The permission checks read ctrlMap and rsMenu, and the resource helpers
 * build names from prjPackageName and projectId.
 */
package com.pelviren.client;

import com.pelviren.bjnet.client.StringSplitter;
import com.pelviren.bjnet.client.ValueCodec;
import com.pelviren.client.link.XClient;
import com.pelviren.client.system.XMainFrame;
import com.pelviren.java.XDesktopPane;
import com.pelviren.java.XMainJFrame;
import com.pelviren.work.XConfig;
import com.pelviren.work.XFio;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XMethod;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;
import com.pelviren.work.XValueFile;
import com.pelviren.work.err.XWorkException;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

/**
 * 系统函数。该类为各种与单一系统相关的函数接口
 */
public class XSystem {
  // 用来控制及列出所有可用控件的数据(目前只用于权限列表)
  public static XRowSet rsMenu            = null;
  // 用来纪录可用控件(目前只用于权限列表)的对应,map中key为classId
  public static HashMap ctrlMap           = null;
  // 主界面
  public static XMainJFrame mainFrame     = null;
  // 主桌面
  public static XDesktopPane mainDesk     = null;
  // 弹出模式框对应的组件
  public static Component dialogComponent = null;
  // 系统工作模式
  public static int workMode              = 0;
  // 系统工程包名称
  private static String prjPackageName    = "";
  // 系统配置文件
  private static XConfig config           = null;
  // sys参数文件
  public static XValueFile sysParam       = null;
  // prj参数文件
  public static XValueFile prjParam       = null;
  // cus参数文件
  public static XValueFile cusParam       = null;
  // usr参数文件
  public static XValueFile userParam      = null;
  // 当前工程ID
  private static String projectId         = null;
  // 当前工程版本
  private static String projectVersion    = "";
  // 工程主界面标题
  public static String projectFrameTitle  = null;
  // 工程对话框标题
  public static String projectMessageTitle = null;
  // 开发环境连接的服务器列表
  public static String workHostList       = unscrambleString(toScrambledChars(""));
  // 正式环境的服务器列表
  public static String mainHostList       = unscrambleString(toScrambledChars(""));
  // 登录成功的服务器编号
  public static String serverSiteId       = "";
  // 系统参数文件名
  private static String systemParamFile   = null;
  // 系统初始化时的运行方法
  private static XMethod[] systemInitActions = null;

//////////////////
// 以下为私有常量
//////////////////
  private static String[] stringTable =new String[]{
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")),
     unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars(""))
  };
  
  public static void setLastIdleTime(){
    // Wall-clock milliseconds; getLastIdleTime returns 0 until this is first called.
    lastIdleTime = System.currentTimeMillis();
  }
  // 最后一次键盘及鼠标活动时间
  private static long lastIdleTime = 0;
  public static long getLastIdleTime(){
    // No locking, so a reader on another thread may not see the newest value at once.
    return lastIdleTime;
  }

  // 用于定位资源的系统唯一对象
  public static final XSystem self = new XSystem();

  public static String getProjectId(){
    // Null until loadConfigFile reads the project code; getResourceName, isXEdition and
    // setSystemConfig all depend on it being set.
    return projectId;
  }
  // 取系统自动的硬件系列号
  public static String getSerialNo(){
    // loadConfigFile stores ValueCodec.readSerialNo() under this same key, so this returns that
    // value; before loadConfigFile, config is null and this throws NullPointerException.
    return XLet.getString(config.get(stringTable[23]));
  }
  public static String getProjectVersion(){
    // Starts empty; setSystemConfig may replace it from config, and setProjectVersion sets it
    // directly.
    return projectVersion;
  }
  public static String getUserId() throws Exception{
    // Null until setUserInfo has run.
    return userId;
  }
  public static String getCusId() throws Exception{
    // Requires userId to be set; in the X edition it also needs at least two segments, or ids[1]
    // throws ArrayIndexOutOfBoundsException.
    String[] ids = StringSplitter.split(userId);
    // Outside the X edition the customer id is only the first segment; isXEdition may itself throw
    // if projectId has neither accepted form.
    if(!isXEdition()) return ids[0];
    return new StringBuffer(ids[0]).append("").append(ids[1]).toString();
  }
  public static String getUserName() throws Exception{
    return userName;
  }
  public static String getReportTitle() throws Exception{
    return reportTitle;
  }
  public static String getCusTitle() throws Exception{
    return cusTitle;
  }
  public static String getCusTaxRate() throws Exception{
    return cusTaxRate;
  }
  // 判断当前是否为管理员角色
  public static boolean isUserAdmin() throws Exception{
    // Any admin level of 1 or more counts as admin; level 0 does not.
    if(getUserAdmin()>=1) return true;
    return false;
  }
  // 读取管理员等级
  public static int getUserAdmin() throws Exception{
    // The level is read from userInfo each time, so it reflects the map stored by the last
    // setUserInfo call.
    return XLet.getInt(XSystem.userInfo.get(stringTable[5]));
  }
  // 当前项目字符编码，null表示不特别处理
  private static String convertCharset = null;
  // 设定当前项目字符编码
  public static void setConvertCharset(String s){
    // Blank input is stored as null, so getConvertCharset returns only null or a non-blank value;
    // "  " becomes null, while " GBK " is kept untrimmed.
    if(s!=null && s.trim().length()<1) s = null;
    convertCharset = s;
  }
  // 取得当前项目字符编码
  public static String getConvertCharset(){
    return convertCharset;
  }
  // 设置当前工程包名称，如不设置，则默认为空
  public static void setPrjPackageName(String s){
    // Must be set before getClass or getResourceName is used, because both put this value at the
    // front of the names they build.
    prjPackageName = s;
  }
  // 当前工作账套
  private static String workStk = null;
  // 工作账套名称
  private static String workStkName = null;
  // 工作账套模式
  private static byte workStkMode   = 0;
  // 取当前工作账套，checking为true且未设定时抛出异常
  public static String getWorkStk(boolean checking) throws Exception{
    // With checking, a null or blank id throws a localized XWorkException. Without it, null
    // becomes "", while a blank id is returned as it is.
    if(checking && (workStk==null || workStk.trim().length()<1))
      throw new XWorkException(XLang.cls(stringTable[24]));
    return workStk==null ? "" : workStk;
  }
  // 获得工作账套序号
  public static String getWorkStk() throws Exception{
    // The checked form: callers get an exception rather than an empty id.
    return getWorkStk(true);
  }
  // 设定工作账套序号及名称
  public static void setWorkStk(String s) throws Exception{
    // Splits on the regex in stringTable[100]. The first piece becomes the id and the second the
    // name, and any further pieces are dropped. An input with no separator gives an empty name,
    // and a null input throws NullPointerException.
    String[] ss = s.split(stringTable[100]);
    workStk = ss.length>0 ? ss[0] : "";
    workStkName = ss.length>1 ? ss[1] : "";
  }
  // 设定工作账套模式
  public static void setWorkStk(byte b) throws Exception{
    // Mode 0 means no special mode. isWorkStk accepts any positive value, isWorkStk2 only 2, and
    // setServerUserParam sends the mode only when it is positive.
    workStkMode = b;
  }
  public static boolean isWorkStk(){
    if(workStkMode>0) return true;
    return false;
  }
  public static boolean isWorkStk2(){
    if(workStkMode==2) return true;
    return false;
  }
  // 判断工作账套是否可编辑
  public static boolean isWorkStkEdit() throws Exception{
    // Users whose id ends with the suffix in stringTable[9] cannot edit; for every other user this
    // returns true. userId must already be set.
    if(userId.endsWith(stringTable[9])) return false;
    if(isRD()) return true;
    return true;
  }
  public static String getWorkStkName() throws Exception{
    return workStkName;
  }
  // 判断指定工作账套是否在账套范围内
  public static boolean isWorkStkList(String stkId) throws Exception{
    // The same suffix rule rejects first. In RD mode every account set passes; otherwise stkId
    // must be found in the user's list by XLet.isFindId, and an empty list rejects all.
    if(userId.endsWith(stringTable[9])) return false;
    if(isRD()) return true;
    String workStkList=getWorkStkList();
    if(workStkList.length()<1) return false;
    return XLet.isFindId(workStkList,stkId);
  }
  public static String getWorkStkList(){
    // The value stored in userInfo must be a String or the cast throws; a missing entry yields "".
    String w = (String)userInfo.get(stringTable[51]);
    if(w==null) return "";
    return w.trim();
  }
  // 当前使用的系统
  private static String cusSys    = "";
  public static String getCusSys() throws Exception{
    // Set by setUserInfo; a blank value from the login map is stored as "".
    return cusSys;
  }
  /**
   * 判断当前登录使用系统是否属指定系统,传入系统字符串
   * 可传多个,只要其中一个符合即为true
   */
  public static boolean isCusSys(String s){
    // When cusSys equals stringTable[3], every query matches, even null or empty s. Otherwise any
    // single matching character is enough: with cusSys "AB" and s "XB", 'B' is found and the
    // result is true.
    if(cusSys.equals(stringTable[3]))  return true;
    if(s==null || s.length()<1) return false;
    char[] syss = s.toCharArray();
    for(int i=0;i<syss.length;i++)
      if(cusSys.indexOf(syss[i])>-1) return true;
    return false;
  }
    public static boolean isCusSys(char c){
      // Wraps the char as a one-character string, so the wildcard rule above still applies.
      return isCusSys(String.valueOf(c));
    }
    public static boolean isCusSys(int i){
        // The int is narrowed to char, so only its low 16 bits are used.
        return isCusSys((char)i);
    }
  // 是否X版，按工程ID的首字符及长度判断
  private static byte xEditionFlag = -1;
  /**
   * The answer is computed once from projectId's first character and its length (six for the X
   * edition, eight otherwise) and cached in xEditionFlag. Later changes to projectId do not change
   * it. Any other form throws, and a null or empty projectId throws before the test.
   */
  public static boolean isXEdition() throws Exception{
    if(xEditionFlag==-1){
      if(projectId.substring(0,1).equals("")
         && projectId.length()==6)
        xEditionFlag = 1;
      else if(projectId.substring(0,1).equals("")
              && projectId.length()==8)
        xEditionFlag = 0;
      else
        throw new Exception(stringTable[96]);
    }
    if(xEditionFlag==1) return true;
    return false;
  }
  public static void setProjectVersion(String s){
    // Stored as given; setSystemConfig may overwrite it from config when it runs later.
    projectVersion = s;
  }
  public static void setSystemParamFile(String s){
    // setSystemConfig uses this name only if it has at least two characters, otherwise it falls
    // back to the default name in stringTable[48].
    systemParamFile = s;
  }

  /**
   * 设定登录用户信息，建立用户目录并载入工程、客户及用户参数文件
   */
  public static void setUserInfo(HashMap root) throws Exception {
    // In RD mode the map passed in is ignored, and the one returned by invoking stringTable[75] on
    // the main frame class is used instead.
    HashMap u = root;
    if(isRD()){   // 开发模式下取主界面类的默认参数
      u = (HashMap)XLet.doClassMethod(XMainFrame.getMainFrameClassId(),stringTable[75],null);
    }

    // When that config entry is empty, both title entries are forced to stringTable[78],
    // overriding whatever the login map held.
    if(getConfig(stringTable[88]).equals("")){
      u.put(stringTable[91],stringTable[78]);
      u.put(stringTable[74],stringTable[78]);
    }

    // The user id entry is required; if it is missing, toString throws NullPointerException before
    // any field is changed.
    userId      = u.get(stringTable[73]).toString();
    userLevel   = XLet.getInt(u.get(stringTable[77]));
    cusSys      = XLet.getString(u.get(stringTable[69]));
    if(cusSys.trim().length()<1) cusSys="";
    userName    = XLet.getString(u.get(stringTable[80]));
    workStk     = XLet.getString(u.get(stringTable[95]));
    // The permission map is removed from u, so userInfo does not keep it. ctrlMap stays null if
    // the entry is absent, and the permission checks then throw.
    ctrlMap     = (HashMap)u.remove(stringTable[71]);
    // A string format style takes precedence; the integer form is used only when the string key is
    // absent.
    if(u.containsKey(stringTable[76])){
      XNum.getSelf().setFormatStyle(XLet.getString(u.get(stringTable[76])));
    }else{
      XNum.getSelf().setFormatStyle(XLet.getInt(u.get(stringTable[82])));
    }
    // The customer title falls back to a second entry, and the report title falls back to the
    // customer title.
    cusTitle = XLet.getString(u.get(stringTable[91]));
    if(cusTitle.equals(""))
      cusTitle= XLet.getString(u.get(stringTable[90]));
    reportTitle = XLet.getString(u.get(stringTable[74]));
    if(reportTitle.equals("")) reportTitle = cusTitle;
    // Without this entry, cusTaxRate keeps its previous value.
    if(u.containsKey(stringTable[83]))
      cusTaxRate  = u.get(stringTable[83]).toString();
    // userInfo is replaced only after all fields are read, so a failure above leaves the previous
    // map in place.
    userInfo    = u;

    // 建立使用者共用目录
    String[] usrs = userId.split(stringTable[87]);
    // 设定用户根目录
    File h = new File(XLet.add(System.getProperty(stringTable[46]).replace('\\','/'),"",usrs[0],""));
    if(!h.isDirectory())
      if(!h.mkdir())
        throw new Exception(new StringBuffer().append(stringTable[70]).append(h.getAbsolutePath()).toString());
    // This property now holds the user root directory, which prjParam uses below.
    System.setProperty(stringTable[79],new StringBuffer().append(h.getAbsolutePath().replace('\\','/')).append("").toString());
    // 设定客户根目录
    h = new File(XLet.add(System.getProperty(stringTable[79]).replace('\\','/'),"",usrs[1],""));
    if(!h.isDirectory())
      if(!h.mkdir())
        throw new Exception(new StringBuffer().append(stringTable[92]).append(h.getAbsolutePath()).toString());
    System.setProperty(stringTable[89],new StringBuffer().append(h.getAbsolutePath().replace('\\','/')).append("").toString());
    // 如果是X版用户再设定一个账套共用目录
    if(usrs.length==3){
      if(isXEdition()){
        h = new File(XLet.add(System.getProperty(stringTable[89]).replace('\\','/'),"",usrs[2],""));
        if(!h.isDirectory()) if(!h.mkdir()) throw new Exception(new StringBuffer().append(stringTable[85]).append(h.getAbsolutePath()).toString());
        if(!projectId.substring(1,4).equals(usrs[0]))
          throw new Exception(stringTable[94]);
      }else{
        throw new Exception(new StringBuffer().append(stringTable[84]).append(projectId).toString());
      }
    }else if(usrs.length==2){
      // Two segments are accepted only outside the X edition, and projectId minus its first
      // character must equal the first segment. The customer-directory property is then pointed
      // back at the user root, so prjParam and cusParam open in the same folder.
      if(isXEdition())
        throw new Exception(new StringBuffer().append(stringTable[93]).append(projectId).toString());
      // 如果客户编号不等于当前登录工程，则拒绝登陆
      if(!projectId.substring(1).equals(usrs[0])) throw new Exception(stringTable[86]);
      System.setProperty(stringTable[89],System.getProperty(stringTable[79]));
    }else{
      throw new Exception(new StringBuffer().append(stringTable[72]).append(userId).toString());
    }
    // h is the last folder created: the third-level one for three segments, the second-level one
    // for two. userParam opens there.
    System.setProperty(stringTable[81],new StringBuffer().append(h.getAbsolutePath().replace('\\','/')).append("").toString());

    // All three parameter files use the same file name and receive the serial-number config value
    // as their second argument; a file is skipped only when its directory property is missing.
    String dir = System.getProperty(stringTable[79],null);
    if(dir!=null)
      prjParam = new XValueFile(new StringBuffer().append(dir).append(stringTable[48]).toString(),getConfig(stringTable[23],""));
    dir = System.getProperty(stringTable[89],null);
    if(dir!=null)
      cusParam = new XValueFile(new StringBuffer().append(dir).append(stringTable[48]).toString(),getConfig(stringTable[23],""));
    dir = System.getProperty(stringTable[81],null);
    if(dir!=null)
      userParam = new XValueFile(new StringBuffer().append(dir).append(stringTable[48]).toString(),getConfig(stringTable[23],""));

    // Init actions run last, after the user fields and parameter files are ready.
    XSystem.runSystemInitActions();  // 属于系统的一些初始化方法
  }
  // 已登录用户识别码
  private static String userId           = null;
  // 用户管理员等级
  private static int userLevel           = 0;
  // 用户名称
  private static String userName         = "";
  // 报表标题
  private static String reportTitle      = "";
  // 客户标题
  private static String cusTitle         = "";
  // 客户税率
  private static String cusTaxRate       = unscrambleString(toScrambledChars(""));
  // 用户信息
  public  static HashMap userInfo = new HashMap();

  public static int userInfoSetCount = 0;

  /**
   * 填入传给服务器的用户参数
   */
  public static void setServerUserParam(HashMap root) throws Exception {
    // The project id and version are always sent. A request without a user id is refused unless
    // root already holds the stringTable[10] key, which allows calls made before login.
    root.put(stringTable[7],projectId);
    root.put(stringTable[19],projectVersion);
    if(userId==null && !root.containsKey(stringTable[10]))
      throw new Exception(stringTable[21]);
    root.put(stringTable[20],userId);
    root.put(stringTable[16],workStk);
    root.put(stringTable[11],getWorkStkList());
    // The level is sent as a Short and the OS type as a Byte, so the receiving side must expect
    // those boxed types.
    root.put(stringTable[18],new Short((short)userLevel));
    root.put(stringTable[22],new Byte(XLet.OS_TYPE));
    if(userId!=null){
      // Users with the stringTable[9] suffix send an extra userInfo entry and the current locale;
      // other users send the work account mode only when it is positive.
      if(userId.endsWith(stringTable[9])){
        root.put(stringTable[6],userInfo.get(stringTable[15]));
        root.put(stringTable[8],String.valueOf(XLang.getLocale()));
      }else{
        if(workStkMode>0)
          root.put(stringTable[14],String.valueOf(workStkMode));
      }
    }
    // The key in stringTable[12] only requests the local address and host name; it is removed so
    // it never reaches the server itself.
    if(root.containsKey(stringTable[12])){  // 存在该键时改为填入本机地址及主机名
      root.remove(stringTable[12]);
      root.put(stringTable[13],XLet.LOCAL_IP);
      root.put(stringTable[17],XLet.LOCAL_NAME);
    }
  }

  public static int serverCount  = 0;
  // 检查标志(0/false 时走正常流程)
  public static int CHECK_TYPE   = 0;
  public static int idleCounter  = 0;
  public static boolean countMode = false;
  public static int checkCount   = 0;
  public static boolean checkFlag = false;
  public static boolean stkFlagD = false;
  public static boolean stkFlagE = false;
  public static boolean stkFlagF = false;
  public static boolean stkFlagG = false;
  public static int stkCount     = 0;
  public static int stkTotal     = 0;

  /**
   * 取系统资源的URL
   * @param required 找不到资源时是否抛出异常
   */
  public static URL getSysResource(String s) throws Exception {
    // The default form is required, so a missing resource throws instead of returning null.
    return getSysResource(s, true);
  }

  public static URL getSysResource(String s, boolean required) throws Exception {
    // When s contains stringTable[27], every match of the regex in stringTable[28] is removed. A
    // null s passes this test but then throws at trim.
    if(s!=null) if(s.indexOf(stringTable[27])>-1) s = s.replaceAll(stringTable[28],"");
    URL url = null;
    s = s.trim();
    try{
      // Class.getResource resolves names relative to XSystem's package unless they start with '/'.
      // Exceptions here are swallowed and treated as not found.
      url = self.getClass().getResource(s.trim());
    }catch(Exception e){}
    if(url==null && required)
    throw new Exception(XLet.add(stringTable[25],stringTable[26],s));
    return url;
  }

  /**
   * 取【系統配置参数档】指定关键字所对应的参数
   */
  public static String getConfig(String s,String d,boolean required,XConfig conf) throws Exception{
    // Reads from the given XConfig rather than the static one. A null result throws only when
    // required is true; a non-null value is returned trimmed.
    String value = conf.getString(s,d);
    if(required && value==null)
      throw new Exception(XLet.add(stringTable[25],stringTable[99],s));
    if(value==null) return null;
    return value.trim();
  }
  public static String getConfig(String s) throws Exception{
    // The default "" keeps a missing key from coming back as null.
    return getConfig(s,"");
  }
  /**
   * 取【系統配置参数档】指定关键字所对应的参数
   */
  public static String getConfig(String s,String d) throws Exception{
    // Uses the static config, so loadConfigFile must have run.
    return getConfig(s,d,false,config);
  }
  public static int getConfig(String s,int d) throws Exception{
    // The default is turned into text and parsed back; a default of 1 becomes "1". A stored value
    // that is not an integer throws NumberFormatException.
    return new Integer(getConfig(s,String.valueOf(d))).intValue();
  }
  /**
   * 取【系統配置参数档】路径关键字所对应的参数
   */
  public static String getConfigPathValue(String s,String d) throws Exception{
    // A value starting with stringTable[50] is replaced by the system property named by the rest
    // after its first two characters. That may be null, and null is returned as is. Non-empty
    // results get forward slashes.
    String value = getConfig(s,d);
    if(value.startsWith(stringTable[50])) value = System.getProperty(value.substring(2));
    if(value!=null && value.length()>0) value =new StringBuffer().append(value.replace('\\','/')).append("").toString();
    return value;
  }
  /*
  * 载入配置档
  */
  public static void loadConfigFile() throws Exception {
    // A new XConfig is built on every call. The main file must load, or its error message is
    // rethrown with stringTable[60] appended. Failures in the additional file are ignored, and its
    // entries are loaded after the main file.
    config = new XConfig();
    try{ // 读取系统配置档
      config.load(XSystem.getSysResource(stringTable[59]).openStream(),stringTable[62]);
      try{ // 读取附加配置档
        config.load(XSystem.getSysResource(stringTable[54]).openStream(),stringTable[62]);
      }catch(Exception e1){ }
    }catch(Exception e){
      throw new Exception(new StringBuffer().append(e.getMessage()).append(stringTable[60]).toString());
    }
    // 取系统ID号,也可决定是否为X版本
    if(projectId==null){
      projectId = ValueCodec.decode(ValueCodec.readProjectCode());
      projectFrameTitle = config.getString(stringTable[57],stringTable[58]);
      projectMessageTitle = config.getString(stringTable[66],stringTable[58]);
    }
    // Supplies a default entry only when the loaded files lack it.
    if(!config.isKey(stringTable[63]))
      config.put(stringTable[63],stringTable[53]);
    // 增加通过程序加入的系统配置
    String id=ValueCodec.readSerialNo();
    config.put(stringTable[23],id,stringTable[56]);
    config.put(stringTable[61],String.valueOf(ValueCodec.readLicenseCount()),stringTable[56]);
    config.put(stringTable[65],String.valueOf(ValueCodec.readLicenseLimit()),stringTable[56]);
    config.put(stringTable[49],id.startsWith(stringTable[55]) ? "" : "",stringTable[56]);
    config.put(stringTable[52],String.valueOf(ValueCodec.readLicenseFlag(stringTable[64])),stringTable[56]);
  }
  public static boolean isWebVersion() throws Exception{
    // True only when the stored value parses to 0; a missing entry reads as 1 and gives false.
    if(getConfig(stringTable[49],1)==0) return true;
    return false;
  }

  // 绑定工程包名的资源定位url
  public static URL getResource(String s) throws Exception {
    // Goes through getResourceName, so projectId must be set, and the resource is required.
    return getSysResource(getResourceName(s));
  }

  // 绑定工程包名的资源定位url
  public static URL getResource(String s,boolean required) throws Exception {
    // As above, but a missing resource returns null when required is false.
    return getSysResource(getResourceName(s),required);
  }

  // 绑定工程包名的类名
  public static String getClass(String s) throws Exception{
    // Appends nothing after the class name.
    return getClass(s,"");
  }

  // 绑定工程包名的类名
  public static String getClass(String s,String ext) throws Exception{
    // Either drops s's first character and appends ext, or builds prjPackageName, projectId,
    // stringTable[4], s and ext into a full class name.
    if(s.startsWith("")) return new StringBuffer(s.substring(1)).append(ext).toString();
    return new StringBuffer(prjPackageName).append("").append(projectId).append(stringTable[4]).append(s).append(ext).toString();
  }

  /// 取绑定工程包名的资源定位名
  public static String getResourceName(String s) throws Exception{
    // Throws until loadConfigFile has set projectId. The package name's dots become slashes so the
    // result can be used as a classpath resource path.
    if(projectId==null) throw new Exception(stringTable[67]);
    return new StringBuffer("").append(prjPackageName.replace('.', '/')).append("").append(projectId).append(stringTable[68]).append(s).toString();
  }

  /**
  * 取工程图片档的URL
  */
  public static URL getPicFileUrl(String catalog,String s) throws Exception{
    // A name without the expected marker gets the default extension from stringTable[2]. A null
    // catalog is left out of the path, and the final lookup is required.
    if(s.indexOf("")<0) s = new StringBuffer().append(s).append(stringTable[2]).toString();
    if(catalog!=null && catalog.length()>0) catalog=new StringBuffer(catalog).append("").toString();
    return getResource(new StringBuffer(stringTable[1]).append(catalog==null ? "" : catalog).append(s).toString());
  }
  public static URL getPicFileUrl(String s) throws Exception{
    // No catalog: the file is looked up directly under the picture folder prefix.
    return getPicFileUrl(null,s);
  }
  public static URL getReportFormatUrl(String s) throws Exception{
    // The extension in stringTable[97] is added only when missing, so "a" and "a" plus that
    // extension resolve to the same resource.
    if(!s.endsWith(stringTable[97]))  // 补上扩展名
      return XSystem.getResource(XLet.add(stringTable[98],s,stringTable[97]));
    else
      return XSystem.getResource(new StringBuffer().append(stringTable[98]).append(s).toString());
  }

  public static boolean debugEnabled = false;

/////////////////////
// 以下为控制类
/////////////////////

  public static void checkPassCtrl(String classId) throws Exception{
    // Only checks; an exception is the sole sign of failure.
    checkCtrlParam(classId,false);
  }
  public static HashMap getParam(String classId) throws Exception{
    // Checks and returns the permission parameters for the class.
    return checkCtrlParam(classId, true);
  }
  /**
   * 检查是否存在执行所需权限，不存在则异常
   * @param isNeedParam 是否返回权限参数，否则返回null
   */
  private static HashMap checkCtrlParam(String classId, boolean isNeedParam) throws Exception{
    // ctrlMap is keyed by the caller's original id, while the returned map carries the id mapped
    // by XMainFrame.getClassId.
    String originClassId = classId;
    classId = XMainFrame.getClassId(originClassId);

    // 开发模式且权限表不含该键时直接通过
    boolean isPass_sys = false;
    // In RD mode a permission map without the stringTable[114] key lets every class through.
    if(isRD()){
      if(!ctrlMap.containsKey(stringTable[114])) isPass_sys = true;
    }

    if(!isPass_sys)
    if(!ctrlMap.containsKey(originClassId)){
      // On failure the menu row is looked up only to put its caption into the localized error
      // message.
      rsMenu.findRow(stringTable[111],originClassId);
      throw new XWorkException(XLet.add(XLang.cls(stringTable[110]),stringTable[109],rsMenu.getString(stringTable[108]),""));
    }
    if(!isNeedParam) return null;
    rsMenu.findRow(stringTable[111],originClassId);
    HashMap param = new HashMap();
    param.put(stringTable[111],classId);
    param.put(stringTable[113],XLet.getString(ctrlMap.get(originClassId)));
    param.put(stringTable[108],rsMenu.getString(stringTable[108]));
    param.put(stringTable[112],rsMenu.getString(stringTable[112]));
    // On bypass the permission value is "", which isPassCtrlWork treats as allowing every item.
    if(isPass_sys) param.put(stringTable[113],"");

    return param;
  }

  /**
   * 加入登录后执行的初始化方法，三个参数均为null时清空
   */
  public static void addSystemInitAction(Object objValue, String methodName, Object param) throws Exception{
    // Passing three nulls clears the list; anything else appends one XMethod through
    // XLet.addXMethodArray.
    if(objValue==null && methodName==null && param==null)
      systemInitActions = null;
    else
      systemInitActions = XLet.addXMethodArray(systemInitActions, objValue, methodName, param);
  }
  private static void runSystemInitActions() throws Exception{
    // Actions run in the order they were added, and the first exception stops the rest.
    if(systemInitActions==null || systemInitActions.length<1) return;
    for(int i=0;i<systemInitActions.length;i++)
      XLet.doClassMethod(systemInitActions[i]);
  }

  /**
   * 在登录之前执行，设定系统目录、系统参数文件及相关配置
   */
  public static void setSystemConfig(String s) throws Exception{
      // For project ids with either prefix, a short or stringTable[30] serial number only prints a
      // message through XMessage.systemOut; setup continues.
      if(projectId.startsWith(stringTable[31]) || projectId.startsWith(stringTable[33]))
        if(ValueCodec.readSerialNo().length()<10 || ValueCodec.readSerialNo().equals(stringTable[30]))
          XMessage.systemOut(stringTable[39],true);
      // 获得系统目录
      File tmp = null;
      // On Windows the prefix is the first two characters of property stringTable[29]; on other
      // systems it is empty.
      String dClient=XLet.isWINDOWS ? System.getProperty(stringTable[29],stringTable[34]).substring(0,2) : "";
      // The preferred directory is used if it exists and is read-write, or if it is newly created.
      // In the second case it is not tested for read-write.
      if(!((tmp = new File(new StringBuffer().append(dClient).append(stringTable[43]).toString())).isDirectory() && XFio.isReadWritePath(tmp))){
        // An existing but unusable folder, or one that cannot be created, switches to the folder
        // under property stringTable[29]. That folder must then exist or be created, and must be
        // read-write, or this throws.
        if(tmp.isDirectory() || !tmp.mkdir()){ // 目录不可读写或无法建立时改用用户目录
          if(!((tmp = new File(new StringBuffer().append(System.getProperty(stringTable[29]).replace('\\','/')).append(stringTable[43]).toString())).isDirectory() || tmp.mkdir()))
            throw new Exception(new StringBuffer().append(stringTable[38]).append(tmp.getPath()).toString());
          if(!(XFio.isReadWritePath(tmp)))
            throw new Exception(new StringBuffer().append(stringTable[35]).append(tmp.getPath()).toString());
        }
      }
      // The path is published as property stringTable[46], which setUserInfo later builds on.
      System.setProperty(stringTable[46],new StringBuffer().append(tmp.getAbsolutePath().replace('\\','/')).append("").toString());
      // 设定系统参数文件
      String dir = System.getProperty(stringTable[46],null);
      String paramFileName = systemParamFile!=null && systemParamFile.length()>=2 ? systemParamFile : stringTable[48];
      if(dir!=null) sysParam = new XValueFile(new StringBuffer().append(dir).append(paramFileName).toString(),getConfig(stringTable[23],""));
      // Each setting falls back to its current value, so repeated calls keep earlier values when a
      // key is absent; a workMode of 1 turns on RD mode.
      XClient.debug      = getConfig(stringTable[47],XClient.debug);
      XLet.debug      = getConfig(stringTable[44],XLet.debug);
      XLet.debugClass = getConfig(stringTable[40],XLet.debugClass);
      workMode = getConfig(stringTable[45],workMode);
      XLang.setLocale (getConfig(stringTable[42],stringTable[36]));

      // 显示小版本号
      projectVersion    = getConfig(stringTable[37],projectVersion);

      // 设定服务器列表
      if(isRD()){
        // Only in RD mode are the host lists read from config and the client created for
        // workHostList.
        workHostList = getConfig(stringTable[32],workHostList);
        mainHostList = getConfig(stringTable[41],mainHostList);
        XClient.createSelf(workHostList);
      }
  }

///////////////////
// 以下为管理功能相关
///////////////////
  // 当前是否为报表引擎
  public static boolean isReportEngine() throws Exception {
    // Fixed to true; no state changes it.
    return true; // 当前系统中恒为报表
  }

  // 当前是否为调试系统
  public static boolean isRD(){
    // Only workMode 1 counts; setSystemConfig sets it from config.
    if(workMode==1) return true;
    return false;
  }

  /**
   * 设定弹出对话框模式的窗体
   */
  public static void setDialogComponent(Component c) throws Exception {
    // Only stores the reference; no check is made.
    dialogComponent=c;
  }

  // 判断权限值是否包含指定项，权限值为空时视为通过
  public static boolean isPassCtrlWork(String s, String value) throws Exception {
    // An empty permission value passes every item; otherwise value must be found in s by
    // XLet.isFindId, and a null s throws.
    if(s.equals("")) return true;
    return XLet.isFindId(s,value);
  }

  /**
   * 检查是否拥有指定权限
   */
  public static boolean isPassCtrl(String value) throws Exception {
    // Only checks that the key exists; the stored value is ignored. ctrlMap is null before
    // setUserInfo, so this throws then.
    return ctrlMap.containsKey(value);
  }

  /**
   * 检查是否拥有指定权限及其中的指定项
   */
  public static boolean isPassCtrl(String value, String id) throws Exception {
    // 首先查看控制组，如无法通过则不再检查
    if(!isPassCtrl(value)) return false;
    // A null stored value rejects, and "" accepts every id through isPassCtrlWork.
    String s = (String)ctrlMap.get(value);
    if(s==null) return false;
    return isPassCtrlWork(s,id);

  }
  /**
   * 检查授权码是否合法
   * @param serial 授权码
   * @param isCheckUserNumber 是否只取用户序号的第一段进行比较
   * @param isShowMessage 不合法时是否显示提示信息
   */
  public static boolean isPassSerial(String serial, boolean isCheckUserNumber, boolean isShowMessage) throws Exception {
    // The value in stringTable[105] always passes. A '@' (char 64) marks a full user number.
    String s = XLet.getString(serial);
    if(s.equals(stringTable[105])) return true;
    String userNumber = s;
    boolean isUserNumberLicence = false; // 是否完整用户序号
    if(s.indexOf(64)>-1) isUserNumberLicence = true;
    if(userNumber.startsWith(stringTable[104]))
      userNumber = new StringBuffer(userNumber).append(stringTable[102]).toString();
    String sourceUserNumber=getConfig(stringTable[23],null);
    // The assignment runs whenever a '@' is present, even if isCheckUserNumber is false. So the
    // userInfo value replaces the config serial, and it is cut to its first stringTable[107]
    // segment only when isCheckUserNumber is true. A missing entry leaves null, and the method
    // returns false.
    if(isUserNumberLicence && (sourceUserNumber = (String)XSystem.userInfo.get(stringTable[101]))!=null && isCheckUserNumber)
      sourceUserNumber = sourceUserNumber.split(stringTable[107])[0];
    if(sourceUserNumber==null) return false;

    boolean isPass = XLet.isFindId(userNumber,sourceUserNumber);  // 再判断是否有权限
    if(!isPass && isShowMessage){
      // The message lists each stringTable[100] segment cut before stringTable[103], joined with
      // no separator.
      String[] serials = s.split(stringTable[100]);
      for (int i = 0;i < serials.length; i++)
        serials[i] = serials[i].split(stringTable[103])[0];
      XMessage.getSelf().msg(new StringBuffer().append(stringTable[106]).append(XLet.getArrayJoin(serials,"")).toString(), ""  ,true);
    }
    return isPass;
  }
  public static boolean isPassSerial(String serial) throws Exception {
    // The usual form: whole number compared and message shown.
    return isPassSerial(serial, false, true);
  }
  /**
   * 根据登录设置检查授权码正确性
   */
  public static boolean isSerial(String serial) {
      try{
          // Any exception inside yields false, so this never throws.
          if(serial==null || serial.length()<1) return false;
          boolean isNewSerial = serial.indexOf(64)>-1;  // 是否完整用户序号
          String sourceUserId=getConfig(stringTable[23],null);
          if(isNewSerial)
            sourceUserId = (String)XSystem.userInfo.get(stringTable[101]);
          String[] serials = serial.split(stringTable[100]);
          for (int i = 0; i < serials.length; i++)
            if(serials[i].trim().equalsIgnoreCase(sourceUserId)) return true;
          return false;
      }catch (Exception e){
          return false;
      }
  }
  /**
   * 检查成本权限是否授权
   */
  public static boolean isPassCost() throws Exception {
    // Plain key check through isPassCtrl, so it needs ctrlMap set.
    return isPassCtrl(stringTable[0]);
  }

  // 工程包帮助用文件ID
  private static String projectHelpId = unscrambleString(toScrambledChars(""));
  public static void setProjectHelpId(String s){
    // Stored as given, with no check.
    projectHelpId=s;
  }
  public static String getProjectHelpId(){
    // Returns the value set last, or the initial value if none was set.
    return projectHelpId;
  }

  // 单字符的字符串先与固定值异或
  private static char[] toScrambledChars(String value) {
    // Only a one-character input is changed, by XOR with 0xe; longer or empty input keeps its
    // characters.
    char[] button = value.toCharArray();
    if (button.length == 1) button[0] ^= 0xe;
    return button;
  }

    // 按位置轮换五个值逐字符异或还原字符串
    private static String unscrambleString(char[] value) {
        // Works on the passed array in place: each char is XORed with one of five values chosen by
        // index mod 5. For example, index 7 gives 7 % 5 = 2 and uses 45. The result is interned.
        char[] button = value;
        for(int i=0;i<button.length;i++){
          int keybutton;
          switch(i%5){
            case 0:keybutton=82;break;
            case 1:keybutton=37;break;
            case 2:keybutton=45;break;
            case 3:keybutton=63;break;
            default:keybutton=14;break;
          }
          button[i] = (char)(button[i]^keybutton);
        }
        return new String(button).intern();
    }
}
