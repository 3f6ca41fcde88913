package app.video.edit;

import android.media.MediaPlayer;
import android.view.View;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

/**
 * Hides the controls once the first video frame renders. A completion listener shows them again at
 * the end of playback.
 */
public class InfoHideControlsListener implements MediaPlayer.OnInfoListener {
    // este o referinta la un obiectul VideoEditActivity
    public final VideoEditActivity activity;

    // constructorul clasei
    public InfoHideControlsListener(VideoEditActivity editActivity) {
        this.activity = editActivity;
    }

    // what - tipul de informatie care a fost generata
    // extra - informatie aditionala
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

        // verificam daca a inceput redarea video
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // daca acest aspect este indeplinit
            // dam nevizibil containerul cu elementele de control
            activity.findViewById(R.id.control_container).setVisibility(View.GONE);
            // True marks this info event as handled. Every other code returns false and is left to
            // other handling.
            return true;
        } else {
            return false;
        }
    }
}
