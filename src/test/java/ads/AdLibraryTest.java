/*
 * Checks two parts of the ad library: AdSize equality and hashing, and when the calls on
 * MediationAdListener reach the adapter's mediation listener.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import ads.banner.AdSize;
import ads.mediation.MediationAdListener;
import b.e.b.a.a.i_2;

import com.example.maxvideofx_v100.AppTest;
import com.google.ads.mediation.AbstractAdViewAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AdLibraryTest extends AppTest {

    @Test
    public void adSizesAreEqualByDimensionsWhateverTheirFormat() {
        // A 320 by 50 size built with the format "as" still equals BANNER and hashes alike, so the
        // format plays no part in equality.
        AdSize banner = new AdSize(320, 50, "as");
        assertEquals(AdSize.BANNER, banner);
        assertEquals(AdSize.BANNER.hashCode(), banner.hashCode());
        // Swapping width and height gives 50 by 320, which is unequal, so the order of the
        // dimensions counts.
        assertNotEquals(AdSize.BANNER, new AdSize(50, 320, "mb"));
        assertNotEquals(AdSize.BANNER, AdSize.BANNER.delegate);
    }

    @Test
    public void metadataReachesTheMediationListenerOnlyWhenBothLookupsAreSet() {
        List<Bundle> received = new ArrayList<>();
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter();
        MediationAdListener listener = new MediationAdListener(adapter);
        adapter.mediationListener = received::add;
        // With no interstitial set on the adapter, the call delivers nothing even though a
        // listener is present.
        listener.a();
        assertTrue(received.isEmpty());

        adapter.interstitial = new i_2(RuntimeEnvironment.getApplication());
        // With the interstitial set but the listener null, the call must not fail. Only the later
        // call, made with both set, delivers the one non-null Bundle.
        adapter.mediationListener = null;
        listener.a();
        adapter.mediationListener = received::add;
        listener.a();
        assertEquals(1, received.size());
        assertNotNull(received.get(0));
    }
}
