/*
 * Thin wrappers over the private SharedPreferences file named by pref. Writes use apply: they
 * reach disk asynchronously but are visible to readers in the same process at once. A missing key
 * reads as null for strings and 0 for ints.
 */
package unnamed;

import android.content.Context;

/**
 * Reads and writes the name wallpaper's settings in the SharedPreferences file named pref.
 */
public final class WallpaperSaver {
    public static void saveImage(Context context, String pref, String key, String path) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putString(key, path).apply();
    }

    public static void saveEffect(Context context, String pref, String key, int effect) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putInt(key, effect).apply();
    }

    public static String getString(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getString(key, null);
    }

    public static int getInt(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
