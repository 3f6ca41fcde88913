package app.video.edit;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Handles progress (b), start (j) and completion (a) callbacks for a run that executes twice.
 * completedPasses counts completed runs (0, 1 or 2) and selects which percentage mapping applies.
 */
public class EncodeProgressHandler extends d.a.a.c_2 {
    public final VideoEditActivity editActivity;

    public EncodeProgressHandler(VideoEditActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public void b(final String output) {
        //on progress

        editActivity.progressLineCount++;
        Log.d("PROGRESS STATUS", "progress : " + output);
        // The lookbehind takes the digits, colons and dots after "time=", e.g. "time=00:01:30.50"
        // yields "00:01:30.50".
        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");//find time=()
        String outputVal = new Scanner(output).findWithinHorizon(timePattern, 0);
        // Output lines without a time field, or whose time has no digits ("N/A", negative), leave
        // the display unchanged.
        if (outputVal != null && !outputVal.isEmpty()) {
            // Expects three fields, hours:minutes:seconds.
            String[] timeFields = outputVal.split(":");

            // A zero duration skips the update because the ratio would be infinite.
            if (VideoEditActivity.getVideoDurationSeconds(editActivity) != 0) {//video Duration

                int hours = (Integer.parseInt(timeFields[0]) * 3600);//3600 seconds in an hr
                int minutes = (Integer.parseInt(timeFields[1]) * 60);//60 seconds in a min
                float seconds = Float.parseFloat(timeFields[2]); //seconds

                // e.g. 00:01:30.50 gives 0 + 60 + 30.5 = 90.5 s. Against a 181 s video that is
                // 50%.
                float curDuration = (hours + minutes + seconds);//total seconds
                float progressPercentage = (curDuration / VideoEditActivity.getVideoDurationSeconds(editActivity)) * 100; //to a percent

                Log.d("ss", "=======PROGRESS======== " + progressPercentage);


                if( editActivity.completedPasses == 0 && VideoEditActivity.isRendering(editActivity)) {
                    //first pass: scaled by 0.4, capped at 90 before the offset of 50
                    int normalized = (int) (progressPercentage * .4f);

                    if (normalized >= 90)
                        normalized = 90;
                    // 50% of the duration maps to 20 + 50 = 70, and 100% maps to 40 + 50 = 90,
                    // where the second pass begins.
                    normalized += 50;
                    VideoEditActivity.getProgressBar(editActivity).setProgress(normalized);
                    TextView percentText = editActivity.findViewById(R.id.progress_text_percent);
                    String progressLabel = editActivity.getString(R.string.progress_text);
                    String progressText = progressLabel + ": " + normalized + "%";
                    percentText.setText(progressText);

                } else if (editActivity.completedPasses == 1 && VideoEditActivity.isRendering(editActivity) ) {
                    //second pass: from 90% up to 100%
                    int normalized = (int) (progressPercentage * .10f + 90);
                    // e.g. 50% gives 5 + 90 = 95. Anything at or above 100% is shown as 100.
                    if (normalized >= 100)
                        normalized = 100;

                    VideoEditActivity.getProgressBar(editActivity).setProgress(normalized);
                    TextView percentText = editActivity.findViewById(R.id.progress_text_percent);
                    String progressLabel = editActivity.getString(R.string.progress_text);
                    String progressText = progressLabel + ": " + normalized + "%";
                    percentText.setText(progressText);
                }
            }
        }
    }


    @Override
    public void j() {
        ///on start
        editActivity.timingLogger.addSplit("Started");
        Log.d("I STARTED",String.valueOf(System.currentTimeMillis()));

        editActivity.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        // The display is reset and ProgressTimer started only before the first pass, so the second
        // pass continues from the first pass's value.
        if(editActivity.completedPasses == 0) {
            int progressPercentage = 0;
            VideoEditActivity.getProgressBar(editActivity).setProgress(progressPercentage);
            TextView percentText = editActivity.findViewById(R.id.progress_text_percent);
            String progressLabel = editActivity.getString(R.string.progress_text);
            String progressText = progressLabel + ": " + progressPercentage + "%";
            percentText.setText(progressText);
        }

     //countdown timer for first pass
        if(editActivity.completedPasses == 0)
            new ProgressTimer(this,39600,400).start();
    }

    @Override
    public void a() {

        //on complete

        editActivity.completedPasses++;
        // The first completion launches the second run with the same renderer, so progress
        // callbacks then see completedPasses 1.
        if(editActivity.completedPasses == 1){//starts after first completes aka 2nd pass
            d.a.a.i.a(editActivity.activityContext).a(VideoEditActivity.getFfmpegArgs(editActivity), editActivity.renderer);//final pass
        }
        else if(editActivity.completedPasses == 2){

            // The second completion forces the bar to 100. ProcessDoneTimer then shows the preview
            // after 300 ms and resets completedPasses.
            int progressPercentage = 100;
            VideoEditActivity.getProgressBar(editActivity).setProgress(progressPercentage);
            TextView percentText = editActivity.findViewById(R.id.progress_text_percent);
            String progressLabel = editActivity.getString(R.string.progress_text);
            String progressText = progressLabel + ": " + progressPercentage + "%";
            percentText.setText(progressText);

            new ProcessDoneTimer(this,300,300).start();
            Toast.makeText(editActivity, R.string.saved_to_movies_text, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void a(final String msg) {
    }

    @Override
    public void c(String arg) {
    }


}
