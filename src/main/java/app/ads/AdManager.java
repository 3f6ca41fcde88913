/*
 * Drives the app's ads from string resources. The constructor reads the per-spot interstitial ids
 * and fire rates, then either prepares one start interstitial or builds the per-spot list at once.
 * Every load and show path runs only when the "hasAds" resource equals "yes", ignoring case.
 * interstitials, interstitialIds, fireRates and clickCounts share one index per ad spot, and
 * callers pass that index as a decimal string. The listener classes in this package write back
 * into the public flags and forward events to the listener field, so callers must set it before
 * events arrive.
 */
package app.ads;

import a.a.a.C;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.Log;

import b.e.b.a.a.c_2;
import b.e.b.a.a.d_2;
import b.e.b.a.a.e_2;
import b.e.b.a.a.f_2;
import b.e.b.a.a.i_2;
import b.e.b.a.e.a.BY;
import b.e.b.a.e.a.DZ;
import b.e.b.a.e.a.IY;
import b.e.b.a.e.a.cY;
import b.e.b.a.e.a.i;
import b.e.b.a.e.a.wd;
import b.e.b.a.e.a.za;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager
{
    /**
     * One flag for all spots: while true, tryShowInterstitial starts no other load.
     * InterstitialListener clears it when a load finishes or fails.
     */
    public boolean interstitialLoading = false;
    /**
     * Set when a spot's show call is made and cleared by InterstitialListener on close. While it
     * is true, calls to tryShowInterstitial are not counted.
     */
    public boolean interstitialShowing = false;
    /**
     * Set first thing in initInterstitials, so later calls do nothing and the list is built once.
     * tryShowInterstitial also reads it to decide whether the list exists yet.
     */
    public boolean interstitialsInitialized = false;

    public AdListener listener;

    public Context context;
    public Activity activity;

    public d_2 adRequest;

    public f_2 banner;
    public i_2 startInterstitial;
    public List<i_2> interstitials;

    public ArrayList<UnifiedNativeAd> nativeAds;

    public String[] interstitialIds;
    /**
     * Decimal strings, one per spot: how many calls a spot needs before it tries to show.
     */
    public String[] fireRates;
    /**
     * Allocated by initInterstitials with one counter per entry of interstitialIds, so it stays
     * null until the list is built.
     */
    public int[] clickCounts;

    public static boolean initialized;

    /**
     * Set by the first constructor. While it is non-null, a later construction returns at once and
     * leaves all its own fields null.
     */
    public static AdManager instance;

    public interface AdListener
    {
        void onInterstitialLoaded(final String adSpotId);

        void onInterstitialOpened(final String adSpotId);

        void onInterstitialClosed(final String adSpotId);

        void onInterstitialClicked(final String adSpotId);

        void onBannerLoaded();

        void onBannerFailed();

        void onBannerOpened();

        void onNativeAdLoaded(UnifiedNativeAd nativeAd);

        void onNativeAdClicked();
    }

    /**
     * With initWithStart true, only the start interstitial is prepared here, and
     * StartInterstitialListener builds the per-spot list once that ad loads or fails. With it
     * false, the list is built immediately.
     */
    public AdManager(final Context context, final boolean initWithStart)
    {
        if( instance != null )
            return;
        adRequest = new d_2.a_2().a();
        instance = this;
        nativeAds = new ArrayList<>();
        this.context = context;

        try
        {
            // Register the AdMob app id unless it is still the placeholder value.
            if (!"app_id_za_adMob".equalsIgnoreCase(this.context.getString(R.string.AdMobAppID)) &&
                    this.context.getString(R.string.AdMobAppID).length() > 0)
            {
                DZ.a().a(this.context, this.context.getString(R.string.AdMobAppID), null, null);
            }
        }
        catch (Resources.NotFoundException e)
        {
            // A missing id resource only skips registration; construction goes on.
            e.printStackTrace();
        }

        interstitialIds = this.context.getResources().getStringArray(R.array.interstitialArrayAM);

        fireRates = this.context.getResources().getStringArray(R.array.fireRate);

        initialized = true;

        if( this.context.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes") ) {
            if ( initWithStart )
            {
                if( this.context.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes") ) {
                    final d_2 adRequest = new d_2.a_2().a();
                    // Built once and bound to a StartInterstitialListener that reports back to
                    // this manager.
                    if (null == startInterstitial)
                    {
                        startInterstitial = new i_2(this.context);
                        startInterstitial.a( this.context.getString(R.string.startAM) );
                        startInterstitial.a(new StartInterstitialListener(this));
                    }
                    // NoClassDefFoundError is swallowed, so construction finishes even if the
                    // start ad is never requested.
                    try {
                        if (!startInterstitial.a() || !startInterstitial.b() ){
                            startInterstitial.a_5.a(adRequest.a);
                        }
                    }catch (NoClassDefFoundError e) {
                    }
                }
            }
            else
                initInterstitials();
        }
    }

    /**
     * Returns true only when this call shows an ad. For example, with fireRate "3", calls one and
     * two only raise the count. Call three resets the count to 0, then shows the ad if
     * interstitials.get(index).a() is true. If not, it starts a load unless one is already
     * running, and returns false. A non-numeric or out-of-range adSpotId throws.
     */
    public boolean tryShowInterstitial( final String adSpotId )
    {
        if( this.context.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes") )
            if( initialized )
            {
                // If the list does not exist yet, the call builds it, counts nothing and returns
                // false.
                if (interstitialsInitialized)
                {
                    if (!interstitialShowing) {
                        int index = Integer.parseInt( adSpotId );
                        ++clickCounts[index];
                        int fireRate = Integer.parseInt( fireRates[index] );
                        // Only an exact match resets the count. A fire rate below 1 never matches,
                        // so that spot never shows.
                        if (fireRate == clickCounts[index]) {
                            clickCounts[index] = 0;
                            if (interstitials.get(index).a()) {
                                interstitialShowing = true;
                                interstitials.get(index).a_5.d();
                                return true;
                            } else if (!interstitialLoading)
                            {
                                interstitialLoading = true;
                                interstitials.get(index).a(adRequest);
                            }
                        }
                    }
                }
                else
                    initInterstitials();
            }
        return false;
    }

    /**
     * If nativeAds holds an ad, the first one is removed and passed to listener synchronously.
     * Otherwise a loader is built whose NativeAdLoadedListener delivers the ad to listener later.
     */
    public void loadNativeAd()
    {
        if( this.context.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes") ) {
            if (nativeAds.isEmpty())
            {
                Log.v("NATIVE_ADMOB", "Empty Array");
                String nativeAM = context.getString(R.string.nativeAM);
                C.b(context, "context cannot be null");
                IY adLoaderBuilder = BY.a.c.a(context, nativeAM, new wd());
                // Each builder step catches its own RemoteException and logs it, so a failing step
                // does not stop the later ones.
                try {
                    adLoaderBuilder.a(new za(new NativeAdLoadedListener(this)));
                } catch (RemoteException e) {
                    C.d("Failed to add google native ad listener", e);
                }

                b.e.b.a.a.b.c_2.a_2 builder = new b.e.b.a.a.b.c_2.a_2();
                builder.a(1);
                b.e.b.a.a.b.c_2 options = builder.a();

                try {
                    adLoaderBuilder.a(new i(options));
                } catch (RemoteException e) {
                    C.d("Failed to specify native ad options", e);
                }
                try {
                    adLoaderBuilder.a(new cY(new NativeAdEventListener(this)));
                } catch (RemoteException e) {
                    C.d("Failed to set AdListener.", e);
                }
                // Stays null if qa() throws; in that case no request is sent.
                c_2 build = null;
                try {
                    build = new c_2(context, adLoaderBuilder.qa());
                } catch (RemoteException e) {
                    C.c("Failed to build AdLoader.", e);
                }
                if (build != null)
                    build.a(new d_2.a_2().a());
            }
            else
            {
                Log.v("NATIVE_ADMOB", "Get one Native Ad");
                listener.onNativeAdLoaded(nativeAds.remove(0));
            }
        }
    }

    /**
     * Per-spot ads are created in one loop and requested in a second loop, all with the shared
     * adRequest. Only spots where a() or b() is false get a request.
     */
    public void initInterstitials()
    {
        if( !interstitialsInitialized )
        {
            interstitialsInitialized = true;
            interstitials = new ArrayList<>();
            // Depends on interstitialIds, which the constructor fills, so this must not run before
            // construction.
            clickCounts = new int[interstitialIds.length];
            for (int i = 0; i < interstitialIds.length; ++i) {
                interstitials.add( new i_2(context) );
                interstitials.get(i).a(interstitialIds[i]);
                interstitials.get(i).a(new InterstitialListener(this, i));
                clickCounts[i] = 0;
            }
            for (int i = 0; i < interstitialIds.length; ++i) {
                if( !interstitials.get(i).a() || !interstitials.get(i).b() ){
                    interstitials.get(i).a(adRequest);
                }
            }
        }
    }

    /**
     * Always replaces banner with a new view and returns it. When hasAds is not "yes", the view
     * comes back unconfigured and no request is made. The ad unit id comes from the activity's
     * resources, while the hasAds check uses the manager's context.
     */
    public f_2 createBanner(Activity activity)
    {
        banner = new f_2(activity);
        if( this.context.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes") ) {
            banner.setAdSize(e_2.g);
			banner.setAdUnitId( activity.getResources().getString(R.string.bannerAM) );
            banner.setAdListener(new BannerListener(this));

            // adRequest is rebuilt here if it is null, so the banner always gets a request.
            if (null != adRequest) {
                banner.a(adRequest);
            } else {
                adRequest = new d_2.a_2().a();
                banner.a(adRequest);
            }
            Log.v("BANNER", "Return Banner");
        }
        return banner;
    }

    /**
     * Clears only the singleton reference, so the next AdManager built runs its full setup. The
     * static initialized flag and the old object's fields are left as they are.
     */
    public void release()
    { instance = null; }
}
