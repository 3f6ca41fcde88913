// Stand-in for the Google Mobile Ads SDK's banner view (no real ad service here):
// a load answers "no fill" (error 3) on the main thread unless a test called DZ.serveForTest.
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.e.a.DZ;

import com.google.android.gms.ads.AdView;

public class f_2 extends AdView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private e_2 adSize;
    private String adUnitId;
    private b_2 listener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a(d_2 request) {
        // The SDK's AdView throws IllegalStateException when the ad size or ad unit ID is unset at
        // load; this stub checks neither.
        final boolean fill = DZ.serveFill;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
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
}
