/*
 * Keeps item lists as JSON strings in the keyaki SharedPreferences file, with one key per feed
 * name. Reading and writing use the same Gson setup, so only @Expose fields are stored, under
 * snake_case names such as is_read.
 */
package take.miya.keyaki.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Item {

    private static String PREFS_NAME = "keyaki";

    @Expose
    public String link;
    @Expose
    public String title;
    @Expose
    public Integer isRead = 0;

    /**
     * When nothing is stored for the feed, Gson yields null and a new empty ArrayList is returned
     * instead, so callers can always add to the result.
     */
    public static List<Item> findAll(Context context, String feed) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(feed, "");

        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        List<Item> items = gson.fromJson(json, new TypeToken<List<Item>>(){}.getType());
        return items == null ? new ArrayList<Item>() : items;
    }

    public static void saveAll(Context context, String feed, List<Item> items) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        String json = gson.toJson(items);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(feed, json);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following findAll already sees the new list.
        editor.apply();
    }

    /**
     * Read, add, write back: the whole feed list is rewritten on every append.
     */
    public static void appendSave(Context context, String feed, Item item) {
        List<Item> items = findAll(context, feed);
        items.add(item);
        saveAll(context, feed, items);
    }

}
