// Stand-in for LitePal's org.litepal.crud.LitePalSupport: a model's own declared fields are one row of a SQLite table named after its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePalSupport {

    private static final Gson GSON = new Gson();
    private static final Set<Class<?>> READY_TABLES = new HashSet<>();

    /** Row id once saved or loaded; 0 while the object has no row. */
    private transient long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts a new row, or updates this object's row when it has one. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void saveThrows() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = table(getClass());
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else {
                    // Every value that is not a String is written as JSON text into a TEXT column.
                    // LitePal itself maps supported field types, such as numbers and booleans, to
                    // typed columns, so rows written here differ from LitePal's own.
                    values.put(field.getName(), value instanceof String ? (String) value : GSON.toJson(value));
                }
            }
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return;
            }
            long id = db.insertOrThrow(table, null, values);
            baseObjId = id;
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot save " + getClass().getName(), e);
        }
    }

    /** Removes this object's row; returns the number of rows removed. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Used by LitePal.findFirst. */
    public static <T> T findFirstRow(Class<T> modelClass) {
        Cursor cursor = LitePal.getDatabase().query(table(modelClass), null, null, null, null, null, "id", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : fields(modelClass)) {
                int column = cursor.getColumnIndex(field.getName());
                if (column < 0 || cursor.isNull(column)) {
                    continue;
                }
                String text = cursor.getString(column);
                field.set(model, field.getType() == String.class ? text : GSON.fromJson(text, field.getGenericType()));
            }
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
    }

    /** Used by LitePal.initialize: a newly opened database gets its tables checked again. */
    public static synchronized void forgetTables() {
        READY_TABLES.clear();
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The table's name, creating the table and any column a newer model adds. */
    private static synchronized String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        if (READY_TABLES.contains(modelClass)) {
            return table;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        // Tables and columns are made on first use from the class's fields. LitePal builds them
        // from the classes listed in its litepal.xml, and adds a new column only when the version
        // set there is raised.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
        }
        cursor.close();
        for (Field field : fields(modelClass)) {
            if (!columns.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " TEXT");
            }
        }
        READY_TABLES.add(modelClass);
        return table;
    }
}
