// Stand-in for the Google Mobile Ads SDK's wrapper of an ad listener (no real ad service here).
package b.e.b.a.e.a;

import b.e.b.a.a.b_2;

public class cY {
    public final b_2 listener;

    public cY(b_2 listener) {
        this.listener = listener;
    }
}
