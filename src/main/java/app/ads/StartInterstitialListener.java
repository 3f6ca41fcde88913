/*
 * Handles callbacks for the start interstitial, which AdManager creates when constructed with
 * initWithStart. Both the load and error callbacks call initInterstitials, so the per-spot list is
 * built once the start ad settles either way. Events go to the AdListener under the spot id read
 * from the StartAd string resource, and are skipped when no listener is set.
 */
package app.ads;

import android.util.Log;

import b.e.b.a.a.b_2;

import com.Ftl.Video.Editor.with.Neon.Effects.R;

public class StartInterstitialListener extends b_2
{
    public final AdManager manager;

    public StartInterstitialListener(final AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void H()
    {
        if (null != manager.listener)
        {
            Log.v("INTERSTITIAL_START_AM", "Clicked" );
            manager.listener.onInterstitialClicked(manager.context.getResources().getString(R.string.StartAd));
        }
        else{
            Log.v("INTERSTITIAL_START_AM", "Clicked = null" );
        }
    }

    @Override
    public void a(final int errorCode)
    {
        Log.v("INTERSTITIAL_START_AM", "Error: " + errorCode);
        // Without this call, a failed start ad would leave the per-spot list unbuilt until the
        // first tryShowInterstitial.
        manager.initInterstitials();
    }

    @Override
    public void a()
    {
        Log.v("INTERSTITIAL_START_AM", "Closed" );
        if (null != manager.listener)
        {
            manager.listener.onInterstitialClosed( manager.context.getResources().getString(R.string.StartAd) );
        }
    }

    @Override
    public void d()
    {
        Log.v("INTERSTITIAL_START_AM", "Loaded" );
        // The list is built before the listener is notified. A listener that calls
        // tryShowInterstitial from onInterstitialLoaded therefore finds the list ready.
        manager.initInterstitials();

        if (null != manager.listener)
        {
            manager.listener.onInterstitialLoaded(manager.context.getResources().getString(R.string.StartAd));
        }
    }

    @Override
    public void e()
    {
        if (null != manager.listener)
        {
            Log.v("INTERSTITIAL_START_AM", "Opened" );
            manager.listener.onInterstitialOpened(manager.context.getResources().getString(R.string.StartAd));
        }
        else{
            Log.v("INTERSTITIAL_START_AM", "Opened = null" );
        }
    }
}
