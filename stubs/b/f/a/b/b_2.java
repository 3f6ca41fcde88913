// Stand-in for the landscape video capture library's capture configuration (a camera device;
// plain stand-in): the recording settings, passed to the capture screen in an Intent extra.
package b.f.a.b;

import java.io.Serializable;

public class b_2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int width;
    private int height;
    private int bitrate;
    private int maxDurationMs;
    private int frameRate;
    private boolean showTimer;

    /** Sets the width. */
    public static void a(b_2 config, int width) {
        config.width = width;
    }

    /** Sets the height. */
    public static void b(b_2 config, int height) {
        config.height = height;
    }

    /** Sets the bitrate. */
    public static void c(b_2 config, int bitrate) {
        config.bitrate = bitrate;
    }

    /** Sets the maximum duration in milliseconds. */
    public static void d(b_2 config, int maxDurationMs) {
        config.maxDurationMs = maxDurationMs;
    }

    /** Sets the frame rate. */
    public static void e(b_2 config, int frameRate) {
        config.frameRate = frameRate;
    }

    /** Sets whether the timer shows. */
    public static void a(b_2 config, boolean showTimer) {
        config.showTimer = showTimer;
    }
}
