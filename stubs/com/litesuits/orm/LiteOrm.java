// Stand-in for the LiteOrm library (not served): a table per entity class in Android's SQLite.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final HashSet<Class<?>> tables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    private String log(String sql) {
        if (debugged) Log.d("LiteOrm", sql);
        return sql;
    }

    private static ArrayList<Field> fields(Class<?> type) {
        ArrayList<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    /** Creates the entity's table when it is missing, and gives the name of its key column. */
    private String createTable(Class<?> type) {
        String key = null, columns = "";
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) key = f.getName();
            columns += ", " + f.getName() + (f.getName().equals(key) ? " PRIMARY KEY" : "");
        }
        if (tables.add(type)) db.execSQL(log("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + columns.substring(2) + ")"));
        return key;
    }

    /** Inserts the entity, or replaces the row with the same key. */
    public void save(Object entity) throws IllegalAccessException {
        createTable(entity.getClass());
        ContentValues values = new ContentValues();
        // Every field is written as its string form and read back in select as a String, or as a
        // Boolean for boolean fields, so this stub only holds String and boolean fields. LiteOrm
        // itself stores other field types, such as int and long, in typed columns.
        for (Field f : fields(entity.getClass())) values.put(f.getName(), String.valueOf(f.get(entity)));
        log("REPLACE INTO " + entity.getClass().getSimpleName() + " " + values);
        db.replace(entity.getClass().getSimpleName(), null, values);
    }

    public <T> ArrayList<T> query(Class<T> type) throws ReflectiveOperationException {
        createTable(type);
        return select(type, "SELECT * FROM " + type.getSimpleName());
    }

    /** The entity whose key is id, or null. */
    public <T> T queryById(Object id, Class<T> type) throws ReflectiveOperationException {
        ArrayList<T> list = select(type, "SELECT * FROM " + type.getSimpleName() + " WHERE " + createTable(type) + " = ?", id.toString());
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> ArrayList<T> select(Class<T> type, String sql, String... args) throws ReflectiveOperationException {
        ArrayList<T> list = new ArrayList<>();
        ArrayList<Field> fields = fields(type);
        try (Cursor c = db.rawQuery(log(sql), args)) {
            while (c.moveToNext()) {
                T entity = type.newInstance();
                for (Field f : fields) {
                    String value = c.getString(c.getColumnIndexOrThrow(f.getName()));
                    f.set(entity, f.getType() == boolean.class ? (Object) Boolean.valueOf(value) : value);
                }
                list.add(entity);
            }
        }
        return list;
    }
}
