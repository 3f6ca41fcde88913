/*
 * Lists the animation files in CopyState.picturesDir. When the user picks one, it opens
 * VideoCaptureActivity and then sends the recording to VideoEditActivity. The adapter reports the
 * choice through onEffectSelected, which stores the path in CopyState.basePath and starts capture
 * under request 666. onActivityResult then either shows interstitial "0" and leaves the hand-off
 * to onInterstitialClosed, or opens VideoEditActivity directly. captureInProgress keeps onPause
 * from showing an interstitial while the capture screen covers this one.
 */
package com.example.maxvideofx_v100.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.assets.copy.CopyState;
import app.video.gallery.EffectsAdapter;
import b.f.a.b.b_2;
import b.f.a.b.c_2;
import b.f.a.b.d_2;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;

import java.io.File;
import java.util.ArrayList;

public class SelectEffectActivity extends AppCompatActivity implements EffectsAdapter.EffectSelectListener,
        AdManager.AdListener {
    /**
     * True from the start of a capture until a capture returns with no result; while it is set,
     * pausing shows no interstitial.
     */
    public boolean captureInProgress;

    public File animationsDirectory;
    /**
     * Full paths in directory-listing order; the index the adapter reports points into this list.
     */
    public ArrayList<String> animationFiles;

    public RecyclerView effectsRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public EffectsAdapter effectsAdapter;
    /**
     * File name handed to the capture screen for the current recording.
     */
    public String outputFileName;

    /**
     * Extras of the capture result, kept so onInterstitialClosed can read the output name after
     * the ad.
     */
    public Bundle resultExtras;
    public UnifiedNativeAdView nativeAdView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the capture request started in onEffectSelected is handled.
        if (requestCode == 666) {
            // A null intent counts as a capture that returned nothing.
            if (intent != null) {
                resultExtras = intent.getExtras();
                // onActivityResult runs before onResume, so the flag that onPause cleared is set
                // again here before an interstitial is tried.
                AdManager.initialized = true;
                AdManager instance = AdManager.instance;
                if (instance != null && instance.tryShowInterstitial("0")) {
                    //not finishing, waiting for onInterstitialClosed
                    Log.d("Intestitital", "LOADED");
                } else {
                    Intent nextActivityIntent = new Intent(this, VideoEditActivity.class);

                    // The video_URI extra carries the output file name read back from the result.
                    nextActivityIntent.putExtra("video_URI", resultExtras.getString("com.jmolsmobile.extraoutputfilename"));
                    nextActivityIntent.putExtra("recorded", true);
                    startActivity(nextActivityIntent);
                    finish();
                }
            } else {
                AdManager.initialized = true;
                // With no result, clearing the flag lets the next onPause try an interstitial
                // again.
                captureInProgress = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_effect);

        new AdManager(this, false);
        AdManager instance = AdManager.instance;
        if(instance != null) {
            instance.listener = this;
        }
        nativeAdView = findViewById(R.id.native_ad_u_n_view);
        effectsRecyclerView = findViewById(R.id.effects_recycler_view);

        String filePath = CopyState.getInstance().picturesDir;
        animationsDirectory = new File(filePath);

        // mkdir creates only the last directory; its parent is the app's files directory.
        if (!animationsDirectory.exists())
            animationsDirectory.mkdir();

        String[] animationFileNames = animationsDirectory.list();

        animationFiles = new ArrayList<>();

        // Keeps only names containing "_anim", so "neon_anim.png" is listed and "neon.png" is
        // skipped. Each kept entry becomes directory + "/" + name.
        for (int animationIndex = 0; animationIndex < animationFileNames.length; animationIndex++)
            if (animationFileNames[animationIndex].contains("_anim"))
                animationFiles.add(animationsDirectory + "/" + animationFileNames[animationIndex]);
        effectsAdapter = new EffectsAdapter(animationFiles, SelectEffectActivity.this, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        effectsRecyclerView.setLayoutManager(layoutManager);
        effectsRecyclerView.setAdapter(effectsAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen for any reason other than capture tries interstitial "0".
        if (!captureInProgress) {
            AdManager.instance.tryShowInterstitial("0");
        }

        AdManager.initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        AdManager.initialized = true;

        // Recreates the ad manager if its static instance was cleared while away.
        if(AdManager.instance == null)
            new AdManager(this,false);
    }

    @Override
    public void onEffectSelected(int selectedEffectIndex) {
        // The resolution and quality are fixed here rather than chosen by the user.
        d_2 resolution = d_2.RES_1080P;
        c_2 quality = c_2.HIGH;
        b_2 config = new b_2();

        b_2.a(config, resolution.h);
        b_2.b(config, resolution.i);

        // Starts from resolution.l, which stays in place if the quality ordinal falls outside 0 to
        // 2.
        int bitRate = resolution.l;

        switch (quality.ordinal()) {
            case 0:
                bitRate = resolution.j;
                break;
            case 1:
                bitRate = resolution.k;
                break;
            case 2:
                bitRate = resolution.l;
                break;
        }

        b_2.c(config, bitRate);
        b_2.d(config, 15000);
        b_2.e(config, 30);
        b_2.a(config, true);

        Intent intent = new Intent(this, VideoCaptureActivity.class);
        // The chosen path travels through the shared CopyState, not through the intent.
        CopyState.getInstance().basePath = animationFiles.get(selectedEffectIndex);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);

        // Epoch milliseconds plus ".mp4", sent to capture and read back from the result extras
        // under the same key.
        outputFileName = System.currentTimeMillis() + ".mp4";
        intent.putExtra("com.jmolsmobile.extraoutputfilename", outputFileName);
        startActivityForResult(intent, 666);
        // Set right after starting capture, so the onPause that follows as the capture screen
        // opens skips the interstitial.
        captureInProgress = true;
    }

    @Override
    public void onInterstitialClicked(String placementID) {

    }

    @Override
    public void onInterstitialOpened(String placementID) {

    }

    @Override
    public void onInterstitialClosed(String placementID) {
        // Depends on resultExtras stored by onActivityResult before the interstitial was shown. An
        // ad shown on leaving the screen, before any capture, opens nothing.
        if (resultExtras == null)
            return;
        Intent nextActivityIntent = new Intent(this, VideoEditActivity.class);

        nextActivityIntent.putExtra("video_URI", resultExtras.getString("com.jmolsmobile.extraoutputfilename"));
        nextActivityIntent.putExtra("recorded", true);
        startActivity(nextActivityIntent);
        finish();
    }

    @Override
    public void onInterstitialLoaded(String placementID) {

    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // With no ad, or no container, the container is hidden, as in MainActivity.
        if (nativeAd == null || nativeAdView == null) {
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.GONE);
            }

            return;
        }

        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.native_ad, null);

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(truncateText(nativeAd.getHeadline(), 30));
        ((TextView) adView.getBodyView()).setText(truncateText(nativeAd.getBody(), 90));
        ((TextView) adView.getCallToActionView()).setText(truncateText(nativeAd.getCallToAction(), 15));

        // Headline, body and action text are capped at 30, 90 and 15 characters before the ad is
        // bound.
        adView.setNativeAd(nativeAd);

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
     * Cuts longer text to maxLength characters plus "...", so a 100-character body with maxLength
     * 90 becomes 93 characters. Null gives an empty string.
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
