package take.miya.keyaki.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Response of the member index. lastUpdated is kept in the "member" preferences file.
 */
public class MemberEntity extends BaseEntity {
    private static String PREFS_NAME = "member";
    private static String PREFS_MEMBER_LAST_UPDATED_KEY = "last_updated";

    @Expose
    public String lastUpdated;

    @Expose
    public List<Member> members;

    public static String findLastUpdated(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved yet.
        return prefs.getString(PREFS_MEMBER_LAST_UPDATED_KEY, "");
    }

    public static void saveLastUpdated(Context context, String lastUpdated) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_MEMBER_LAST_UPDATED_KEY, lastUpdated);
        // apply() writes in the background.
        editor.apply();
    }

}
