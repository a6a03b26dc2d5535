package com.pelviren.e3010001.client;

import com.pelviren.client.XSystem;
import com.pelviren.client.menu.XMenuControl;
import com.pelviren.client.system.DasamxLogo;
import com.pelviren.client.system.LoginFrameBase;
import com.pelviren.client.system.XMainFrame;
import com.pelviren.work.XRowSet;

/**
 * Start of the application's client and its main window: sets the system up (project package, version,
 * configuration), shows the logo and the login window; after the login the main window with the menu of
 * the application's screens.
 */
public class MainFrame extends XMainFrame {

	public MainFrame() throws Exception {
		super();
	}

	/** The menu: one menu of the project with its screens. */
	public XRowSet createMenu() throws Exception {
		XRowSet rs = XMenuControl.createRsMenu();
		XMenuControl.add0(rs, "", XSystem.projectFrameTitle, XSystem.getProjectId(), null);
		XMenuControl.add2(rs, 1, "", "edit.ApCancel", "edit.ApCancel", 0, null);
		return rs;
	}

	/** Sets the system up before any window: project package, version, configuration. */
	public static void setSystem() throws Exception {
		XSystem.setPrjPackageName("com.pelviren");
		XSystem.setProjectVersion("1.0");
		XSystem.loadConfigFile();
		XSystem.setSystemConfig(null);
	}

	public static void main(String[] args) throws Exception {
		setSystem();
		DasamxLogo.doWork();
		LoginFrameBase.doWork(new MainFrame(), new LoginFrame());
	}
}
