// Stand-in for the Google Mobile Ads SDK's mediation interstitial listener
// (no real ad service here): receives the ad metadata.
package b.e.b.a.e.a;

import android.os.Bundle;

public interface og {
    /** Ad metadata changed. */
    void a(Bundle metadata);
}
