// Stand-in for the Google Mobile Ads SDK's interstitial ad (no real ad service here):
// a load answers "no fill" (error 3) on the main thread unless a test called DZ.serveForTest;
// when served, show reports opened then closed.
package b.e.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.e.a.DZ;

public class i_2 {
    /** The underlying ad that loads and shows. */
    public final Delegate a_5 = new Delegate();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b_2 listener;
    private boolean loaded;
    private boolean loading;

    public i_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Is loading. */
    public boolean b() {
        return loading;
    }

    /** Load. */
    public void a(d_2 request) {
        // The SDK's interstitial throws IllegalStateException when no ad unit ID is set before
        // loading; this stub loads without one.
        a_5.a(request.a);
    }

    public class Delegate {
        /** Load with the request parameters. */
        public void a(Bundle requestParams) {
            loading = true;
            final boolean fill = DZ.serveFill;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    loaded = fill;
                    if (listener == null) {
                        return;
                    }
                    if (fill) {
                        listener.d();
                    } else {
                        listener.a(3);
                    }
                }
            });
        }

        /** Show; only a loaded ad shows, and showing uses it up. */
        public void d() {
            if (!loaded) {
                return;
            }
            loaded = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.e();
                    }
                }
            });
            // Closed is posted right after opened here, while the SDK's interstitial reports
            // closed only when the user dismisses the ad.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a();
                    }
                }
            });
        }

        /** Ad metadata (none here). */
        public Bundle a() {
            return new Bundle();
        }
    }
}
