/*
 * A Swing login window that shows password and confirm fields (plus an account row in the X
 * edition), an optional site selector, OK and Cancel buttons, and up to three link labels for
 * proxy, UI style and language. The constructor sets up the frame, runs checkReportEngine, builds
 * a panel inside a scroll pane and ends in buildLoginUi, which clears and refills the layout so it
 * can be called again after a language, style or special-password change. Subclasses change
 * behaviour through the empty hooks and isGetWorkHost. doLogin checks the input, sends a map
 * through XClient, stores the returned user data and hands control to the static loginFrame that
 * doWork recorded.
 */
package com.pelviren.client.system;

import com.pelviren.client.XEvent;
import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XMessage;
import com.pelviren.client.XMessagePane;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.link.XClient;
import com.pelviren.java.XLabel;
import com.pelviren.java.XMainJFrame;
import com.pelviren.java.XPanel;
import com.pelviren.java.XPasswordFieldSQL;
import com.pelviren.java.XScrollPane;
import com.pelviren.java.XTextFieldSQL;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;
import com.pelviren.work.XDate;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Abstract only in its declaration: every member has a body, so subclasses supply onLayoutReady,
 * afterInit, autoLoginAction and above all isGetWorkHost, whose base result of false stops doLogin
 * and exeOpenXWork2 after validation.
 */
