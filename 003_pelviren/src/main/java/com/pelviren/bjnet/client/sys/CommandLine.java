package com.pelviren.bjnet.client.sys;

import com.pelviren.client.link.XClient;

import java.util.HashMap;

/**
 * A server service call without parameters (e.g. the status bar's server information).
 */
public final class CommandLine {

	/** sends work to the server; on failure throws when isError, else returns an empty map */
	public static HashMap doServerService(String work, boolean isError) throws Exception {
		try {
			return XClient.getSelf().doWork(work, new HashMap());
		} catch (Exception e) {
			if (isError)
				throw e;
			return new HashMap();
		}
	}
}
