// Stand-in for the Google Mobile Ads SDK's ad size (no real ad service here):
// a width and height with a text form.
package b.e.b.a.a;

public class e_2 {
    /** The 320x50 banner size. */
    public static final e_2 g = new e_2(320, 50);

    /** Text form of the size, width + "x" + height. */
    public final String m;

    private final int width;
    private final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
        this.m = width + "x" + height;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof e_2)) {
            return false;
        }
        e_2 other = (e_2) object;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return m.hashCode();
    }
}
