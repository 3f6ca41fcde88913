// Stand-in for the Google Mobile Ads SDK's wrapper of a native ad loaded-listener
// (no real ad service here).
package b.e.b.a.e.a;

import b.e.b.a.a.b.j;

public class za {
    public final j.b_2 listener;

    public za(j.b_2 listener) {
        this.listener = listener;
    }
}
