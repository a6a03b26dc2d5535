/*
 * Builds the always-visible status bar: a row of labels for user, customer, stk name, version,
 * modes, site, project, user class and OS/memory, with a message label added beside that row.
 * Labels are registered in a key map, and the constructor splits displayLabelList to pick which
 * ones appear and in what order. Mouse listeners pass a key that showExtendInformation compares to
 * choose a popup or action. displayLabelList and userExtend are static and shared, so
 * setDisplayLabelList must run before construction to change the layout. Every text and key comes
 * from the strings table, which is built at class load through toChars and decode.
 */
package com.pelviren.client.gui;

import com.pelviren.bjnet.client.sys.CommandLine;
import com.pelviren.client.XEvent;
import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XMessage;
import com.pelviren.client.XSystem;
import com.pelviren.client.link.XClient;
import com.pelviren.client.system.XMainFrame;
import com.pelviren.java.XLabel;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * 항상 존재하는 영역의 메인부분
 */
public class XStatusMain extends JPanel
{
	/**
	 * Every later use indexes this array by position, so inserting or reordering entries shifts
	 * every lookup; indexes up to 86 are read.
	 */
	private static String[] strings = {decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars(""))};

	/**
	 * lang.wk translates label texts and tooltips below.
	 */
	private static final XLang lang = new XLang((byte) 7, strings[86]);

	public XLabel user = new XLabel(strings[62]);
	public XLabel cust = new XLabel(strings[58]);
	public XLabel stkName = new XLabel(lang.wk(strings[48]));
	public XLabel workVer = new XLabel("" + XLet.getString(XSystem.getProjectVersion()));
	/**
	 * Three-way choice: the RD check wins first, then the config value strings[49] above 0, else
	 * strings[60]; the first two tests are the same ones isDevMode makes.
	 */
	public XLabel workMode = new XLabel(XSystem.isRD() ? strings[75] : XSystem.getConfig(strings[49],0)>0 ? strings[79] : strings[60]);
	public XLabel linkMode = new XLabel();
	public XLabel siteId = new XLabel(XSystem.serverSiteId);
	public XLabel prjId = new XLabel(XSystem.getProjectId().toUpperCase());
	public XLabel userCls = new XLabel(XSystem.isUserAdmin() ? lang.wk(strings[76]) : lang.wk(strings[64]));
	/**
	 * The memory figure is XLet.getMemoryTotal() divided by 1000000 with integer division, so
	 * 2500000 gives 2.
	 */
	public XLabel osName = new XLabel(
		XLet.add(XLet.OS_NAME,"",System.getProperty(strings[57],""),strings[70],String.valueOf(XLet.getMemoryTotal()/1000000L))
	);
	public XLabel lblMsg = new XLabel(" "+XSystem.getConfig(strings[27])+strings[52]);
	
	/**
	 * Only labels stored here can be placed by the constructor or returned by getLabel.
	 */
	public HashMap labels = new HashMap();

	/**
	 * Keys separated by strings[47], in left-to-right display order; it is read once per
	 * construction.
	 */
	private static String displayLabelList = decode(toChars(""));
	/**
	 * Appended right after the user id in the user-info popup.
	 */
	private static String userExtend = "";

	/**
	 * 상태바에 표시할 라벨 목록을 설정한다.
	 * @param displayList 표시할 라벨 키 목록
	 */
	public static void setDisplayLabelList(String displayList) throws Exception 
	{
		displayLabelList = XLet.getString(displayList);
	}

	public XStatusMain() throws Exception
	{
		// A zero snapshot selects the full setup (site id text, extra labels, borders); a non-zero
		// one skips those and increments userInfoSetCount instead.
		int systemFlag = XSystem.idleCounter;
		setBorder(XLookFeel.getEmptyBorder(1,1,1,1));
		setLayout(new BorderLayout(6,0));

		user.setText(XSystem.getUserName());
		cust.setText(XSystem.getCusTitle());
		linkMode.setText(XClient.getSelf().getModeName().toUpperCase());

		// siteId 가 있으면 표시하고 라벨 테두리 색을 정한다
		int red = XSystem.serverSiteId.length();
		// With a zero flag, site id text is set only when longer than 1 character, and the border
		// becomes gray 150,150,150; otherwise red is the site id length, e.g. 4 gives colour
		// 4,1,150.
		int green = 1;
		if(systemFlag==0){
			if(red>green) siteId.setText(XSystem.serverSiteId);
			red = 150;
			green = 150;
		}

		Border brd = XLookFeel.getLineBorder(red, green, 150);
		Color bg = new Color(0,0,190);
		lblMsg.setBorder(brd);

		XLayout.setSize(user,14,1,0,0);
		user.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(cust,19,1,0,0);
		cust.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(stkName,13,1,0,0);
		stkName.setHorizontalAlignment(SwingConstants.CENTER);
		// These labels get their preferred width plus 18 pixels, so their width follows the text
		// they hold at this point.
		XLayout.setSize(workVer, 0, 1, workVer.getPreferredSize().width+18,0);
		workVer.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(workMode, 0, 1, workMode.getPreferredSize().width+18,0);
		workMode.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(linkMode, 0, 1, linkMode.getPreferredSize().width + 18,0);
		linkMode.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(siteId, 0, 1, siteId.getPreferredSize().width+18,0);
		siteId.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(prjId, 0, 1, prjId.getPreferredSize().width+18,0);
		prjId.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(userCls, 0,1, userCls.getPreferredSize().width+18,0);
		userCls.setHorizontalAlignment(SwingConstants.CENTER);
		XLayout.setSize(osName, 0,1, osName.getPreferredSize().width+18,0);
		osName.setHorizontalAlignment(SwingConstants.CENTER);

		lblMsg.setToolTipText(lang.wk(strings[71]));
		user.setToolTipText(lang.wk(strings[56]));
		cust.setToolTipText(lang.wk(strings[73]));
		stkName.setToolTipText(lang.wk(strings[66]));
		workVer.setToolTipText(lang.wk(strings[72]));
		workMode.setToolTipText(lang.wk(strings[63]));
		linkMode.setToolTipText(lang.wk(strings[50]));
		siteId.setToolTipText(lang.wk(strings[55]));
		prjId.setToolTipText(lang.wk(strings[51]));
		userCls.setToolTipText(lang.wk(strings[53]));
		osName.setToolTipText(lang.wk(strings[69]));

		// The last argument is the key that showExtendInformation compares; stkName passes
		// strings[77] with no key.
		user.addMouseListener(XEvent.getMouseClicked(this,strings[80],strings[43]));
		cust.addMouseListener(XEvent.getMouseClicked(this,strings[80],strings[45]));
		stkName.addMouseListener(XEvent.getMouseClicked(this,strings[77],null));
		workMode.addMouseListener(XEvent.getMouseClicked(this,strings[80],strings[13]));
		lblMsg.addMouseListener(XEvent.getMouseClicked(this,strings[80],strings[18]));
		osName.addMouseListener(XEvent.getMouseClicked(this,strings[80],strings[36]));
		prjId.addMouseListener(XEvent.getMouseClicked(this,strings[80],strings[26]));

		// The keys stored here are the ones displayLabelList can name.
		labels.put(strings[43],user);
		user.setMouseOverCursor(Cursor.HAND_CURSOR);
		labels.put(strings[45],cust);
		cust.setMouseOverCursor(Cursor.HAND_CURSOR);
		labels.put(strings[68],stkName);
		stkName.setMouseOverCursor(Cursor.HAND_CURSOR);
		labels.put(strings[67],workVer);
		labels.put(strings[13],workMode);
		labels.put(strings[61],linkMode);
		labels.put(strings[26],prjId);

		// siteId, userCls and osName can be looked up by the loop only when the flag is zero.
		if(systemFlag==0){
			if(isDevMode()){
				prjId.setMouseOverCursor(Cursor.HAND_CURSOR);
			}
			labels.put(strings[67],workVer);
			labels.put(strings[74],siteId);
			labels.put(strings[65],userCls);
			labels.put(strings[36],osName);
			osName.setMouseOverCursor(Cursor.HAND_CURSOR);
			lblMsg.setMouseOverCursor(Cursor.HAND_CURSOR);
		}

		JPanel p = new JPanel();
		p.setLayout(null);

		XLayout lay = new XLayout(p, 100);
		lay.setInit(0,0,0,0);
		XLabel preLabel = null, lbl = null;
		// When stk editing is off, the strings[78] entry is removed from the static
		// displayLabelList, so later panels lose it as well.
		if(systemFlag==0){
			if(XSystem.isWorkStkEdit()){
				setWorkStkName(XSystem.getWorkStk(false));
			}else{
				displayLabelList = XLet.replace(displayLabelList,strings[78],"");
			}
		}
		if(systemFlag!=0){
			XSystem.userInfoSetCount++;
			setWorkStkName(XSystem.getWorkStk(false));
		}
		// With a zero flag, blank entries and unknown keys are skipped, and siteId is skipped when
		// the server site id is shorter than 2. Given A, blank, unknown B, C: A goes at the origin
		// and C sits right of A with a 3-pixel gap.
		String[] list = displayLabelList.split(strings[47]);
		for(int i=0;i<list.length;i++){
			String labelItem = list[i].trim();
			if(systemFlag==0){
				if(labelItem.equals("")) continue;
				lbl = (XLabel)labels.get(list[i].trim());
			}
			if(systemFlag==0){
				if(lbl==null) continue;
				if(lbl.equals(siteId)){
					if(XSystem.serverSiteId.length()<2) continue;
				}
			}

			if(systemFlag==0){
				lbl.setBorder(brd);
				lbl.setForeground(bg);
			}

			if(preLabel == null){
				lay.addCom(lbl,0,0,0,0);
			}else{
				lay.addComH(preLabel,lbl,3,0);
			}
			preLabel = lbl;
		}
		// The label row and lblMsg go into this BorderLayout under the constraints strings[54] and
		// strings[59].
		add(p, strings[54]);
		add(lblMsg, strings[59]);
	}

	/**
	 * 키에 해당하는 라벨을 반환한다.
	 */
	public XLabel getLabel(String key) throws Exception {
		// The key is trimmed first, so a null key throws; an unregistered key returns null.
		return (XLabel)labels.get(key.trim());
	}

	/**
	 * 마우스 조작에 따른 이벤트 처리
	 * @param e 마우스 이벤트
	 * @param btnCode 클릭된 라벨의 키
	 */
	public void showExtendInformation(MouseEvent e,String btnCode) throws Exception
	{
		// Events with a click count below 1 are ignored.
		if (e.getClickCount() < 1) return;

		if(btnCode.equals(strings[43])){
			// The user id loses its first 9 characters in the X edition, else 8; a shorter id
			// makes substring throw.
			String userId = XSystem.getUserId().substring(XSystem.isXEdition() ? 9 : 8);

			String ugl = XLet.getString(XSystem.userInfo.get(strings[20])).trim();
			String vmIdx = "";
			try {
				// Any exception from the reflective call leaves vmIdx empty, so the popup still
				// shows.
				vmIdx = XLet.doClassMethod(strings[29],strings[28],null).toString();
			} catch (Exception e2) {
			}
			StringBuffer buf = new StringBuffer();

			buf.append(strings[34]).
				append(XSystem.getProjectId()).append(strings[7]).
				append(userId).append(userExtend).append(strings[31]).
				append(XSystem.isUserAdmin() ? XSystem.userInfo.get(strings[1]) : XSystem.getConfig(strings[27])).append(strings[44]).
				append(XSystem.getCusId()).append(strings[25]).
				append(XSystem.getCusSys()).
				append(ugl.length() < 1 ? "" : strings[11]).append(ugl).append(strings[12]).
				append(getHostList()).
				append(strings[46]).
				append(System.getProperty(strings[14],"")).append(strings[0]).append(System.getProperty(strings[23])).
				append(strings[40]).
				append(XLet.getString(XSystem.userInfo.get(strings[4]))).
				append(strings[42]).append(strings[16]).
				append(XLet.getString(XSystem.userInfo.get(strings[9]))).append(strings[21]).
				append(XLet.version).append(strings[2]).
				append(strings[16]).append(XLet.getString(XSystem.userInfo.get(strings[8]))).
				append(strings[21]).
				append(XSystem.getConfig(strings[38],"")).
				append(vmIdx).
				append(strings[32]).
				append(XClient.getSelf().getProxyHost()).append("\n");


			if (buf.length() > 0){
				XMessage.getSelf().msg(buf.toString(),"");
			}
    		return;
    	}
		if(btnCode.equals(strings[45])){
			// Toggles the tree menu only when the main frame is an XMainFrame.
			if(XSystem.mainFrame instanceof XMainFrame){
				((XMainFrame)XSystem.mainFrame).changeTreeMenuView();
			}
			return;
    	}
		if(btnCode.equals(strings[36])){
			Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();

			Runtime r = Runtime.getRuntime();
			// Values are in thousands of bytes, truncated; e.g. total 200000000 and free 50000000
			// give used 150000, and max 500000000 gives 500000, leaving 350000 shown as free. Each
			// value is padded on the left to 10 characters with strings[37].
			int used = (int)((r.totalMemory()-r.freeMemory())/1000);
			int max = (int)(r.maxMemory()/1000);

			XLet.getMemoryFree();

    	StringBuffer sb = new StringBuffer(strings[24]).
    		append(strings[17]).
    		append(XLet.getFixLeft(XNum.formatNum(used),10,strings[37])).
    		append(strings[39]).
    		append(XLet.getFixLeft(XNum.formatNum(max - used),10,strings[37])).
    		append(strings[30]).
    		append(XLet.getFixLeft(XNum.formatNum(max),10,strings[37])).
    		append(strings[6]).
    		append(XLet.getFixLeft(XNum.formatNum(r.totalMemory()/1000),10,strings[37])).
    		append(strings[15]).
    		append(XLet.getFixLeft(XNum.formatNum(XLet.maxUseMemory/1000),10,strings[37])).
    		append(strings[5]);

			XMessage.getSelf().msg(sb.toString(),"");
			return;
		}
		if(btnCode.equals(strings[18])){
			// Shows a userInfo value followed by two fields, strings[10] and strings[41], from the
			// server reply map.
			HashMap m = CommandLine.doServerService(strings[19],false);
			String ccc = XLet.getString(m.get(strings[10]));
			String ddd = XLet.getString(m.get(strings[41]));
			XMessage.getSelf().msg(new StringBuffer().
				append(XLet.getString(XSystem.userInfo.get(strings[3]))).
				append(strings[22]).append(ccc).append(strings[33]).append(ddd).append("\n").toString(),"");
			return;
		}
		// Reloads the language file only in dev mode.
		if(isDevMode() && btnCode.equals(strings[26])){
			XLang.loadLangFile();
			XMessage.getSelf().msg(strings[35],"");
			return;
		}
		// Only a click count above 6, i.e. the seventh quick click onward, opens configWork.
		if(btnCode.equals(strings[13]) && e.getClickCount()>6){
			configWork();
		}
	}

	private static boolean isDevMode() throws Exception 
	{
		// True when running RD, when config strings[49] is above 0, or when the serial number
		// equals strings[85].
		if(XSystem.isRD() || XSystem.getConfig(strings[49],0)>0 || XSystem.getSerialNo().equals(strings[85])){
			return true;
		}
		return false;
	}

	public static void setUserExtend(String s) {
		userExtend = s;
	}

	/**
	 * 호스트 목록을 반환한다.
	 */
	private String getHostList() throws Exception 
	{
		return XClient.getSelf().getHostList();
	}

	/**
	 * 메시지 영역에 메시지를 셋팅
	 */
	public void setMsg(String s) throws Exception {
		lblMsg.setText(" "+s);
	}

	public void addMsg(String s) throws Exception 
	{
		// An empty message is replaced; text already found by XLet.isFindId is not added again;
		// anything else is appended after a space. s+"" turns null into "null".
		String msg = lblMsg.getText().trim();
		if(XLet.getString(msg).equals("")){
			setMsg(s+"");
			return;
		}
		if(XLet.isFindId(msg, s+"")) return;
		setMsg(XLet.add(msg," ",s,""));
	}

	/**
	 * 설정 클래스가 있으면 호출한다.
	 */
	public void configWork() throws Exception 
	{
		// Shows strings[81] when the class strings[83] is absent; otherwise invokes its method
		// strings[82] by name.
		if(!XLet.isClassName(strings[83])){
			XMessage.getSelf().msg(strings[81],"");
			return;
		}
		XLet.doClassMethod(strings[83],strings[82],"");
	}
	
	public void changeWorkStk() throws Exception 
	{
		// Runs the strings[84] work item only when isPassCtrl allows it.
		if(!XSystem.isPassCtrl(strings[84])) return;
		XSystem.mainFrame.doWorkItem(strings[84]);
	}

	/**
	 * 작업 stk 이름을 지정한다.
	 * @param stkId 작업 stk 값
	 */
	public void setWorkStkName(String stkId) throws Exception
	{
		// Does nothing when stk editing is off. Null or ids shorter than 3 reset the label and
		// clear the stored stk. Otherwise the whole id is stored and parts P and Q are shown
		// joined; an id without a second part makes str[1] throw.
		if(!XSystem.isWorkStkEdit()) return;
		if(stkId == null || stkId.length()<3){
			stkName.setText(lang.wk(strings[48]));
			XSystem.setWorkStk("");
			return;
		}
		String[] str = stkId.split(strings[47]);
		XSystem.setWorkStk(stkId);
		stkName.setText(XLet.add(str[0],"",str[1]));
		return;
	}

	public static String xlang(String str) throws Exception {return XLang.str(str);}

	/**
	 * Returns the characters of s; only a one-character string also has its first char XORed with
	 * 8, so empty and longer strings pass through unchanged.
	 */
	private static char[] toChars(String s)
	{
		char[] cs = s.toCharArray();
		if(cs.length < 2 && cs.length > 0){
			cs[0] ^= 8;
		}
		return cs;
	}

	/**
	 * Each char is XORed in place with a key picked by i % 5 (e.g. index 7 gives 2, key 75), and
	 * the result is interned. XOR undoes itself, so a second pass restores the input.
	 */
	private static String decode(char[] cs)
	{
		for(int i=0;i<cs.length;i++){
			int key;
			switch(i % 5){
				case 0:
					key = 27;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 8;
					break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
