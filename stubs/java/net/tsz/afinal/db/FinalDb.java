/*
 * Keeps one shared instance, rebuilt only after its database has closed. Each class's table is
 * created on its first use in this instance. Every save inserts a new row and never updates one.
 * Reads rebuild each bean by reflection in rowid order. Null columns leave the field at its
 * default. Only int, long and boolean fields are parsed, and any other field gets the stored text
 * as it is.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Small working replacement for the afinal ORM (stubs/, not the library): keeps beans in Android's
 * SQLite, one table per bean class (named after the class), one text column per instance field.
 * The where clauses take their values as parameters.
 */
public class FinalDb {

    private static FinalDb instance;

    private final SQLiteDatabase db;

    private final Set<String> tables = new HashSet<String>();

    private FinalDb(Context context) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), "afinal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null || !instance.db.isOpen()) {
            instance = new FinalDb(context);
        }
        return instance;
    }

    public synchronized void save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(entity.getClass()), null, values);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(clazz), null, where, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field field : fields(clazz)) {
                    String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                    if (value != null) {
                        field.set(entity, convert(field.getType(), value));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void deleteByWhere(Class<?> clazz, String where, String... args) {
        db.delete(table(clazz), where, args);
    }

    private String table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            List<Field> fields = fields(clazz);
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName()).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }
}
