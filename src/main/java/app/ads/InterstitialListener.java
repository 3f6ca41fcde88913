/*
 * Handles callbacks for one per-spot interstitial, found by index in manager.interstitials. It
 * keeps the manager's loading and showing flags current. It reports open and close to the
 * AdListener under the spot id String.valueOf(index). On close it requests a fresh ad for the same
 * spot, so the spot is ready for the next tryShowInterstitial.
 */
package app.ads;

import android.util.Log;

import b.e.b.a.a.b_2;

public class InterstitialListener extends b_2
{
    public final AdManager manager;
    public final int index;

    public InterstitialListener(final AdManager manager, final int index)
    {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void a(final int errorCode)
    {
        Log.v("INTERSTITIAL_AM", "Failed" );
        // Clearing the flag lets a later tryShowInterstitial start another load.
        manager.interstitialLoading = false;
    }

    @Override
    public void a()
    {
        Log.v("INTERSTITIAL_AM", "Closed" );
        manager.interstitialShowing = false;
        if (null != manager.listener)
        {
            manager.listener.onInterstitialClosed(String.valueOf(index));
        }
        // Marks loading before the request, so tryShowInterstitial does not start a second load
        // while this one runs.
        if( !manager.interstitials.get(index).b() || !manager.interstitials.get(index).a() ) {
            manager.interstitialLoading = true;
            manager.interstitials.get(index).a(manager.adRequest);
        }
    }

    @Override
    public void b()
    {
    }

    @Override
    public void e()
    {
        Log.v("INTERSTITIAL_AM", "Opened" );
        if (null != manager.listener)
        {
            manager.listener.onInterstitialOpened(String.valueOf(index));
        }
    }

    @Override
    public void d()
    {
        Log.v("INTERSTITIAL_AM", "Loaded" );
        manager.interstitialLoading = false;
    }
}
