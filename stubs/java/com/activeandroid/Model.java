/** Stand-in for ActiveAndroid's Model, which no registry serves: a row of its class's table, saved and loaded through the @Column fields. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A model keeps the row id of its own row in column "Id", apart from any id field of the
 * subclass. Integer, Long, String and Date fields are stored; dates as milliseconds.
 */
public abstract class Model {

    private Long mId;

    /**
     * Returns the row id, or null before the first save.
     */
    public final Long getId() {
        return mId;
    }

    /**
     * Inserts a new row, or updates the row this object was saved to or loaded from.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            String name = columnName(field);
            Object value = get(field);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else {
                values.put(name, (String) value);
            }
        }

        String table = ActiveAndroid.getTableName(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mId == null) {
            mId = db.insertOrThrow(table, null, values);
        } else {
            db.update(table, values, "Id = ?", new String[]{mId.toString()});
        }
    }

    /**
     * Fills the row id and every column field from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : columnFields(getClass())) {
            int index = cursor.getColumnIndexOrThrow(columnName(field));
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                value = null;
            } else if (type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == Date.class) {
                value = new Date(cursor.getLong(index));
            } else {
                value = cursor.getString(index);
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the @Column fields of the class and of its superclasses below Model.
     */
    static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Returns the field's @Column name, or the field's own name when that is empty.
     */
    static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }
}
