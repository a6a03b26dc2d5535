package com.pelviren.e3010001.server.edit;

import com.pelviren.server.XDb;
import com.pelviren.server.XUser;

import java.sql.ResultSet;

/**
 * Stock-receipt edit service: the average receipt cost of an item, which XTool_base uses when the
 * stock table holds no unit price.
 */
public class InStk {
	/** Receipt lines: table, item code, quantity and amount columns. */
	private static final String TABLE = "in_stk", ITEM = "item_cd", QTY = "qty", AMOUNT = "amt";

	/**
	 * Average unit cost of the receipts of itemCode (total amount / total quantity of the lines with a
	 * positive quantity), rounded as a price; 0 when there are none. The option arguments do not change
	 * the result.
	 */
	public static double getItemAvgCost(XDb db, XUser xu, String itemCode, int opt1, int opt2, boolean opt3) throws Exception {
		ResultSet rs = db.exeSql("SELECT SUM(" + AMOUNT + "), SUM(" + QTY + ") FROM " + TABLE
				+ " WHERE " + ITEM + " = ? AND " + QTY + " > 0", new Object[] {itemCode});
		double qty = rs.getDouble(2);
		if (qty <= 0) return 0;
		return xu.xnum().convertPri(rs.getDouble(1) / qty);
	}
}
