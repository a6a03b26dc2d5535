/*
 * Checks that a WrappedConnection around a do-nothing RawConnection reports itself closed after
 * close.
 */
package com.pelviren.bjnet.server;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WrappedConnectionTest {
	@Test
	public void closedAfterClose() throws Exception {
		WrappedConnection c = new WrappedConnection(new RawConnection() {
			public void close() {
			}
		});
		c.close();
		assertTrue(c.isClosed());
	}
}
