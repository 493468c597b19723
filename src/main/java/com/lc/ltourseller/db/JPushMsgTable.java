/*
 * Typed table of JPushMsgDbEntity rows whose annotation sets the table name and the msgid and uid
 * key fields.
 */
package com.lc.ltourseller.db;

import com.fenrilio.helper.db.SQLiteTable;
import com.fenrilio.helper.db.SQLiteTableInit;

@SQLiteTableInit(name = "jPushMsgTable", update_field = "msgid",query_field = "uid",delete_field = "msgid")
public class JPushMsgTable extends SQLiteTable<JPushMsgDbEntity> {
}
