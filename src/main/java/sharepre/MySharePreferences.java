/*
 * Stores a few app settings in SharedPreferences, each value in its own private preference file,
 * named by the constant paired with its key. The getters return a default when nothing has been
 * saved yet. The setters write with commit, which blocks until the value is on disk, except
 * setPrivacyPolicy, which uses apply.
 */
package sharepre;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreferences {
    private static final String LAST_DATE_KEY = "LAST_DATE_KEY_";
    private static final String LAST_DATE = "LAST_DATE_";


    private static final String HOME_SIZE_KEY = "HOME_SIZE_KEY";
    private static final String HOME_SIZE = "HOME_SIZE";

    private static final String ALL_DATA_SIZE_KEY = "ALL_DATA_SIZE_KEY";
    private static final String ALL_DATA_SIZE = "ALL_DATA_SIZE";

    private static final String LANGUAGE_MODE = "LANGUAGE_MODE";
    private static final String LANGUAGE_MODE_KEY = "LANGUAGE_MODE_KEY";

    public static void setLanguageMode(Context context, int languageMode) {
        SharedPreferences pre = context.getSharedPreferences(LANGUAGE_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(LANGUAGE_MODE_KEY, languageMode);
        editor.commit();
    }

    /**
     * Returns 0 until a mode has been stored.
     */
    public static int getLanguageMode(Context context) {
        SharedPreferences pre = context.getSharedPreferences(LANGUAGE_MODE, Context.MODE_PRIVATE);
        return pre.getInt(LANGUAGE_MODE_KEY, 0);
    }

    public static void setLastDate(Context context, String lastDate) {
        SharedPreferences pre = context.getSharedPreferences(LAST_DATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(LAST_DATE_KEY, lastDate);
        editor.commit();
    }

    public static String getLastDate(Context context) {
        SharedPreferences pre = context.getSharedPreferences(LAST_DATE, Context.MODE_PRIVATE);
        // Returns an empty string until a date has been stored.
        return pre.getString(LAST_DATE_KEY, "");
    }

    /**
     * Sizes are kept as strings, so callers format and parse them themselves; both size getters
     * default to "0.0".
     */
    public static void setHomeSize(Context context, String size) {
        SharedPreferences pre = context.getSharedPreferences(HOME_SIZE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(HOME_SIZE_KEY, size);
        editor.commit();
    }

    public static String getHomeSize(Context context) {
        SharedPreferences pre = context.getSharedPreferences(HOME_SIZE, Context.MODE_PRIVATE);
        return pre.getString(HOME_SIZE_KEY, "0.0");
    }

    public static void setAllDataSize(Context context, String size) {
        SharedPreferences pre = context.getSharedPreferences(ALL_DATA_SIZE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(ALL_DATA_SIZE_KEY, size);
        editor.commit();
    }

    public static String getAllDataSize(Context context) {
        SharedPreferences pre = context.getSharedPreferences(ALL_DATA_SIZE, Context.MODE_PRIVATE);
        return pre.getString(ALL_DATA_SIZE_KEY, "0.0");
    }

    static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    static final String PRIVACY_POLICY_KEY = "PRIVACY_POLICY_KEY";

    /**
     * apply returns at once and writes to disk in the background, but an immediate isPrivacyPolicy
     * already sees the new value.
     */
    public static void setPrivacyPolicy(Context context, Boolean isAllow) {
        SharedPreferences privacy = context.getSharedPreferences(PRIVACY_POLICY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = privacy.edit();
        editor.putBoolean(PRIVACY_POLICY_KEY, isAllow);
        editor.apply();
    }

    /**
     * Returns false until setPrivacyPolicy has stored a value.
     */
    public static boolean isPrivacyPolicy(Context context) {
        SharedPreferences privacy = context.getSharedPreferences(PRIVACY_POLICY, Context.MODE_PRIVATE);
        return privacy.getBoolean(PRIVACY_POLICY_KEY, false);
    }
}
