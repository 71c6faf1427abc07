package com.ralvalin.boom.App;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (login session, push registration id) in one preferences file.
 */
public class MySharedPref {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public static String getData(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public static void saveData(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
