/*
 * Wraps an e_2 built from a width and height, and offers preset sizes as constants. Equality is
 * delegated to the wrapped object, while the hash code and string form both come from its m field.
 */
package ads.banner;

import b.e.b.a.a.e_2;

@Deprecated
public final class AdSize {
    public final e_2 delegate;
    public static final AdSize BANNER = new AdSize(320, 50, "mb");
    public static final AdSize FLUID = new AdSize(-1, -2, "mb");
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

    public AdSize(int width, int height, String format) {
        this(new e_2(width, height));
    }

    public AdSize(e_2 size) {
        this.delegate = size;
    }

    /**
     * Returns false for null or any non-AdSize, since instanceof fails for both; otherwise the
     * wrapped objects are compared.
     */
    public final boolean equals(Object object) {
        if(!(object instanceof AdSize)) {
            return false;
        }

        AdSize adSize = (AdSize) object;
        return this.delegate.equals(adSize.delegate);
    }

    public final int hashCode() {
        // Hashes the same string that toString returns, so both follow the wrapped object's m
        // field.
        return this.delegate.m.hashCode();
    }

    public final String toString() {
        return this.delegate.m;
    }

}
