/*
 * Forwards native ad clicks, from H(), to the manager's AdListener. Load errors are only logged by
 * their code; no retry is made.
 */
package app.ads;

import android.util.Log;

import b.e.b.a.a.b_2;

public class NativeAdEventListener extends b_2
{
    public final AdManager manager;

    public NativeAdEventListener(final AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void H()
    {
        manager.listener.onNativeAdClicked();
    }

    @Override
    public void a(final int errorCode)
    {
        Log.v("NATIVE_ADMOB: ", String.valueOf(errorCode) );
    }
}
