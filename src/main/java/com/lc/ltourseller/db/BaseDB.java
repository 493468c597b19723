/*
 * Declares the app's SQLite database, ltour.db at version 1, holding one shared message table that
 * other code reaches through the static field.
 */
package com.lc.ltourseller.db;

import com.fenrilio.helper.db.SQLite;
import com.fenrilio.helper.db.SQLiteInit;
import com.fenrilio.helper.db.SQLiteTable;

@SQLiteInit(name = "ltour.db", version = 1)
public class BaseDB extends SQLite {

    public static JPushMsgTable jPushMsgTable = new JPushMsgTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{jPushMsgTable};
    }

}
