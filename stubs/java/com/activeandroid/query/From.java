/** Stand-in for ActiveAndroid's From, which no registry serves: a SELECT of one model's rows, built up and run. */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Selects the columns that the Select names, by default every column of every joined table, and
 * loads each row into the from-table's model by column name. Every where clause applies, joined
 * with AND.
 */
public class From {

    private final Class<? extends Model> mType;
    private final String mTable;
    private final String mColumns;
    private String mJoins = "";
    private final List<String> mWheres = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, String columns) {
        mType = type;
        mColumns = columns;
        mTable = ActiveAndroid.getTableName(type);
    }

    public Join leftJoin(Class<? extends Model> type) {
        return new Join(this, ActiveAndroid.getTableName(type));
    }

    From join(String join) {
        mJoins += join;
        return this;
    }

    /**
     * Adds a condition whose ? marks take the given values in order.
     */
    public From where(String clause, Object... args) {
        mWheres.add("(" + clause + ")");
        Collections.addAll(mArgs, sqlArgs(args));
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * Runs the query and returns every matching row.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        StringBuilder sql = new StringBuilder("SELECT " + mColumns + " FROM " + mTable + mJoins);
        if (!mWheres.isEmpty()) {
            sql.append(" WHERE ").append(TextUtils.join(" AND ", mWheres));
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }

        final Object[] args = mArgs.toArray();
        Cursor cursor = ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                // Binds each value by its own type, where rawQuery would bind only strings.
                for (int i = 0; i < args.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql.toString(), null, null);

        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T row = (T) mType.getConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Runs the query and returns the first row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Returns the values as SQL binds them: dates as milliseconds, everything else as is.
     */
    static Object[] sqlArgs(Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Date ? ((Date) args[i]).getTime() : args[i];
        }
        return values;
    }
}
