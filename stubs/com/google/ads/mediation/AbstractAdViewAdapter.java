// Stand-in for the Google Mobile Ads SDK's mediation adapter (no real ad service here):
// holds an interstitial and the mediation listener it reports to.
package com.google.ads.mediation;

import b.e.b.a.a.i_2;
import b.e.b.a.e.a.og;

public class AbstractAdViewAdapter {
    public i_2 interstitial;
    public og mediationListener;

    public static i_2 b(AbstractAdViewAdapter adapter) {
        return adapter.interstitial;
    }

    public static og a(AbstractAdViewAdapter adapter) {
        return adapter.mediationListener;
    }
}
