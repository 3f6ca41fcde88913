/*
 * Passes each native ad the loader delivers straight to the manager's AdListener, without storing
 * it in the nativeAds cache.
 */
package app.ads;

import b.e.b.a.a.b.j;

public class NativeAdLoadedListener implements j.b_2
{
    public final AdManager manager;

    public NativeAdLoadedListener(final AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void a(final j nativeAd)
    {
        manager.listener.onNativeAdLoaded(nativeAd);
    }
}
