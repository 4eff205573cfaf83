/** Stand-in for ActiveAndroid's Join, which no registry serves: a join waiting for its ON clause. */
package com.activeandroid.query;

/**
 * A LEFT JOIN of a {@link From}, completed by {@link #on(String)}.
 */
public class Join {

    private final From mFrom;
    private final String mTable;

    Join(From from, String table) {
        mFrom = from;
        mTable = table;
    }

    /**
     * Adds the join with this condition to the query and returns the query.
     */
    public From on(String condition) {
        return mFrom.join(" LEFT JOIN " + mTable + " ON " + condition);
    }
}
