package app.video.edit;

import android.media.MediaPlayer;
import android.view.View;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

// este o clasa care implementeaza o interfata standard pentru
// ascultatori de evenimente specifici evenimentului de finalizare a redarii
// Principalul rol:
// ea este responsabila pentru detectarea finalizarii redarii
// video si afisarea elementelor de control

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    // este o referinta la un obiectul VideoEditActivity
    public final VideoEditActivity activity;

    // constructorul clasei
    public PlaybackCompletionListener(VideoEditActivity activity){
        // Same behaviour as ControlsShowListener: control_container is shown when playback ends.
        // The activity reference is held for the listener's lifetime.
        this.activity = activity;
    }

    // metoda principala a clasei
    // cand redarea se va finaliza, aceasta metoda
    // va fi apelata
    @Override
    //mediaPlayer = obiect reprezentand playerul media
    // in momentul incheierii redarii
    public void onCompletion(MediaPlayer mediaPlayer) {

        // va face vizibil containerul cu elementele de control
        activity.findViewById(R.id.control_container).setVisibility(View.VISIBLE);
    }
}
