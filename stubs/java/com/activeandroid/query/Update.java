/** Stand-in for ActiveAndroid's Update, which no registry serves: an UPDATE of every row of one model's table. */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

/**
 * Sets columns on all rows of the table.
 */
public class Update {

    private final String mTable;
    private String mSet;
    private Object[] mArgs;

    public Update(Class<? extends Model> type) {
        mTable = ActiveAndroid.getTableName(type);
    }

    /**
     * Sets the SET clause, whose ? marks take the given values in order.
     */
    public Update set(String set, Object... args) {
        mSet = set;
        mArgs = From.sqlArgs(args);
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().execSQL("UPDATE " + mTable + " SET " + mSet, mArgs);
    }
}
