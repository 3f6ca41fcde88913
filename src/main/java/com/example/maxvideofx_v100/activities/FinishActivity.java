/*
 * Final screen after editing: it reads a video path from the "Video_path" Intent extra and lets
 * the user share the file, delete it, or return to SelectEffectActivity. A rating prompt is driven
 * by two preference values kept through CopyState, "should_rate_app" and "rate_app_counter";
 * onCreate reads and counts them down, and the rating buttons rewrite them. A native ad is
 * requested through the shared AdManager instance, with this activity as its listener, and is
 * inflated into nativeAdView when it arrives. onPause and onResume toggle AdManager.initialized,
 * and onStop asks for an interstitial.
 */
package com.example.maxvideofx_v100.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.assets.copy.CopyState;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

/**
 * This is the final Activity.
 *
 * This Activity is responsible for showing the edited Video, giving easy sharing capabilities and some ads.
 *
 */
public class FinishActivity extends AppCompatActivity implements View.OnClickListener, AdManager.AdListener {
    /**
     * String containing the Video path
     */
    public String videoPath;
    /**
     * URI pointing to the Video
     */
    public Uri videoUri;
    /**
     * Background image of the rating prompt's store request
     */
    public Bitmap ratingBitmap;
    /**
     * Whether the rating prompt already switched to the store request
     */
    public boolean ratePromptShown = false;
    /**
     * File pointing to the Video
     */
    public File videoFile;
    /**
     * Native Ad view
     */
    public UnifiedNativeAdView nativeAdView;

