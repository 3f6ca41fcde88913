// Stand-in for the Unity Ads SDK (no real ad service here): nothing is ever loaded,
// so no placement is ready and show does nothing.
package com.unity3d.services.ads;

import android.app.Activity;

public class UnityAdsImplementation {
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
