// Stand-in for the Google Mobile Ads SDK's internal client registry (no real ad service here):
// a.c makes native ad loader builders.
package b.e.b.a.e.a;

import android.content.Context;

public class BY {
    public static final BY a = new BY();

    public final Factory c = new Factory();

    private BY() {
    }

    public static class Factory {
        /** New native ad loader builder. */
        public IY a(Context context, String adUnitId, wd adapterCreator) {
            return new IY();
        }
    }
}
