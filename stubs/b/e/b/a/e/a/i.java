// Stand-in for the Google Mobile Ads SDK's wrapper of native ad options (no real ad service here).
package b.e.b.a.e.a;

import b.e.b.a.a.b.c_2;

public class i {
    public final c_2 options;

    public i(c_2 options) {
        this.options = options;
    }
}
