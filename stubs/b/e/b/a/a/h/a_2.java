// Stand-in for the Google Mobile Ads SDK's ad metadata listener (no real ad service here).
package b.e.b.a.a.h;

public abstract class a_2 {
    /** Metadata changed. */
    public abstract void a();
}
