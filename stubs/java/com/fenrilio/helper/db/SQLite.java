// Stand-in for the helper library's SQLite database base, written from this app's calls; no registry serves it.
package com.fenrilio.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.app.AppApplication;

/**
 * Opens the database named by @SQLiteInit on the application and creates the tables of
 * createSQLiteTables.
 */
public abstract class SQLite {

    protected abstract SQLiteTable[] createSQLiteTables();

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppApplication.INSTANCE, init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : tables) {
                    db.execSQL(table.createSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        for (SQLiteTable table : tables) {
            table.helper = helper;
        }
    }
}
