// Stand-in for the Google Mobile Ads SDK's ads initializer (no real ad service here):
// records the app id, and holds what loads answer: "no fill" unless a test calls serveForTest.
package b.e.b.a.e.a;

import android.content.Context;

import b.e.b.a.a.b.j;

public class DZ {
    private static final DZ INSTANCE = new DZ();

    /** Read by the loaders when a load starts. */
    public static volatile boolean serveFill;
    public static volatile j serveAd;

    private String appId;

    private DZ() {
    }

    public static DZ a() {
        return INSTANCE;
    }

    /** Initialize. */
    public void a(Context context, String appId, Object settings, Object listener) {
        this.appId = appId;
    }

    /** Test hook: fill=true makes loads succeed; a native load then delivers nativeAd. */
    public static void serveForTest(boolean fill, j nativeAd) {
        serveFill = fill;
        serveAd = nativeAd;
    }
}
