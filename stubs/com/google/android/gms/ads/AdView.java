// Stand-in for the Google Mobile Ads SDK's ad view base (no real ad service here):
// a plain FrameLayout that can be destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        // Removes children only; the SDK releases the ad.
        removeAllViews();
    }
}
