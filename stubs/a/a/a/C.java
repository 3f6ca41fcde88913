// Stand-in for the Google Mobile Ads SDK's internal checks and logging (no real ad service here).
package a.a.a;

import android.util.Log;

public final class C {
    private static final String TAG = "Ads";

    private C() {
    }

    /** Not-null check. */
    public static <T> T b(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    /** Log an error. */
    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Log a warning. */
    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