    /**
     * Helper function used to building the "Go to AppStore" Intent
     * @param url String pointing to the AppStore URL
     * @return Intent
     */
    public final Intent buildStoreIntent(String url) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, this.getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack once it is left; MULTIPLE_TASK
        // with NEW_DOCUMENT opens it as its own document task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        goToMarket.addFlags(flags);
        return goToMarket;

    }

    @Override
    /**
     * Handles button click events
     * @param view The view being clicked
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_delete:
                // Only a successful delete moves on; if delete returns false, the screen stays and
                // no message is shown.
                if (videoFile.delete()) {
                    Toast.makeText(FinishActivity.this, "Video deleted.", Toast.LENGTH_SHORT).show();
                    // Finishing here keeps Back from returning to the deleted video.
                    startActivity(new Intent(this, SelectEffectActivity.class));
                    finish();
                }
                break;
            case R.id.btn_new:
                startActivity(new Intent(this, SelectEffectActivity.class));
                finish();

                break;
            case R.id.btn_share:
                // A failure to start the chooser is printed and otherwise ignored.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Video "));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.no_rate_btn:
                findViewById(R.id.rate_app_container).setVisibility(View.GONE);
                // Resets the counter to 5: onCreate then writes 4, 3, 2 and 1 on the next four
                // launches and shows the prompt again on the fifth.
                CopyState.getInstance().prefs.edit().putInt("rate_app_counter",5).apply();
                // Only a decline at the first stage writes should_rate_app back to true.
                if (!ratePromptShown)
                    CopyState.getInstance().prefs.edit().putBoolean("should_rate_app",true).apply();
                break;
            case R.id.yes_rate_btn:
                // The first yes swaps the prompt's image and text to the store request; only a
                // second yes opens the store.
                if (!ratePromptShown) {
                    ((ImageView) findViewById(R.id.rate_app_background)).setImageBitmap(ratingBitmap);
                    ((TextView) findViewById(R.id.rate_text)).setText(R.string.rate_app_text);
                    ratePromptShown = true;
                } else {
                    openAppStore();
                    findViewById(R.id.rate_app_container).setVisibility(View.GONE);
                    // Turns the prompt off: should_rate_app false skips the whole block in
                    // onCreate, and the counter is no longer above zero.
                    CopyState.getInstance().prefs.edit().putBoolean("should_rate_app",false).apply();
                    CopyState.getInstance().prefs.edit().putInt("rate_app_counter",-69).apply();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        new AdManager(this,false);
        // The listener is set before loadNativeAd so the ad callbacks below land on this activity.
        if (AdManager.instance != null) {
            AdManager.instance.listener = FinishActivity.this;
            AdManager.instance.loadNativeAd();
        }
        nativeAdView = findViewById(R.id.native_ad);
        // The starting Intent must carry a "Video_path" extra; share and delete both act on the
        // file it names.
        videoPath = getIntent().getExtras().getString("Video_path");
        videoUri = Uri.fromFile(new File(videoPath));
        videoFile = new File(videoPath);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);
        // Installs a VM policy built with no detections, replacing the one in force.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Looks the drawable up by name at runtime and decodes it once; it is only shown after the
        // first yes.
        ratingBitmap = BitmapFactory.decodeResource(this.getResources(), this.getResources().getIdentifier("do_you_want_to_rate","drawable",this.getPackageName()));
        // A missing should_rate_app counts as true; a missing counter reads as -1 and shows
        // nothing.
        if (CopyState.getInstance().prefs.getBoolean("should_rate_app",true))
        {
            int rate_app_counter = CopyState.getInstance().prefs.getInt("rate_app_counter",-1);
            if(rate_app_counter >0)
            {
                // The prompt shows when the counter is 1. That branch writes nothing, so the
                // prompt shows on each launch until a rating button is pressed.
                if(rate_app_counter-1 == 0)
                {
                    findViewById(R.id.rate_app_container).setVisibility(View.VISIBLE);

                    if(findViewById(R.id.rate_app_container).getVisibility() == View.VISIBLE)
                    {
                        // The rating buttons get click handling only when the prompt is shown.
                        findViewById(R.id.yes_rate_btn).setOnClickListener(this);
                        findViewById(R.id.no_rate_btn).setOnClickListener(this);
                        ((TextView)findViewById(R.id.rate_text)).setTypeface(CopyState.getInstance().typeface);
                        ((TextView)findViewById(R.id.rate_text)).setText(R.string.like_app_text);

                    }
                }
                else
                {
                    CopyState.getInstance().prefs.edit().putInt("rate_app_counter",rate_app_counter-1).apply();
                }
            }
        }
        else
        {
            findViewById(R.id.rate_app_container).setVisibility(View.GONE);
        }

    }
    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // With no ad or no holder view, the holder is hidden if it exists.
        if (nativeAd != null && nativeAdView != null) {
            // Create an ad view
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad, null);

            // Link the UI elements to the view object used to set the data
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setMediaView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

            // Set the data from the ad view
            ((TextView) adView.getHeadlineView()).setText(truncateText(nativeAd.getHeadline(), 30));
            ((TextView) adView.getBodyView()).setText(truncateText(nativeAd.getBody(),90));
            ((TextView) adView.getCallToActionView()).setText(truncateText(nativeAd.getCallToAction(), 15));

            // Assign the ad view to the view for use with the SDK
            adView.setNativeAd(nativeAd);

            // Add the ad view to the ad view holder view and show it
            nativeAdView.removeAllViews();
            nativeAdView.setVisibility(View.VISIBLE);
            nativeAdView.addView(adView);
        } else {
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Returns "" for null. Text longer than maxSize is cut to maxSize characters plus "...", so 20
     * characters with maxSize 15 come back as 18.
     */
    public CharSequence truncateText(CharSequence str, int maxSize) {
        if(str == null) return "";
        if(str.length() > maxSize) {
            str = str.subSequence(0, maxSize) + "...";
        }
        return str;
    }
    @Override
    public void onNativeAdClicked() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the app's store page, falling back to the web page if no store app handles it
     */
    public void openAppStore() {
        try {
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException
            // and the web store page is opened instead.
            startActivity(buildStoreIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
        }
    }
    @Override
    public void onInterstitialClicked(String placeID) {
    }

    @Override
    public void onInterstitialOpened(String placeID) {
    }

    @Override
    public void onInterstitialClosed(String placeID) {
    }

    @Override
    public void onInterstitialLoaded(String placeID) {
    }

    @Override
    public void onBannerLoaded()
    {
    }

    @Override
    public void onBannerOpened()
    {
    }

    @Override
    public void onBannerFailed()
    {
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Cleared while paused and set again in onResume.
        AdManager.initialized = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Asks the shared manager for an interstitial with place id "0" each time the screen
        // stops.
        if(AdManager.instance != null)
            AdManager.instance.tryShowInterstitial("0");

    }

    @Override
    public void onResume(){
        super.onResume();
        // Recreates the manager and reattaches this activity as its listener if no instance
        // exists.
        if(AdManager.instance == null)
        {
            new AdManager(this,false);
            AdManager.instance.listener = FinishActivity.this;
        }
        AdManager.initialized = true;
    }
}
