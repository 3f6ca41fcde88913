/*
 * Holds shared copy settings and status in static fields, so every instance from getInstance,
 * which creates one lazily, sees the same values.
 */
package app.assets.copy;

import android.content.SharedPreferences;
import android.graphics.Typeface;

public class CopyState {

    public static CopyState instance;

    public static String picturesDir;
    public static String soundsDir;

    public static String basePath;
    /**
     * Set true by AssetCopyTask once its result is delivered.
     */
    public static boolean copyDone;
    public static Typeface typeface;
    public static SharedPreferences prefs;


    public static CopyState getInstance() {
        if (instance == null) {
            instance = new CopyState();
        }
        return instance;
    }

}
