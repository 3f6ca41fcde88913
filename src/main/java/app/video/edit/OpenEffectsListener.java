/*
 * Dialog button handler that opens the effect selection screen and finishes the edit activity,
 * whichever button was pressed.
 */
package app.video.edit;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.maxvideofx_v100.activities.SelectEffectActivity;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

public class OpenEffectsListener implements DialogInterface.OnClickListener {
    public final VideoEditActivity activity;

    public OpenEffectsListener(VideoEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent startIntent = new Intent(activity,SelectEffectActivity.class);
        activity.startActivity(startIntent);
        // Finishing after startActivity removes this edit screen from the back stack, so Back from
        // SelectEffectActivity does not return to it.
        activity.finish();
    }
}
