// Stand-in for the Google Mobile Ads SDK's mediation adapter creator (no real ad service here).
package b.e.b.a.e.a;

public class wd {
}
