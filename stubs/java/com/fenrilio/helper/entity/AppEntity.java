// Stand-in for the helper library's AppEntity, written from this app's calls; no registry serves it.
package com.fenrilio.helper.entity;

/**
 * Base of the entities kept in SQLiteTable; their public fields are the table's columns.
 */
public class AppEntity {
}
