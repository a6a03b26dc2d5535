/*
 * Node client that only sets the inherited mode to 1.
 */
package com.pelviren.bjnet.server;

import com.pelviren.server.link.XNodeClient;

public final class DefaultNodeClient extends XNodeClient {
	public DefaultNodeClient() throws Exception { mode =1; }

}
