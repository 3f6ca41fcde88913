/*
 * Splash screen that waits for a check, three permissions and a countdown, then hands off to
 * MainActivity. onCreate fills the shared CopyState and builds the LoadingTimer.
 * requestStoragePermissions then either starts the asset copy and the timer at once, or leaves
 * that to onRequestPermissionsResult. The interstitial callbacks steer the hand-off: opening an ad
 * cancels the timer and closing it opens MainActivity. A clicked ad makes onResume do the hand-off
 * when the user returns. AdManager.initialized is cleared in onPause and set again in onResume.
 */
package com.example.maxvideofx_v100.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;

import app.ads.AdManager;
import app.assets.copy.AssetCopyTask;
import app.assets.copy.CopyState;
import app.video.edit.LoadingExitListener;
import app.video.edit.LoadingRetryListener;
import app.video.edit.LoadingTimer;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.a.a.i;

public class LoadingActivity extends AppCompatActivity implements
        View.OnClickListener, AdManager.AdListener {

    /**
     * Built once in onCreate and reused by onInterstitialClosed and onResume, so those rely on
     * onCreate having set it first.
     */
    public Intent mainIntent;

    /**
     * Started only once permissions are settled as held, and cancelled when an interstitial opens.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set when the user taps an interstitial; closing the ad then skips the hand-off and onResume
     * does it once the user comes back.
     */
    public boolean adClicked;
    /**
     * Mirrors the "first_setup" preference, which reads true until a granted permission result on
     * a first run writes it false.
     */
    public boolean firstSetup = true;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInterstitialClicked(String placementID) {
        adClicked = true;
    }

    @Override
    public void onInterstitialOpened(String placementID) {
        // Stops the loading countdown while an interstitial covers the screen.
        countDownTimer.cancel();
    }

    @Override
    public void onInterstitialClosed(String placementID) {
        // After a click the user has left the app for the ad, so the hand-off waits for onResume.
        if (!adClicked)
            startActivity(mainIntent);
    }

    @Override
    public void onInterstitialLoaded(String placementID) {

    }

    /**
     * Left empty so Back cannot abandon the loading screen partway.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View clickedView) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*, image/*");
        startActivityForResult(intent,1234);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // When the check fails the activity closes before any ad or copy state is set up.
        if(!i.a(this).a()){
            finish();
            return;
        }

        // The new object is not kept; the code reads the static AdManager.instance, which it
        // checks for null.
        new AdManager(this, false);
        AdManager instance = AdManager.instance;
        if(instance != null){
            instance.listener = this;
            instance.loadNativeAd();
        }


        mainIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in its task, so
        // Back from it cannot return here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Reset so copying counts as unfinished; the not-first-setup branches below set it true
        // directly.
        CopyState.getInstance().copyDone = false;
        // Animations and sounds go to app-private storage under getFilesDir();
        // SelectEffectActivity later lists the animations folder.
        CopyState.getInstance().picturesDir = this.getFilesDir() + "/MaxVideoFXAnimations";
        CopyState.getInstance().soundsDir = this.getFilesDir() + "/MaxVideoFXSounds";
        CopyState.getInstance().prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a fresh install is treated as first setup.
        firstSetup = CopyState.getInstance().prefs.getBoolean("first_setup", true);

        // 15000 ms in total with 1000 ms ticks gives fifteen ticks; it is created here but not
        // started until permissions are settled.
        countDownTimer = new LoadingTimer(LoadingActivity.this, 15000L, 1000L);
        requestStoragePermissions();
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

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen as in the background for AdManager; onResume sets the flag back.
        AdManager.initialized = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102:
                // The results follow the order of the array passed in requestStoragePermissions:
                // storage, camera, audio. An interrupted request delivers none.
                if (grantResults.length == 3 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    // On a first run the preferences get first_setup false and rate_app_counter 5
                    // before the copy starts, so a later launch takes the else branch even if the
                    // copy throws.
                    if (firstSetup) {
                        CopyState.getInstance().prefs.edit().putBoolean("first_setup", false).putInt("rate_app_counter", 5).apply();
                        try {
                            // A failure to start the copy is only logged, and the timer below
                            // still starts.
                            new AssetCopyTask().execute(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CopyState.getInstance().copyDone = true;
                    }
                    countDownTimer.start();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {

                    String title = getString(R.string.permission_denied);
                    String message = getString(R.string.permission_storage_gallery);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    // Yes and No on the rationale dialog go to LoadingRetryListener and
                    // LoadingExitListener, each given this activity.
                    builder.setPositiveButton(getString(R.string.yes), new LoadingRetryListener(this));
                    builder.setNegativeButton(getString(R.string.no), new LoadingExitListener(this));
                    builder.show();
                } else {
                    // Denied for good, or the request was interrupted: nothing can be asked, so
                    // the loading screen closes rather than wait forever.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recreates the ad manager if its static instance was cleared while away, and points the
        // callbacks here again.
        if(AdManager.instance == null){
            new AdManager(this, false);
            AdManager.instance.listener = this;
        }

        // Back from a clicked ad: this completes the hand-off that onInterstitialClosed skipped.
        if (adClicked) {
            startActivity(mainIntent);
            finish();
        }

        AdManager.initialized = true;
    }

    /**
     * Asks for storage, camera and audio together whenever any one of them is missing, so a full
     * result lists all three in that order.
     */
    public void requestStoragePermissions() {
        // Keeps each call to at most one request even when several permissions are missing; the
        // three possible requests are identical.
        boolean requested = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    102);
            requested = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && !requested) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    102);
            requested = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !requested) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    102);
            requested = true;
        }

        // All three are already held, so no result callback will come. This does the
        // granted-branch work of onRequestPermissionsResult, except that the preferences are not
        // written.
        if (!requested) {
            if (firstSetup) {
                try {
                    new AssetCopyTask().execute(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CopyState.getInstance().copyDone = true;
            }
            countDownTimer.start();
        }
    }
}
