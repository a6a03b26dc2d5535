package com.pelviren.work;

import com.pelviren.bjnet.server.DelimitedSplitter;
import com.pelviren.bjnet.server.SocketHandler;
import com.pelviren.server.server.XServerRMI;
import com.pelviren.server.service.XServiceConfig;
import com.pelviren.work.db.XSqlBase;

import org.junit.Test;

/**
 * Classes whose string tables are decoded in their static initialisers load: each decoder returns "" for "".
 * (XLet and XServerRMI_Stub stop at a blank used as a key or class name, so they are not listed.)
 */
public class StringTableLoadTest {

	@Test(timeout = 20000)
	public void classesWithStringTablesLoad() throws Exception {
		Class[] classes = { DelimitedSplitter.class, SocketHandler.class, XServerRMI.class, XServiceConfig.class,
				XFio.class, XSqlBase.class };
		for (int i = 0; i < classes.length; i++)
			Class.forName(classes[i].getName(), true, getClass().getClassLoader());
	}
}
