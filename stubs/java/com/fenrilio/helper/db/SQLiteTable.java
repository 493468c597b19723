// Stand-in for the helper library's SQLiteTable, written from this app's calls; no registry serves it.
package com.fenrilio.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.entity.AppEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Table of T rows: the public String and boolean fields of T are its columns; @SQLiteTableInit
 * names the table and the key columns.
 */
public abstract class SQLiteTable<T extends AppEntity> {

    SQLiteOpenHelper helper;

    private final SQLiteTableInit init = getClass().getAnnotation(SQLiteTableInit.class);
    private final Class<T> entityClass;
    private final List<Field> columns = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public SQLiteTable() {
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        for (Field field : entityClass.getFields()) {
            Class<?> type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && (type == String.class || type == boolean.class)) {
                columns.add(field);
            }
        }
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(init.name())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", ").append(field.getName()).append(field.getType() == boolean.class ? " INTEGER" : " TEXT");
        }
        return sql.append(')').toString();
    }

    /**
     * Updates the row with the same update_field value, or adds the entity as a new row.
     */
    public void insert(T entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = values(entity);
        Object key = value(entity, init.update_field());
        int updated = key == null ? 0
                : db.update(init.name(), values, init.update_field() + " = ?", new String[]{String.valueOf(key)});
        if (updated == 0) {
            db.insert(init.name(), null, values);
        }
    }

    /**
     * Rows whose query_field equals value, in insertion order.
     */
    public List<T> queryBy(String value) {
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(init.name(), null, init.query_field() + " = ?",
                new String[]{value}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                T entity = entityClass.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (field.getType() == boolean.class) {
                        field.setBoolean(entity, cursor.getInt(index) != 0);
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the rows with the delete_field value of each entity.
     */
    public void delete(T[] entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (T entity : entities) {
            Object key = value(entity, init.delete_field());
            if (key == null) {
                db.delete(init.name(), init.delete_field() + " IS NULL", null);
            } else {
                db.delete(init.name(), init.delete_field() + " = ?", new String[]{String.valueOf(key)});
            }
        }
    }

    private ContentValues values(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                if (field.getType() == boolean.class) {
                    values.put(field.getName(), field.getBoolean(entity) ? 1 : 0);
                } else {
                    values.put(field.getName(), (String) field.get(entity));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private Object value(T entity, String column) {
        try {
            return entityClass.getField(column).get(entity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
