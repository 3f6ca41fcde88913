// Stand-in for the Google Mobile Ads SDK's native ad loader (no real ad service here):
// a load answers "no fill" (error 3) on the main thread unless a test called DZ.serveForTest
// with an ad, which then goes to the loaded-listener.
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.a.b.j;
import b.e.b.a.e.a.DZ;
import b.e.b.a.e.a.IY;

public class c_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IY builder;

    public c_2(Context context, IY builder) {
        this.builder = builder;
    }

    /** Load. */
    public void a(d_2 request) {
        final j ad = DZ.serveFill ? DZ.serveAd : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    if (builder.loadedListener != null) {
                        builder.loadedListener.listener.a(ad);
                    }
                } else if (builder.adListener != null) {
                    builder.adListener.listener.a(3);
                }
            }
        });
    }
}
