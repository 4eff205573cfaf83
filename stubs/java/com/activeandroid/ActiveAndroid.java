/** Stand-in for ActiveAndroid's ActiveAndroid, which no registry serves: opens the app's database and creates model tables on first use. */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the one database that every thread uses, and the names of the tables made in it so far.
 */
public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;
    private static SQLiteDatabase sDatabase;
    private static final Set<String> sCreatedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Opens "keyaki.db" for this context, closing any database opened before and forgetting its
     * tables.
     */
    public static synchronized void initialize(Context context) {
        dispose();
        sHelper = new SQLiteOpenHelper(context, "keyaki.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sDatabase = sHelper.getWritableDatabase();
    }

    /**
     * Closes the database.
     */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sDatabase = null;
        sCreatedTables.clear();
    }

    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    /**
     * Returns the table name of a model class, creating the table and its indexes the first time
     * the class is seen.
     */
    public static synchronized String getTableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table == null || table.name().isEmpty() ? type.getSimpleName() : table.name();
        if (!sCreatedTables.contains(name)) {
            createTable(name, type);
            sCreatedTables.add(name);
        }
        return name;
    }

    private static void createTable(String name, Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : Model.columnFields(type)) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(Model.columnName(field));
            sql.append(field.getType() == String.class ? " TEXT" : " INTEGER");
            if (column.unique()) {
                sql.append(" UNIQUE");
            }
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
        }
        sDatabase.execSQL(sql.append(")").toString());

        for (Field field : Model.columnFields(type)) {
            if (field.getAnnotation(Column.class).index()) {
                String column = Model.columnName(field);
                sDatabase.execSQL("CREATE INDEX IF NOT EXISTS index_" + name + "_" + column
                        + " ON " + name + " (" + column + ")");
            }
        }
    }
}
