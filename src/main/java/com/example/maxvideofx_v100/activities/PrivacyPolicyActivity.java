/*
 * Shows the privacy policy with clickable links and registers itself as AdManager's listener. Back
 * tries to show interstitial "0". If the ad shows, the activity stays open until
 * onInterstitialClosed finishes it; otherwise it finishes at once.
 */
package com.example.maxvideofx_v100.activities;

import androidx.multidex.MultiDex;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.ads.AdManager;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class PrivacyPolicyActivity extends Activity implements AdManager.AdListener {

    @Override
    public void onBackPressed() {
        AdManager instance = AdManager.instance;
        if(instance == null || !instance.tryShowInterstitial("0")) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        new AdManager(this, false);
        AdManager instance = AdManager.instance;
        if(instance != null) {
            instance.listener = this;
        }

        // LinkMovementMethod makes the links in both text views respond to taps.
        TextView textView = findViewById(R.id.txtPrivacyPolicyBody);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = findViewById(R.id.txtPrivacyPolicyLink);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared while paused and set again in onResume, as on the other screens.
        AdManager.initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        AdManager.initialized = true;
    }

    @Override
    public void onInterstitialClicked(String placementID) {

    }

    @Override
    public void onInterstitialOpened(String placementID) {

    }

    @Override
    public void onInterstitialClosed(String placementID) {
        finish();
    }

    @Override
    public void onInterstitialLoaded(String placementID) {

    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {

    }

    @Override
    public void onNativeAdClicked() {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerOpened() {

    }

    @Override
    public void onBannerFailed() {

    }
}
