// Stand-in for the Google Mobile Ads SDK's native ad (no real ad service here):
// the text assets a native ad layout shows.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();
}
