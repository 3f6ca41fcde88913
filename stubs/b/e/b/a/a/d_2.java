// Stand-in for the Google Mobile Ads SDK's ad request (no real ad service here):
// only carries a Bundle of request parameters.
package b.e.b.a.a;

import android.os.Bundle;

public class d_2 {
    /** Request parameters. */
    public final Bundle a = new Bundle();

    private d_2() {
    }

    /** Builder. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
