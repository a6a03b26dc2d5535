package com.pelviren.work;

import com.pelviren.client.edit.XEText;
import com.pelviren.client.gui.XDlgDictAddr;
import com.pelviren.client.gui.XDlgFilter;
import com.pelviren.client.gui.XStatusMain;
import com.pelviren.client.gui.XStatusView;
import com.pelviren.work.db.XSqlBase;

import org.junit.Test;

/**
 * Classes whose string tables are decoded in their static initialisers load: each decoder returns "" for "".
 * (XLet, XMenuControl and XServerRMI_Stub stop at a blank used as a key, index or class name, so they are not listed.)
 */
public class StringTableLoadTest {

	@Test(timeout = 20000)
	public void classesWithStringTablesLoad() throws Exception {
		Class[] classes = { XEText.class, XDlgDictAddr.class, XDlgFilter.class, XStatusMain.class, XStatusView.class,
				XDataCase.class, XField.class, XNum.class, XSqlBase.class };
		for (int i = 0; i < classes.length; i++)
			Class.forName(classes[i].getName(), true, getClass().getClassLoader());
	}
}
