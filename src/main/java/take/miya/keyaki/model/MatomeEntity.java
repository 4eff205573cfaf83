/*
 * Server response for the matome list, carrying the rows and a lastUpdated marker. The marker is
 * also kept under last_updated in the matome preferences file.
 */
package take.miya.keyaki.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MatomeEntity extends BaseEntity {

    private static String PREFS_NAME = "matome";
    private static String PREFS_MATOME_LAST_UPDATED_KEY = "last_updated";

    @Expose
    public String lastUpdated;

    @Expose
    public List<Matome> matomes;

    /**
     * Returns an empty string until saveLastUpdated has stored a value.
     */
    public static String findLastUpdated(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREFS_MATOME_LAST_UPDATED_KEY, "");
    }

    public static void saveLastUpdated(Context context, String lastUpdated) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_MATOME_LAST_UPDATED_KEY, lastUpdated);
        // apply stores asynchronously, but findLastUpdated sees the new value at once.
        editor.apply();
    }
}
