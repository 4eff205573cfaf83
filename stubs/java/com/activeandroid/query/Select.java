/** Stand-in for ActiveAndroid's Select, which no registry serves: starts a query for one model class. */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * The start of a SELECT: of every column of the query's tables, or of the given columns.
 */
public class Select {

    private final String mColumns;

    public Select(String... columns) {
        mColumns = columns.length == 0 ? "*" : String.join(", ", columns);
    }

    /**
     * Queries the rows of the model's table.
     */
    public From from(Class<? extends Model> type) {
        return new From(type, mColumns);
    }
}
