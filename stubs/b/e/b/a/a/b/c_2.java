// Stand-in for the Google Mobile Ads SDK's native ad options (no real ad service here):
// only records the preferred image orientation.
package b.e.b.a.a.b;

public class c_2 {
    private final int imageOrientation;

    private c_2(int imageOrientation) {
        this.imageOrientation = imageOrientation;
    }

    /** Builder. */
    public static class a_2 {
        private int imageOrientation;

        /** Sets the image orientation. */
        public a_2 a(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public c_2 a() {
            return new c_2(imageOrientation);
        }
    }
}
