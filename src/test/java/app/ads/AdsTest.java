/*
 * Drives AdManager under Robolectric, running the main looper by hand through idle. The checks
 * cover its interstitial spots, its banner and native-ad paths, and its single shared instance.
 * Each spot is keyed by a string and counts its own tryShowInterstitial calls. The call that
 * reaches the spot's count returns true only when an ad is shown, and either way the count starts
 * again. PrivacyPolicyActivity's back press makes such a call on spot 0.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import b.e.b.a.a.b.j;
import b.e.b.a.a.i_2;
import b.e.b.a.e.a.DZ;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;
import com.example.maxvideofx_v100.activities.MainActivity;
import com.example.maxvideofx_v100.activities.PrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTest {

    @Test
    public void privacyBackShowsSpotZeroOnItsThirdCallAndLeavesWhenTheAdCloses() {
        DZ.serveForTest(true, null);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        idle();
        AdManager ads = AdManager.instance;
        // These two calls on spot 0 only count, so the back press below makes the third call,
        // which fires.
        assertFalse(ads.tryShowInterstitial("0"));
        assertFalse(ads.tryShowInterstitial("0"));

        privacy.onBackPressed();
        // While the ad is up, the screen stays open. Running the looper closes the ad, and only
        // then does the activity finish and interstitialShowing turn false.
        assertTrue(ads.interstitialShowing);
        assertFalse(privacy.isFinishing());
        idle();
        assertTrue(privacy.isFinishing());
        assertFalse(ads.interstitialShowing);
        assertTrue(ads.interstitials.get(0).a());
        assertFalse(ads.interstitialLoading);
    }

    @Test
    public void withoutFillBackLeavesAtOnceAndTheFiringCallReloadsTheSpot() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        idle();
        AdManager ads = AdManager.instance;
        ads.tryShowInterstitial("0");
        ads.tryShowInterstitial("0");
        assertFalse(ads.interstitials.get(0).b());

        // Here AppTest's DZ.serveForTest(false, null) is left in place. The back press's firing
        // call finishes the screen at once and turns the spot's b() true, and after idle no load
        // is pending.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        assertTrue(ads.interstitials.get(0).b());
        idle();
        assertFalse(ads.interstitialLoading);
    }

    @Test
    public void aServedNativeAdFillsTheMainScreenWithCutTexts() {
        // Strings of 40, 100 and 20 characters come out cut to 30, 90 and 15 characters with "..."
        // added. These are the limits for the headline, the body and the call to action.
        DZ.serveForTest(true, new j("h".repeat(40), "b".repeat(100), "c".repeat(20)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View ad = main.findViewById(R.id.native_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("h".repeat(30) + "...", text(ad, R.id.contentad_headline));
        assertEquals("b".repeat(90) + "...", text(ad, R.id.contentad_body));
        assertEquals("c".repeat(15) + "...", text(ad, R.id.contentad_call_to_action));
    }

    @Test
    public void nativeTextsAreCutOnlyWhenLongerThanTheLimit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Null gives an empty String. A text no longer than the limit, such as "Hello" at 5, stays
        // whole, while "Hello world" keeps its first five characters and gains "...".
        assertEquals("", main.truncateText(null, 5));
        assertEquals("Hello", main.truncateText("Hello", 5).toString());
        assertEquals("Hi", main.truncateText("Hi", 5).toString());
        assertEquals("Hello...", main.truncateText("Hello world", 5).toString());
    }

    @Test
    public void bannerLoadAnswersReachTheScreenListener() {
        Activity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        idle();
        List<String> heard = new ArrayList<>();
        // The proxy records the name of every AdListener method called on it. The exact expected
        // list therefore also shows that no other callback fired. Its null return fits void
        // methods.
        AdManager.instance.listener = (AdManager.AdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AdManager.AdListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        // The first banner is made under AppTest's default and reports a failure. The second is
        // made after DZ.serveForTest(true, null) and reports a load. Each answer arrives only once
        // the looper runs.
        AdManager.instance.createBanner(screen);
        idle();
        DZ.serveForTest(true, null);
        AdManager.instance.createBanner(screen);
        idle();
        assertEquals(Arrays.asList("onBannerFailed", "onBannerLoaded"), heard);
    }

    @Test
    public void spotsCountSeparatelyAndAFiringCallRestartsTheCountEvenWithoutAnAd() {
        DZ.serveForTest(true, null);
        AdManager ads = new AdManager(app(), false);
        idle();
        assertFalse(ads.tryShowInterstitial("0"));
        assertFalse(ads.tryShowInterstitial("0"));
        assertFalse(ads.tryShowInterstitial("1"));
        assertTrue(ads.tryShowInterstitial("1"));
        DZ.serveForTest(false, null);
        idle();
        assertTrue(ads.tryShowInterstitial("0"));
        idle();

        // Spot 0 has no ad now: its next firing call only asks for one and starts counting again.
        assertFalse(ads.tryShowInterstitial("0"));
        assertFalse(ads.tryShowInterstitial("0"));
        DZ.serveForTest(true, null);
        // This third call fires with nothing to show, so it returns false and restarts the count.
        // After idle, the next cycle of three ends in true.
        assertFalse(ads.tryShowInterstitial("0"));
        idle();
        assertFalse(ads.tryShowInterstitial("0"));
        assertFalse(ads.tryShowInterstitial("0"));
        assertTrue(ads.tryShowInterstitial("0"));
    }

    @Test
    public void aFailedStartAdBringsUpTheSpotsOnlyOnce() {
        // With true as the second argument, interstitials stays null until the looper runs and
        // then holds two spots. A second initInterstitials keeps that same list and its click
        // count of 1.
        AdManager ads = new AdManager(app(), true);
        assertNull(ads.interstitials);
        idle();
        List<i_2> spots = ads.interstitials;
        assertEquals(2, spots.size());
        ads.tryShowInterstitial("0");
        ads.initInterstitials();
        assertSame(spots, ads.interstitials);
        assertEquals(1, ads.clickCounts[0]);
    }

    @Test
    public void onlyTheFirstManagerIsKeptUntilReleased() {
        // The constructor takes AdManager.instance only when it is empty, so the second manager
        // leaves the first in place. Release empties it again for the next manager.
        AdManager first = new AdManager(app(), false);
        new AdManager(app(), false);
        assertSame(first, AdManager.instance);
        first.release();
        assertNull(AdManager.instance);
        AdManager second = new AdManager(app(), false);
        assertSame(second, AdManager.instance);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
