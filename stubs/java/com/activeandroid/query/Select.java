/** Stand-in for ActiveAndroid's Select, which no registry serves: starts a query for one model class. */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * The start of a SELECT of whole rows.
 */
public class Select {

    /**
     * Queries the rows of the model's table.
     */
    public From from(Class<? extends Model> type) {
        return new From(type);
    }
}
