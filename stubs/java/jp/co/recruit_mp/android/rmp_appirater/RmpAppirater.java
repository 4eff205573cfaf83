/** Stand-in for RmpAppirater, which can't be had here: counts launches and asks for a store review when the caller's condition says so. */
package jp.co.recruit_mp.android.rmp_appirater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks the user to rate the app. Each launch is recorded in SharedPreferences, the recorded usage
 * is handed to a {@link ShowRateDialogCondition}, and a rate dialog is shown when it answers true.
 */
public final class RmpAppirater {

    private static final String PREF_NAME = "rmp_appirater";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DAYS_USED = "days_used";
    private static final String KEY_LAST_USED_DAY = "last_used_day";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_PREVIOUS_VERSION_CODE = "previous_version_code";
    private static final String KEY_RATED_DATE = "rated_date";
    private static final String KEY_REMINDER_DATE = "reminder_request_date";
    private static final String KEY_DECLINED = "declined";

    private RmpAppirater() {
    }

    /**
     * Decides from the recorded usage whether the rate dialog is shown.
     */
    public interface ShowRateDialogCondition {
        /**
         * @param appLaunchedCount       launches so far, this one included
         * @param significantEventsCount always 0: nothing records significant events
         * @param daysUsedCount          distinct days on which the app was launched
         * @param appVersionCode         the running version code
         * @param previousAppVersionCode the version code before the last update, or 0 if none
         * @param ratedDate              when the user chose to review, or null
         * @param reminderRequestDate    when the user chose "later" last, or null
         * @param isDeclined             whether the user chose not to rate
         * @return true to show the dialog
         */
        boolean isShowRateDialog(long appLaunchedCount, long significantEventsCount,
                                 long daysUsedCount, int appVersionCode, int previousAppVersionCode,
                                 Date ratedDate, Date reminderRequestDate, boolean isDeclined);
    }

    /**
     * The dialog's texts.
     */
    public static class Options {
        private final String title;
        private final String message;
        private final String reviewButton;
        private final String laterButton;
        private final String cancelButton;

        public Options(String title, String message, String reviewButton, String laterButton,
                       String cancelButton) {
            this.title = title;
            this.message = message;
            this.reviewButton = reviewButton;
            this.laterButton = laterButton;
            this.cancelButton = cancelButton;
        }
    }

    /**
     * Told how {@link #appLaunched} ended.
     */
    public interface OnCompleteListener {
        /**
         * The dialog was shown and has been dismissed by one of its buttons.
         */
        void onComplete();

        /**
         * The condition answered false, so no dialog was shown.
         */
        void onNotShownDialog();
    }

    /**
     * Records a launch, then shows the rate dialog if the condition answers true.
     *
     * @param context  the launching Activity; the dialog is shown on it
     * @param condition decides whether the dialog is shown
     * @param options  the dialog's texts
     * @param listener told when the dialog is done, or that it was not shown
     */
    public static void appLaunched(final Context context, ShowRateDialogCondition condition,
                                   Options options, final OnCompleteListener listener) {
        final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launchCount);

        // Days are counted by comparing with the day of the last launch, so each day that has a
        // launch counts once.
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        long daysUsed = prefs.getLong(KEY_DAYS_USED, 0);
        if (prefs.getInt(KEY_LAST_USED_DAY, -1) != today) {
            daysUsed++;
            editor.putLong(KEY_DAYS_USED, daysUsed);
            editor.putInt(KEY_LAST_USED_DAY, today);
        }

        int versionCode = getVersionCode(context);
        int previousVersionCode = prefs.getInt(KEY_PREVIOUS_VERSION_CODE, 0);
        if (prefs.contains(KEY_VERSION_CODE)) {
            int storedVersionCode = prefs.getInt(KEY_VERSION_CODE, 0);
            if (storedVersionCode != versionCode) {
                previousVersionCode = storedVersionCode;
                editor.putInt(KEY_PREVIOUS_VERSION_CODE, previousVersionCode);
            }
        }
        editor.putInt(KEY_VERSION_CODE, versionCode);
        editor.apply();

        Date ratedDate = getDate(prefs, KEY_RATED_DATE);
        Date reminderDate = getDate(prefs, KEY_REMINDER_DATE);
        boolean declined = prefs.getBoolean(KEY_DECLINED, false);

        if (!condition.isShowRateDialog(launchCount, 0, daysUsed, versionCode, previousVersionCode,
                ratedDate, reminderDate, declined)) {
            listener.onNotShownDialog();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(options.title)
                .setMessage(options.message)
                .setPositiveButton(options.reviewButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        putDate(prefs, KEY_RATED_DATE);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No store app is installed; the rating date is kept all the same.
                        }
                    }
                })
                .setNeutralButton(options.laterButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        putDate(prefs, KEY_REMINDER_DATE);
                    }
                })
                .setNegativeButton(options.cancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DECLINED, true).apply();
                    }
                })
                // Not cancelable, so the dialog only ends through one of its buttons.
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onComplete();
            }
        });
        dialog.show();
    }

    /**
     * The app's version code, or 0 if the package can't be looked up.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static Date getDate(SharedPreferences prefs, String key) {
        return prefs.contains(key) ? new Date(prefs.getLong(key, 0)) : null;
    }

    private static void putDate(SharedPreferences prefs, String key) {
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
