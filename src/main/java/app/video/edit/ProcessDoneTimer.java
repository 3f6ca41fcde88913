package app.video.edit;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

import java.io.File;

public class ProcessDoneTimer extends CountDownTimer {
    public final EncodeProgressHandler owner;

    public ProcessDoneTimer(EncodeProgressHandler owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.owner = owner;
    }

    @Override
    public void onTick(long milliseconds) {

    }

    /**
     * Runs once after the delay started on the second completion. It swaps the progress view for a
     * preview of the output.
     */
    @Override
    public void onFinish() {
        //show preview, hide progress bar
        owner.editActivity.findViewById(R.id.preview_video_container).setVisibility(View.VISIBLE);
        owner.editActivity.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);

        owner.editActivity.videoView.setVideoPath((VideoEditActivity.getOutputPath(owner.editActivity)));
        // Resetting completedPasses here lets a later run start again from the first pass.
        owner.editActivity.completedPasses = 0; //reset completion counter

        Log.d("Progress",String.valueOf(owner.editActivity.progressLineCount));


        //start playback
        owner.editActivity.videoView.start();
        // Playback is started before a recorded source and outputFile are deleted, so neither file
        // is read after this point. A video the user picked is kept.
        if (owner.editActivity.recorded)
            new File(owner.editActivity.sourcePath).delete();
        owner.editActivity.outputFile.delete();

        VideoEditActivity.setRendering(owner.editActivity,false);
        owner.editActivity.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);

        //if there is a warning message, display it here
        if(VideoEditActivity.getWarningMessage(owner.editActivity) != "")
        {
            TextView addedWarning = owner.editActivity.findViewById(R.id.warning_text);
            addedWarning.setText(VideoEditActivity.getWarningMessage(owner.editActivity));
            owner.editActivity.findViewById(R.id.warning_text_container).setVisibility(View.VISIBLE);
        }
    }

}