public abstract class LoginFrameBase extends XMainJFrame {
  // Encoded string table, decoded when the class is loaded.
  private static String[] strings = {decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars(""))};

  /**
   * Reads the table, so it must stay declared below it; static fields initialize in text order and
   * moving it above would read a null array.
   */
  public static final XLang lang = new XLang((byte) 7, strings[107]);

  /**
   * Set only by doWork(JFrame, LoginFrameBase); the no-argument doWork dereferences it, so the
   * two-argument overload must run first.
   */
  public static LoginFrameBase self = null;

  /**
   * Receives the delayed XLet.doClassMethod call at the end of a successful doLogin; like self, it
   * is assigned only in doWork(JFrame, LoginFrameBase).
   */
  public static JFrame loginFrame = null;

  /**
   * Held only for this session, never written to sysParam; exeSetProxyHost sets it, or resets it
   * to null when fewer than 5 characters follow the prefix.
   */
  public String proxyHost = null;

  /**
   * Starts true and is cleared by a successful doLogin; when false, setLanguage returns at once
   * and the language link gets LINK_DISABLE colour and no hand cursor.
   */
  public boolean languageEditable = true;

  /**
   * Same rule for the style link and setUiStyle; it also decides whether buildLoginUi applies
   * XLookFeel.doSystemUIStyle on each build.
   */
  public boolean uiStyleEditable = true;

  public JTextField accountField = null;

  public JPasswordField passwordField = null;

  /**
   * Labelled by confirmLabel and sent under its own key by doLogin; Enter in passwordField moves
   * focus here.
   */
  public JPasswordField secondPasswordField = null;

  /**
   * Stays null unless the site configuration entry exists, so doLogin tests it before reading a
   * selection.
   */
  public JComboBox siteComboBox = null;

  public JLabel accountLabel = null;

  public JLabel passwordLabel = null;

  public JLabel confirmLabel = null;

  public JButton okButton = null;

  public JButton cancelButton = null;

  public XLabel proxyLabel = null;

  public XLabel uiStyleLabel = null;

  public XLabel languageLabel = null;

  public XMessage messageBox = null;

  /**
   * Alias of the panel's own layout; buildLoginUi clears it and adds new components on every
   * build.
   */
  public XLayout layout = null;

  public XPanel contentPanel = null;

  private XScrollPane scrollPane = null;

  public static Font uiFont = null;

  /**
   * sysParam key holding the chosen site id: read in buildLoginUi when sites are configured,
   * written on every doLogin that passes the special-password check.
   */
  public static final String siteIdConfigKey = XSystem
      .getProjectId()
      + decode(prepareChars(""));

  /**
   * sysParam key for the stored locale; setLanguage writes it and buildLoginUi applies it before
   * any label text is fetched.
   */
  public static final String localeConfigKey = XSystem.getProjectId() + decode(prepareChars(""));

  private String siteConfig = null;

  /**
   * Moving x position for the bottom-right links: it starts at layout width minus 15 and moves
   * left by each shown link's width plus a 10-pixel gap.
   */
  public int linkX = 0;

  public int linkY = 0;

  public static final Color linkColor = new Color(0, 0, 255);

  public static Font linkFont = null;

  public static boolean freeVersion = false;

  public static boolean initPhase;

  public LoginFrameBase() throws Exception {
    // Uses the default icon and background image entries from the table.
    this(strings[14], strings[13]);
  }

  public LoginFrameBase(String iconFileName, String backImageFileName)
      throws Exception {

    // buildLoginUi sets this again because doWork() and the rebuild paths enter it without passing
    // through the constructor.
    XSystem.mainFrame = this;
    this.setIconImage(XTool.getFrameIconImage(iconFileName));
    this.setResizable(false);
    this.addWindowListener(XEvent.getWindowClosing(this, strings[20],
        null));
    this.addWindowListener(XEvent.getWindowOpened(strings[15],
        strings[22], this));

    // Runs before any panel exists; its failures are printed and shown but never thrown, so
    // construction always goes on to build the UI.
    this.checkReportEngine();

    this.contentPanel = new XPanel();
    this.scrollPane = new XScrollPane(this.contentPanel);
    this.layout = this.contentPanel.xlay;
    this.contentPanel.setBackground(new Color(200, 200, 199));
    this.contentPanel.setBackGroundImage(strings[17] + backImageFileName, 1);
    // Called reflectively with this frame and the panel before the border and layout are finished.
    XLet.doClassMethod(strings[16], strings[19],
        new Object[]{this, this.contentPanel, strings[18]});

    this.scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));

    // The pane is added under a BorderLayout-style constraint taken from the table.
    this.getContentPane().add(this.scrollPane, strings[21]);

    // Packs, centres and shows the frame, so the frame is visible when the constructor returns.
    this.buildLoginUi();
  }

  /**
   * Safe to call repeatedly: fonts, labels, fields and buttons are recreated and the layout is
   * cleared, so handlers that rebuild (refreshLogin, setLanguage, doWork()) call it after hiding
   * the frame.
   */
  public void buildLoginUi() throws Exception {
    XSystem.mainFrame = this;

    if (this.uiStyleEditable)
      XLookFeel.doSystemUIStyle();

    // Stays at "" if the reflective lookup throws; the title is still built with an empty date.
    String buildDate = "";
    try {
      buildDate = XLet.doClassMethod(strings[100],
          strings[99], null).toString();
    } catch (Exception exception) {
    }

    this.setTitle(XLet.add(XSystem.projectFrameTitle, strings[96],
        lang.wk(strings[86]), strings[82], XSystem
            .getProjectVersion(), buildDate));

    // Rebuilt on each call because the look-and-feel font may change between builds; the size is
    // two points larger, so a base size of 12 gives 14.
    uiFont = new Font(XLookFeel.UI_FONT_NAME, Font.PLAIN, XLookFeel.UI_FONT_SIZE + 2);

    linkFont = new Font(strings[92], Font.PLAIN, XLookFeel.UI_FONT_SIZE);

    // Applied before the first lang.wk call below, so every label comes out in the stored
    // language; with no stored value the current locale is kept.
    XLang.setLocale(XSystem.sysParam.getInt(localeConfigKey, XLang.getLocale()));

    this.messageBox = XMessage.getSelf(this, XSystem.projectMessageTitle);
    this.layout.clear();
    // A static XLayout field, set for the building phase and reset to null before pack, after
    // afterInit has run.
    XLayout.keyListener = XEvent.getKeyPressed(this,
        strings[79], null);

    this.layout.setInit(35, 55, 110, 120, true);

    // Runs after the layout is cleared and initialised but before the site row and login fields,
    // so components a subclass adds here come first in the layout.
    onLayoutReady();

    this.siteConfig = XSystem.getConfig(strings[80], null);
    // The stored id must be loaded before initSiteCombo, which preselects the entry whose first
    // two characters match it.
    if (this.siteConfig != null)
      XSystem.serverSiteId = XSystem.sysParam.getString(siteIdConfigKey, "");

    if (this.siteConfig != null) {
      initSiteCombo();
    }

    this.accountLabel = new JLabel(lang.wk(strings[90]));
    this.accountLabel.setFont(uiFont);
    this.passwordLabel = new JLabel(lang.wk(strings[97]));
    this.passwordLabel.setFont(uiFont);
    this.confirmLabel = new JLabel(lang.wk(strings[104]));
    this.confirmLabel.setFont(uiFont);

    this.accountLabel.addMouseListener(XEvent.getMouseClicked(this,
        strings[93], null));
    // All three labels get the same width of six character widths, so the fields placed to their
    // right line up.
    XLayout.setSize(this.accountLabel, 6 * XLayout.CHAR_WIDTH, this.accountLabel
        .getPreferredSize().height);
    this.accountLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    XLayout.setSize(this.passwordLabel, 6 * XLayout.CHAR_WIDTH,
        this.passwordLabel.getPreferredSize().height);
    this.passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    XLayout.setSize(this.confirmLabel, 6 * XLayout.CHAR_WIDTH, this.confirmLabel
        .getPreferredSize().height);
    this.confirmLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    // Hidden entry point: five clicks on the password label.
    if (XLet.isClassName(strings[67]))
      this.passwordLabel.addMouseListener(XEvent.getMouseClicked(
          this, strings[106], null, 5));

    this.accountField = new XTextFieldSQL(10);
    this.accountField.setFont(uiFont);
    this.passwordField = new XPasswordFieldSQL(10, 20);
    this.passwordField.setFont(uiFont);
    this.secondPasswordField = new XPasswordFieldSQL(10, 20);
    this.secondPasswordField.setFont(uiFont);

    // The account row exists only in the X edition; other editions send a fixed account from the
    // table in doLogin.
    if (XSystem.isXEdition()) {
      this.layout.addCom(this.accountLabel, 0, 0);
      this.layout.addComH(this.accountLabel, this.accountField,
          5, 0);
    }

    // Without the account row the two remaining rows get an extra 10 of spacing and innerHeight
    // grows by 15 below, filling the space left by the missing row.
    this.layout.addCom(this.passwordLabel, 0, 0, 0, XSystem.isXEdition() ? 0 : 10);
    this.layout.addComH(this.passwordLabel, this.passwordField,
        5, 0);

    this.layout.addCom(this.confirmLabel, 0, 0, 0, XSystem.isXEdition() ? 0 : 10);
    this.layout.addComH(this.confirmLabel, this.secondPasswordField,
        5, 0);

    if (!XSystem.isXEdition())
      this.layout.innerHeight += 15;

    this.okButton = XTool.getButton("", " "
        + lang.wk(strings[87]) + " ", lang.wk(strings[83]), this,
        strings[78], null);
    // Cancel uses the same table entry as the window-closing listener, so closing the window and
    // pressing Cancel go the same way.
    this.cancelButton = XTool.getButton("", " "
        + lang.wk(strings[102]) + " ", lang.wk(strings[88]), this,
        strings[20], null);

    this.layout.addComponents(new Object[]{this.okButton, XLayout.getXGap(10),
        this.cancelButton}, 0, 23, 0);

    // The tag passed with each field lets keyPressed chain Enter: account moves to password,
    // password moves to confirm, and any other source starts doLogin.
    this.accountField.addKeyListener(XEvent.getKeyPressed(this,
        strings[91], strings[62]));

    this.passwordField.addKeyListener(XEvent.getKeyPressed(this,
        strings[91], strings[59]));
    this.secondPasswordField.addKeyListener(XEvent.getKeyPressed(
        this, strings[91], ""));
    this.okButton.addKeyListener(XEvent.getKeyPressed(this,
        strings[91], ""));
    this.cancelButton.addKeyListener(XEvent.getKeyPressed(this,
        strings[91], ""));

    // Links share one baseline 30 pixels above the layout bottom and are placed right to left.
    this.linkX = this.layout.getWidth() - 15;
    this.linkY = this.layout.getHeight() - 5 - 25;

    // Each link is shown only when its config entry is 0, which is also the default. Example: with
    // layout width 400, linkX starts at 385; a 60-pixel proxy label is placed at 325 and the next
    // link ends at 315.
    if (XSystem.getConfig(strings[105], 0) == 0) {
      this.proxyLabel = new XLabel(" " + lang.wk(strings[75])
          + " ");
      this.proxyLabel.setMouseOverCursor(Cursor.HAND_CURSOR);
      this.proxyLabel.setUnderline(true);
      XLookFeel.setFontAndColor(this.proxyLabel, linkColor, linkFont);
      this.proxyLabel.addMouseListener(XEvent.getMouseClicked(this,
          strings[95], null));
      this.linkX -= this.proxyLabel.getPreferredSize().width;
      this.layout.addComLocation(this.proxyLabel, this.linkX, this.linkY,
          false);
      this.linkX -= 10;
    }

    if (XSystem.getConfig(strings[94], 0) == 0) {
      this.uiStyleLabel = new XLabel(" "
          + lang.wk(strings[85]) + " ");
      this.uiStyleLabel.setUnderline(true);
      XLookFeel.setFontAndColor(this.uiStyleLabel, linkColor, linkFont);
      this.uiStyleLabel.setForeground((this.uiStyleEditable) ? XLabel.LINK_ENABLE
          : XLabel.LINK_DISABLE);
      if (this.uiStyleEditable)
        this.uiStyleLabel.setMouseOverCursor(Cursor.HAND_CURSOR);
      this.uiStyleLabel.addMouseListener(XEvent.getMouseClicked(this,
          strings[101], null));
      this.linkX -= this.uiStyleLabel.getPreferredSize().width;
      this.layout.addComLocation(this.uiStyleLabel, this.linkX, this.linkY,
          false);
      this.linkX -= 10;
    }

    if (XSystem.getConfig(strings[89], 0) == 0) {
      this.languageLabel = new XLabel(" "
          + lang.wk(strings[98]) + " ");
      this.languageLabel.setUnderline(true);
      XLookFeel.setFontAndColor(this.languageLabel, linkColor, linkFont);
      this.languageLabel.setForeground((this.languageEditable) ? XLabel.LINK_ENABLE
          : XLabel.LINK_DISABLE);
      if (this.languageEditable)
        this.languageLabel.setMouseOverCursor(Cursor.HAND_CURSOR);
      this.languageLabel.addMouseListener(XEvent.getMouseClicked(this,
          strings[103], null));
      this.linkX -= this.languageLabel.getPreferredSize().width;
      this.layout.addComLocation(this.languageLabel, this.linkX, this.linkY,
          false);
      this.linkX -= 10;
    }

    afterInit();

    XLayout.keyListener = null;
    super.pack();
    this.setLocation(XTool.getScreenCenterPoint(this.getSize()));
    XLet.doClassMethod(this.accountField, strings[81],
        null, 400);
    this.setVisible(true);
    this.toFront();

    // Pushes a visible logo window behind the freshly shown login frame.
    if (DasamxLogo.getSelf() != null
        && DasamxLogo.getSelf().isVisible())
      DasamxLogo.getSelf().toBack();

    // Called on this frame last, once the frame is visible and focused.
    XLet.doClassMethod(this, strings[84], null, 500);
  }

  public void afterInit() throws Exception {
  }

  public void autoLoginAction() throws Exception {
  }

  public void onLayoutReady() throws Exception {
  }

  /**
   * Acts only when its config entry is non-zero (default 1). Without a report engine it pauses 500
   * ms; otherwise it fills a report from a ten-record empty data source and creates a JasperViewer
   * that is never made visible here.
   */
  private void checkReportEngine() {
    String errorMessage = "";
    try {
      if (XSystem.getConfig(strings[0], 1) == 0)
        return;

      if (!XSystem.isReportEngine()) {
        Thread.sleep(500L);
        return;
      }

      InputStream file = XSystem
          .getReportFormatUrl(strings[2]).openStream();
      JasperPrint report;
      try {
        report = JasperFillManager.fillReport(file, null,
            new JREmptyDataSource(10));
      } finally {
        // The stream is closed even when filling throws; that exception still reaches the outer
        // catch.
        file.close();
      }
      new JasperViewer(report, false, null);

    } catch (Exception exception) {
      // Any failure, including a missing report resource, is printed, shown through XMessage
      // (itself guarded) and passed to XLet.debugEvent.
      errorMessage = strings[1];
      System.out.println(strings[3] + errorMessage);
      try {
        XMessage.getSelf().err(errorMessage, "");
      } catch (Exception exception2) {
      }
      XLet.debugEvent(exception);
    }
  }

  /**
   * Each site entry is trimmed; entries of three or more characters keep their first three
   * characters and translate the rest, so "01 North" becomes "01 " plus XLang.str("North").trim().
   */
  private void initSiteCombo() throws Exception {
    String[] siteArray = this.siteConfig.split(strings[4]);
    for (int i = 0; i < siteArray.length; i++) {
      String siteName = siteArray[i].trim();
      siteArray[i] = siteName.length() < 3 ? siteName : siteName.substring(0, 3)
          + XLang.str(siteName.substring(3)).trim();
    }

    this.siteComboBox = new JComboBox();
    this.siteComboBox.setFont(uiFont);
    for (int i = 0; i < siteArray.length; i++) {
      String siteName = siteArray[i].trim();

      // An entry shorter than two characters, such as an empty item from a doubled separator,
      // throws and aborts the whole buildLoginUi call.
      if (siteName.length() < 2)
        throw new Exception(strings[12] + siteName);

      // Items are padded with spaces; doLogin trims the text and keeps its first two characters as
      // the site id.
      this.siteComboBox.addItem(new StringBuffer(" ").append(
          siteName).append(" "));

      // When no entry matches the stored id, the combo keeps its default first item.
      if (siteName.substring(0, 2).equals(XSystem.serverSiteId))
        this.siteComboBox.setSelectedIndex(i);
    }
    XLayout.setSize(this.siteComboBox, this.siteComboBox
        .getPreferredSize().width, this.siteComboBox.getPreferredSize().height - 4);

    // A single site is shown but cannot be changed.
    this.siteComboBox.setEnabled((siteArray.length > 1));

    JLabel siteLabel = new JLabel(lang.wk(strings[11]));
    siteLabel.setFont(uiFont);
    XLayout.setSize(siteLabel, 80, siteLabel.getPreferredSize().height);
    siteLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    this.layout.addCom(siteLabel, 0, 0);
    this.layout.addComH(siteLabel, this.siteComboBox, 5,
        0);

    this.layout.innerHeight += 7;
  }

  /**
   * Order matters: the special password check comes first, then the site id is saved, then lengths
   * are checked, then the isGetWorkHost gate, and only then the server call.
   */
  public void doLogin() throws Exception {
    String password = this.passwordField.getText();
    String confirm = this.secondPasswordField.getText();
    String account = XSystem.isXEdition() ? this.accountField
        .getText() : strings[37];
    // The special password with an empty confirm field resets a stored integer to 0 and rebuilds
    // the UI without a style change; no login is tried.
    if (password.equals(strings[33]) && confirm.equals("")) {
      XSystem.sysParam.setInt(XSystem.getProjectId()
          + strings[52], 0);
      refreshLogin(false);
      return;
    }

    if (this.siteComboBox != null) {
      String siteId = this.siteComboBox.getSelectedItem().toString()
          .trim();
      siteId = siteId.substring(0, 2);

      XSystem.serverSiteId = siteId;
    }
    // Saved even when no combo exists, so the current serverSiteId is written back unchanged.
    XSystem.sysParam.setString(siteIdConfigKey, XSystem.serverSiteId);

    // Each of password, confirm and account must be 1 to 20 characters long; an empty or over-long
    // value shows an error and stops the login.
    if (password.length() < 1 || confirm.length() < 1
        || account.length() < 1) {
      this.messageBox
          .err(lang.wk(strings[47]), strings[58]);
      return;
    }
    if (password.length() > 20 || confirm.length() > 20
        || account.length() > 20) {
      this.messageBox.err(lang.wk(strings[31]), strings[58]);
      return;
    }

    if (!isGetWorkHost())
      return;

    HashMap<String, Object> loginObject = new HashMap<String, Object>();
    loginObject.put(strings[56], null);
    loginObject.put(strings[54], null);
    loginObject.put(strings[62], password);
    loginObject.put(strings[59], confirm);
    loginObject.put(strings[44], account);
    loginObject.put(strings[53], XSystem
        .getConfig(strings[60]));
    loginObject.put(strings[55], new Byte(XLang.getLocale()));
    loginObject.put(strings[57], XDate.getDate());

    // The site id is sent only when it has exactly two characters, as produced from the combo.
    if (XSystem.serverSiteId.length() == 2)
      loginObject.put(strings[30], XSystem.serverSiteId);

    loginObject.put(strings[36], XLet.LOCAL_NAME);
    loginObject.put(strings[45], XLet.LOCAL_IP);

    HashMap afterLoginObject = null;
    try {
      afterLoginObject = XClient.getSelf().doWork(
          strings[41], loginObject);
    } catch (Exception exception) {
      // Error 51 with an extended message starting with one table entry only shows the exception
      // text; an exact match with another entry asks for confirmation and resends the same map
      // under a second work name; anything else is rethrown to the caller.
      if (XClient.getSelf().getErr() == 51
          && XClient.getSelf().getExtMsg().startsWith(
          strings[51])) {
        this.messageBox.err(exception.getMessage(), "");
        return;
      }
      if (XClient.getSelf().getErr() == 51
          && XClient.getSelf().getExtMsg().equals(strings[61])) {
        if (!this.messageBox.msgYesNo(XLet.add(exception
            .getMessage(), "\n", lang.wk(strings[35]),
            strings[40]), ""))
          return;

        XClient.getSelf().doWork(strings[29], loginObject);
        this.messageBox.msg(lang.wk(strings[34])
            + strings[43], "", true);
        return;
      }
      throw exception;
    }

    // Server texts of five characters or fewer are ignored; longer ones are shown as a message or
    // as an error.
    if (XLet.getString(afterLoginObject.get(strings[50])).length() > 5)
      this.messageBox.msg(XLet.add(strings[64], lang
          .wk(strings[39]), strings[49],
          afterLoginObject.get(strings[50]).toString(),
          strings[48]), "");

    if (XLet.getString(afterLoginObject.get(strings[32])).length() > 5)
      this.messageBox.err(XLet.add(strings[64], lang
          .wk(strings[38]), afterLoginObject.get(strings[32])
          .toString(), strings[48]), "");

    if (afterLoginObject.containsKey(strings[42])) {
      String expireDate = afterLoginObject.get(strings[42]).toString();
      int gap = XDate.getDateDiff(afterLoginObject
          .get(strings[65]).toString(), expireDate);

      // Warns only when the expiry date is 0 to 6 days ahead; the shown count is gap + 1, so a gap
      // of 2 reads as 3. replaceFirst treats the table entry as a regular expression.
      if (gap >= 0 && gap <= 6)
        this.messageBox
            .war(lang.wk(strings[28]).replaceFirst(
                strings[46], String.valueOf(gap + 1)) + expireDate,
                "");
    }

    XSystem.setUserInfo(afterLoginObject);

    // After a successful login the language and style links stop working, even if this frame is
    // shown again.
    this.languageEditable = false;
    this.uiStyleEditable = false;

    this.setVisible(false);
    XLet.doClassMethod(loginFrame, strings[63], null,
        200);
  }

  /**
   * The base result of false makes doLogin and exeOpenXWork2 return silently; subclasses return
   * true once a work host is available.
   */
  public boolean isGetWorkHost() throws Exception {
    return false;
  }

  /**
   * Ends the JVM with status 0; reached by Escape in any login field or button, and by Cancel.
   */
  public void doCancel() throws Exception {
    System.exit(0);
  }

  /**
   * Enter either moves focus or logs in depending on the source tag; Escape always cancels; other
   * keys are ignored.
   */
  public void keyPressed(KeyEvent event, String source) throws Exception {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      if (source.equals(strings[62]))
        this.passwordField.requestFocus();
      else if (source.equals(strings[59]))
        this.secondPasswordField.requestFocus();
      else
        doLogin();
    } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
      doCancel();
    }
  }

  public void configWork(MouseEvent event) throws Exception {
    // Reacts only from the fifth click on; the reflective call runs only when the named class is
    // present.
    if (event.getClickCount() < 5)
      return;

    if (XLet.isClassName(strings[23]))
      XLet.doClassMethod(strings[23], strings[24], "");
  }

  public void setProxyHost() throws Exception {
    String message = lang.wk(strings[69]) + "\n";
    // The field is prefilled with the stored host, or the translated placeholder when none is
    // stored, followed by the stored port or its default.
    String confString = XSystem.sysParam.getString(
        strings[68], "").trim();
    if (confString.length() < 1)
      confString = lang.wk(strings[25]);
    confString += ""
        + XSystem.sysParam.getString(strings[74],
        strings[71]);

    JTextField contentField = new JTextField(confString);
    JButton ok = new JButton(strings[72]
        + XLang.cls(strings[5]) + strings[72]);
    JButton cancel = new JButton(strings[72]
        + XLang.cls(strings[9]) + strings[72]);
    Object[] buttonObject = new Object[]{ok, new JLabel(" "), cancel};
    Object[] object = new Object[]{XMessage.getMessageObject(message),
        " ", contentField, " "};

    XMessagePane options = XMessage.getSelf().paneOptions(object,
        buttonObject, 0, true, lang.wk(strings[75]),
        strings[73]);
    // OK is wired to a handler given the pane and the field; Cancel is passed to display.
    ok.addActionListener(XEvent.getAction(this, strings[70],
        new Object[]{options, contentField}));
    options.display(cancel);
  }

  public void exeSetProxyHost(XMessagePane options, JTextField contentField)
      throws Exception {
    String setting = contentField.getText().trim();
    // The prefix case changes only this session's proxyHost, taking the text from index 2 on, and
    // closes the dialog without saving.
    if (setting.startsWith(strings[27])) {
      this.proxyHost = setting.substring(2);
      if (this.proxyHost.length() < 5)
        this.proxyHost = null;
      this.messageBox.msg(strings[26] + this.proxyHost, "");
      options.setVisible(false);
      return;
    }

    // Text that still starts with the placeholder closes the dialog and leaves the stored settings
    // as they were.
    if (setting.startsWith(lang.wk(strings[25]))) {
      options.setVisible(false);
      return;
    }

    // The dialog stays open when saving fails, so the user can correct the text.
    if (saveProxySetting(setting))
      options.setVisible(false);
  }

  private boolean saveProxySetting(String contentString) throws Exception {

    // Empty input clears only the stored host; the stored port is left as it was.
    if (contentString.length() < 1) {
      XSystem.sysParam.setString(strings[68], "");
      return true;
    }

    String[] valueArray;
    try {
      valueArray = contentString.split(strings[77]);

      // Input with fewer than two parts throws an ArrayIndexOutOfBoundsException here, and a
      // non-numeric port throws in parseInt; both are caught below and shown as one error.
      if (valueArray[0].equals("") || valueArray[1].equals(""))
        throw new Exception();

      Integer.parseInt(valueArray[1]);

      XSystem.sysParam.setString(strings[68], valueArray[0]
          .trim());
      XSystem.sysParam.setString(strings[74], valueArray[1]
          .trim());
    } catch (Exception exception) {
      this.messageBox.err(lang.wk(strings[76]), lang
          .wk(strings[75]));
      return false;
    }
    return true;
  }

  /**
   * Must run before the no-argument overload; it stores both references and shows the target.
   */
  public static void doWork(JFrame frame, LoginFrameBase target) throws Exception {
    loginFrame = frame;
    self = target;
    self.setVisible(true);
  }

  public static void doWork() throws Exception {
    self.buildLoginUi();
  }

  /**
   * A style change rebuilds only when XLookFeel.setUIStyle(false) returns true; without a style
   * change the frame is always hidden and rebuilt.
   */
  private void refreshLogin(boolean isChangeUi) throws Exception {
    boolean isContinue = true;

    if (isChangeUi) {
      isContinue = XLookFeel.setUIStyle(false);
    }

    if (isContinue) {
      this.setVisible(false);
      buildLoginUi();
    }
  }

  public void setUiStyle() throws Exception {
    if (!this.uiStyleEditable)
      return;

    refreshLogin(true);
  }

  public void setLanguage() throws Exception {
    if (!this.languageEditable)
      return;

    // The order list holds indexes into the translated name list, so with order {2,0,1} and locale
    // 0 the combo shows names 2, 0, 1 and preselects position 1.
    String[] languageArray = lang.wk(strings[10])
        .split(strings[4]);
    String ordString = XSystem.getConfig(strings[8],
        strings[7]);
    int[] ordArray = XLet.getIntArray(ordString.split(strings[4]));

    JComboBox languageCombo = new JComboBox();
    languageCombo.setFont(uiFont);
    for (int i = 0; i < ordArray.length; i++)
      languageCombo.addItem(languageArray[ordArray[i]]);

    int selectedId = XLet.inArray(ordArray, XLang.getLocale());
    // A locale missing from the order list falls back to the first position.
    languageCombo.setSelectedIndex((selectedId > -1) ? selectedId : 0);

    Object[] button = {XLang.cls(strings[5]),
        new JLabel(" "), XLang.cls(strings[9])};
    Object[] object = {
        new JLabel(lang.wk(strings[6]) + XLet.string(" ", 40)),
        languageCombo, " "};

    // Any choice other than the first button, the OK entry, cancels.
    if (XMessage.getSelf().msgOptions(object, button, 0,
        lang.wk(strings[6])) != 0)
      return;

    // Picking the current language leaves the UI as it is.
    if (XLang.getLocale() == ordArray[languageCombo.getSelectedIndex()])
      return;

    XSystem.sysParam.setInt(localeConfigKey, ordArray[languageCombo
        .getSelectedIndex()]);

    // The UI style is reinitialised before the rebuild, and buildLoginUi then reads the new locale
    // from localeConfigKey.
    setVisible(false);
    XLookFeel.doInitUIStyle();
    buildLoginUi();
  }

  public void exeOpenXWork2() throws Exception {
    if (!isGetWorkHost())
      return;

    // Uses the same class name whose presence adds the five-click listener to passwordLabel.
    XLet.doClassMethod(strings[67], strings[66], null);
  }

  public static void doKeyCtrl(KeyEvent event) throws Exception {
    // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Delete does not hide the logo.
    if (event.getModifiers() == InputEvent.CTRL_MASK
        && event.getKeyCode() == KeyEvent.VK_DELETE)
      DasamxLogo.getSelf().setVisible(false);
  }

  public static boolean isFreeVersion() {
    return freeVersion;
  }

  // First decoding step: a single-character string has its character masked.
  private static char[] prepareChars(String s) {
    // Only a one-character input is changed; longer or zero-length input is returned as its plain
    // char array.
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x41;
    }
    return chars;
  }

  // Second decoding step: XOR with a repeating five-value key.
  private static String decode(char[] chars) {
    // The key cycles with the position modulo 5, so index 7 uses the case-2 key, 40; a zero-length
    // array comes back unchanged.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 70;
          break;
        case 2:
          key = 40;
          break;
        case 3:
          key = 118;
          break;
        default:
          key = 65;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interned, so table entries with the same text share one String instance.
    return new String(chars).intern();
  }
}
