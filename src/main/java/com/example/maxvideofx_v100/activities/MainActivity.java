/*
 * Home screen that offers buttons to pick an effect, read the privacy policy or open a link to
 * more apps. It also shows a native ad when AdManager delivers one. If CopyState says copying is
 * unfinished, the disabled_main overlay stays up and MainOverlayTimer runs instead. Back shows a
 * video ad when ads are enabled and one is ready, then finishes and releases AdManager.
 */
package com.example.maxvideofx_v100.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;
import app.assets.copy.CopyState;
import app.video.edit.MainOverlayTimer;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.unity3d.services.ads.UnityAdsImplementation;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, AdManager.AdListener {
    /**
     * Container that onNativeAdLoaded fills with the inflated ad; it is null until onCreate looks
     * it up.
     */
    public UnifiedNativeAdView nativeAdView;

    @Override
    public void onBackPressed() {
        AdManager instance = AdManager.instance;
        // An ad shows only when the hasAds string reads "yes" in any letter case and the
        // DefaultVideo placement reports ready.
        if (instance != null
                && instance.context.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")
                && UnityAdsImplementation.isReady(instance.context.getString(R.string.DefaultVideo))) {
            Log.v("UNITY_ADS", "isShow_Video");
            UnityAdsImplementation.show(instance.activity, instance.context.getString(R.string.DefaultVideo));
        }
        // Finishes whether or not an ad was shown.
        finish();
        instance = AdManager.instance;
        if (instance != null) {
            instance.release();
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Only the three views registered in onCreate send clicks here.
        switch (clickedView.getId()) {
            case R.id.select_effect:
                Intent intent = new Intent(this, SelectEffectActivity.class);
                startActivity(intent);
                break;
            case R.id.privacy_policy_text:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.more_apps:
                // Starting the link can throw when no app handles it; the error is only logged.
                try {
                    String moreAppsLink = this.getString(R.string.more_apps_link);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsLink)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new AdManager(this, false);
        AdManager instance = AdManager.instance;
        if(instance != null) {
            instance.listener = this;
            instance.loadNativeAd();
        }

        // With copying done the blocking overlay is removed now; otherwise MainOverlayTimer runs
        // for 40000 ms with 500 ms ticks.
        if (CopyState.getInstance().copyDone) {
            findViewById(R.id.disabled_main).setVisibility(View.GONE);
        } else {
            new MainOverlayTimer(this, 40000, 500).start();
        }

        // Asks again only if storage permission is missing.
        requestStoragePermissions();

        TextView textView = findViewById(R.id.app_setup_warning_text);
        textView.setTypeface(CopyState.getInstance().typeface);
        findViewById(R.id.select_effect).setOnClickListener(this);
        findViewById(R.id.privacy_policy_text).setOnClickListener(this);
        findViewById(R.id.more_apps).setOnClickListener(this);

        textView = findViewById(R.id.privacy_policy_text);
        textView.setTypeface(CopyState.getInstance().typeface);

        // Looked up after loadNativeAd was started above; onNativeAdLoaded copes with this being
        // null.
        nativeAdView = findViewById(R.id.native_ad);
    }

    @Override
    public void onPause() {
        super.onPause();

        AdManager.initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.initialized = true;
    }

    public void requestStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    102);
        }
    }

    @Override
    public void onInterstitialClicked(String placementID) {
    }

    @Override
    public void onInterstitialOpened(String placementID) {

    }

    @Override
    public void onInterstitialClosed(String placementID) {
        // Releases AdManager once an interstitial from this screen closes.
        AdManager.instance.release();
    }

    @Override
    public void onInterstitialLoaded(String placementID) {

    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // With no ad, or nowhere to show it, the container is hidden rather than left empty.
        if (nativeAd == null || nativeAdView == null) {
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.GONE);
            }

            return;
        }

        // A fresh native_ad layout is inflated each time, and its views are registered with the ad
        // view before the ad is attached.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.native_ad, null);

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(truncateText(nativeAd.getHeadline(), 30));
        ((TextView) adView.getBodyView()).setText(truncateText(nativeAd.getBody(), 90));
        ((TextView) adView.getCallToActionView()).setText(truncateText(nativeAd.getCallToAction(), 15));

        // The text is filled first and then the ad is bound; headline, body and action text are
        // capped at 30, 90 and 15 characters.
        adView.setNativeAd(nativeAd);

        // Replaces any earlier ad so only the latest one shows.
        nativeAdView.removeAllViews();
        nativeAdView.setVisibility(View.VISIBLE);
        nativeAdView.addView(adView);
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

    /**
     * Cuts text longer than maxLength to its first maxLength characters plus "...", so a
     * 35-character headline with maxLength 30 becomes 33 characters. Text of exactly maxLength
     * stays whole, and null gives an empty string.
     */
    public CharSequence truncateText(CharSequence text, int maxLength){
        if(text != null) {
            if (text.length() > maxLength) {
                return text.subSequence(0, maxLength) + "...";
            }
            return text;
        }

        return "";
    }
}
