package com.pelviren.e3010001.client;

import com.pelviren.client.XSystem;
import com.pelviren.client.link.XClient;
import com.pelviren.client.system.LoginFrameBase;

/**
 * The login window of the application: connects the client link to the server list of the settings
 * (the development list in RD mode, else the main list), through the proxy set in the login window,
 * before the login request.
 */
public class LoginFrame extends LoginFrameBase {

	public LoginFrame() throws Exception {
		super();
	}

	public boolean isGetWorkHost() throws Exception {
		String hostList = XSystem.isRD() ? XSystem.workHostList : XSystem.mainHostList;
		if (!hostList.equals(XClient.getSelf().getHostList()))
			XClient.createSelf(hostList);
		XClient.getSelf().proxyHost = proxyHost;
		return true;
	}
}
