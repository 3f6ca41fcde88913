/*
 * Polls the shared CopyState singleton on every tick. Once copying is reported done, it stops
 * itself and hides the disabled_main overlay on the main activity.
 */
package app.video.edit;

import android.os.CountDownTimer;
import android.view.View;

import app.assets.copy.CopyState;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.MainActivity;

public class MainOverlayTimer extends CountDownTimer {
    public final MainActivity mainActivity;


    public MainOverlayTimer(MainActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        mainActivity = activity;
    }

    @Override
    public void onTick(long milliseconds) {

        if(CopyState.getInstance().copyDone){
            // cancel() stops further ticks, so the overlay is hidden only once. If copying never
            // finishes before time runs out, onFinish does nothing and the overlay stays.
            cancel();

            mainActivity.findViewById(R.id.disabled_main).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {

    }
}
