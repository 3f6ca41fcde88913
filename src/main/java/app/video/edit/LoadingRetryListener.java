/*
 * Answers a dialog button by sending the user back through the loading screen's permission
 * request. The listener holds only the activity it was built with.
 */
package app.video.edit;

import android.content.DialogInterface;

import com.example.maxvideofx_v100.activities.LoadingActivity;

public class LoadingRetryListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;

    public LoadingRetryListener(LoadingActivity activity){
        this.activity = activity;
    }

    /**
     * Asks for the storage, camera and audio permissions again. The button index i is ignored.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.requestStoragePermissions();
    }
}
