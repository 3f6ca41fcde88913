// Stand-in for the Google Mobile Ads SDK's native ad loader builder (no real ad service here):
// collects the listeners and options that the loader (b.e.b.a.a.c_2) uses.
package b.e.b.a.e.a;

import android.os.RemoteException;

public class IY {
    public za loadedListener;
    public i options;
    public cY adListener;

    public void a(za listener) throws RemoteException {
        loadedListener = listener;
    }

    public void a(i options) throws RemoteException {
        this.options = options;
    }

    public void a(cY listener) throws RemoteException {
        adListener = listener;
    }

    /** Build. */
    public IY qa() throws RemoteException {
        return this;
    }
}
