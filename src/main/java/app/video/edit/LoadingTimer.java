/*
 * Counts down on the loading screen and then opens the main activity. While counting down, each
 * late tick checks the shared AdManager. It proceeds only if the manager exists, is initialized
 * and its hasAds string equals "yes" ignoring case. If so, and the start interstitial is present
 * and its a() returns true, it calls d() on that interstitial's a_5 member.
 */
package app.video.edit;

import android.content.Intent;
import android.os.CountDownTimer;

import app.ads.AdManager;

import b.e.b.a.a.i_2;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.LoadingActivity;
import com.example.maxvideofx_v100.activities.MainActivity;

public class LoadingTimer extends CountDownTimer {
    public final LoadingActivity loadingActivity;

    public LoadingTimer(LoadingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loadingActivity = activity;
    }

    @Override
    public void onTick(long milliseconds) {
        // onTick receives the time left, so this branch runs only on ticks in the final 12000 ms
        // of the countdown.
        if(milliseconds < 12000) {
            if(AdManager.instance != null &&
                    AdManager.instance.context.getResources().getString(R.string.hasAds)
                            .equalsIgnoreCase("yes") && AdManager.initialized) {
                i_2 startInterstitial = AdManager.instance.startInterstitial;
                if (startInterstitial != null && startInterstitial.a()) {
                    AdManager.instance.startInterstitial.a_5.d();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        Intent loadIntent = new Intent(loadingActivity, MainActivity.class);
        // Calling finish() after starting MainActivity drops the loading screen from the back
        // stack, so Back from the main screen does not return here.
        loadingActivity.startActivity(loadIntent);
        loadingActivity.finish();
    }
}
