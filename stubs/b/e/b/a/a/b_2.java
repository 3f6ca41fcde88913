// Stand-in for the Google Mobile Ads SDK's ad listener (no real ad service here):
// every method is an empty hook that an app listener overrides.
package b.e.b.a.a;

public abstract class b_2 {
    /** Closed. */
    public void a() {
    }

    /** Failed to load, with the SDK error code (3 = no fill). */
    public void a(int errorCode) {
    }

    /** Left the application. */
    public void b() {
    }

    /** Loaded. */
    public void d() {
    }

    /** Opened. */
    public void e() {
    }

    /** Clicked. */
    public void H() {
    }
}
