/*
 * Keeps one User record in the app's private SharedPreferences as a single JSON string under one
 * key. find reads and parses it, save serializes the current fields and writes them back, and both
 * build the same Gson setup so the keys round-trip: only @Expose fields are written, with
 * camelCase names turned into snake_case.
 */
package take.miya.keyaki.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class User {
    private static String PREFS_NAME = "keyaki";
    private static String PREFS_USER_KEY = "user";

    @Expose
    public String token;

    @Expose
    public Integer pushableMatomes;

    @Expose
    public Integer pushableMembers;

    @Expose
    public Integer pushableMembers2;

    @Expose
    public Integer pushableMembersEnd;

    public static User find(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String u = prefs.getString(PREFS_USER_KEY, "");
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        // If parsing yields null, a blank User with every field null is returned, so callers never
        // receive null.
        User user = gson.fromJson(u, User.class);
        return user == null ? new User() : user;
    }

    public void save(Context context) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        // For example, pushableMembersEnd is written under the key "pushable_members_end" and
        // pushableMembers2 under "pushable_members2".
        String u = gson.toJson(this);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_USER_KEY, u);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a find called right after already sees the new value.
        editor.apply();
    }

    public boolean isSameToken(String t) {
        // Returns false when no token is stored; t must not be null.
        if (token == null)
            return false;
        return token.toString().equals(t.toString());
    }

    public void changeToken(String t) {
        this.token = t;
    }
}
