/*
 * Dialog button handler that finishes the loading activity. The clicked button index is not
 * consulted, so every button bound to it closes the screen.
 */
package app.video.edit;

import android.content.DialogInterface;

import com.example.maxvideofx_v100.activities.LoadingActivity;

public class LoadingExitListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;

    public LoadingExitListener(LoadingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
