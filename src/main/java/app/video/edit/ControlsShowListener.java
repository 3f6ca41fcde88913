/*
 * When the media player reports that playback has finished, this listener makes the edit
 * activity's control container visible again, so the controls return once a clip ends.
 */
package app.video.edit;

import android.media.MediaPlayer;
import android.view.View;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

public class ControlsShowListener implements MediaPlayer.OnCompletionListener {
    public final VideoEditActivity activity;

    public ControlsShowListener(VideoEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.findViewById(R.id.control_container).setVisibility(View.VISIBLE);
    }
}
