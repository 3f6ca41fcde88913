/*
 * Drives a time-based progress display for the edit activity. Each tick turns the remaining time
 * into a percentage and writes it to both the progress text and the bar. When the countdown ends,
 * it shows the finishing-up panel and hides the percentage text.
 */
package app.video.edit;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

public class ProgressTimer extends CountDownTimer {
    public final EncodeProgressHandler owner;


    public ProgressTimer(EncodeProgressHandler owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.editActivity.findViewById(R.id.finishing_up_container).setVisibility(View.VISIBLE);
        owner.editActivity.findViewById(R.id.progress_text_percent).setVisibility(View.GONE);
    }
    @Override
    public void onTick(long milliseconds)
    {
        TextView percentText = owner.editActivity.findViewById(R.id.progress_text_percent);
        String progressLabel = owner.editActivity.getString(R.string.progress_text);
        // Uses integer division at 400 ms per percent. With 20000 ms left this gives 100 - 50 =
        // 50, and with 39600 ms left it gives 100 - 99 = 1. More than 40000 ms left would produce
        // a negative value.
        long percentage = (100 - (milliseconds/400));
        String progressText = progressLabel+": "+percentage+"%";
        percentText.setText(progressText);
        VideoEditActivity.getProgressBar(owner.editActivity).setProgress(percentage);
    }
}
