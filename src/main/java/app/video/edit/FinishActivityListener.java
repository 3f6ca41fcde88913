/*
 * Dialog button handler that finishes the video edit activity. The button index i is never read,
 * so any button wired to this listener closes the screen.
 */
package app.video.edit;

import android.content.DialogInterface;

import com.example.maxvideofx_v100.activities.VideoEditActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final VideoEditActivity activity;

    public FinishActivityListener(VideoEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
