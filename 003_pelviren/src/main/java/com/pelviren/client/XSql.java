package com.pelviren.client;

import com.pelviren.work.db.XSqlBase;

/**
 * Client-side SQL helpers: the XSqlBase statics (setup-script conversion getConvertSQLFile, addWhere, close)
 * under the client package, as the setup tool calls them.
 */
public class XSql extends XSqlBase {
}
