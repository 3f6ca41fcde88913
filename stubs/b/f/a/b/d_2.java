// Stand-in for the landscape video capture library's recording resolution (a camera device;
// plain stand-in): size and the bitrate for each quality.
package b.f.a.b;

public enum d_2 {
    RES_1080P(1920, 1080, 12000000, 8000000, 4000000),
    RES_720P(1280, 720, 6000000, 4000000, 2000000),
    RES_480P(640, 480, 2500000, 1500000, 800000);

    /** Width. */
    public final int h;
    /** Height. */
    public final int i;
    /** Bitrate for high quality. */
    public final int j;
    /** Bitrate for medium quality. */
    public final int k;
    /** Bitrate for low quality. */
    public final int l;

    d_2(int width, int height, int high, int medium, int low) {
        this.h = width;
        this.i = height;
        this.j = high;
        this.k = medium;
        this.l = low;
    }
}
