/*
 * Forwards banner callbacks to the manager's AdListener and logs each one. a(int) reports a
 * failure, d() a load and e() an opening. listener is used without a null check, so it must be set
 * before the banner reports.
 */
package app.ads;

import android.util.Log;

import b.e.b.a.a.b_2;

public class BannerListener extends b_2
{
    public final AdManager manager;

    public BannerListener(final AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void a(final int errorCode)
    {
        Log.v("BANNER_AM", "FAILED" );
        manager.listener.onBannerFailed();
    }

    @Override
    public void d()
    {
        Log.v("BANNER_AM", "LOADED" );
        manager.listener.onBannerLoaded();
    }

    @Override
    public void e()
    {
        Log.v("BANNER_AM", "Opened" );
        manager.listener.onBannerOpened();
    }
}
