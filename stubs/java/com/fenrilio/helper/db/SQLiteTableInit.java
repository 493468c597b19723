// Stand-in for the helper library's SQLiteTableInit annotation, written from this app's calls; no registry serves it.
package com.fenrilio.helper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a SQLiteTable subclass: the table name and the columns that key insert, queryBy and delete.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQLiteTableInit {

    String name();

    String update_field();

    String query_field();

    String delete_field();
}
