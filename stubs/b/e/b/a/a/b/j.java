// Stand-in for the Google Mobile Ads SDK's loaded native ad (no real ad service here):
// fixed text assets handed in by a test.
package b.e.b.a.a.b;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class j extends UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;

    public j(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    /** Native ad loaded listener. */
    public interface b_2 {
        void a(j nativeAd);
    }
}
