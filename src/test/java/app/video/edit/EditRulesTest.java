/*
 * Tests the editing screen's helpers without starting a render: which names VideoFileFilter
 * accepts, what ProgressTimer's ticks display, and how the lines passed to EncodeProgressHandler.b
 * move the percent text and the progress bar. Every handler writes into a VideoEditActivity from
 * editor(), so assertShows can read both views back.
 */
package app.video.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;
import com.example.maxvideofx_v100.activities.VideoEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class EditRulesTest extends AppTest {

    @Test
    public void videoFilterTakesTheFourSuffixesInLowerCaseOnly() {
        // Only lowercase .mp4, .avi, .3gp and .mkv pass. Uppercase, .mov, an underscore instead of
        // a dot, and an extra suffix after .mp4 are all refused.
        VideoFileFilter filter = new VideoFileFilter(null);
        for (String name : new String[]{"a.mp4", "b.avi", "c.3gp", "d.mkv"}) {
            assertTrue(name, filter.accept(new File(name)));
        }
        for (String name : new String[]{"a.MP4", "b.mov", "c_mkv", "d.mp4.txt"}) {
            assertFalse(name, filter.accept(new File(name)));
        }
    }

    @Test
    public void progressTimerCountsUpAsTimeRunsOutThenShowsFinishingUp() {
        VideoEditActivity editor = editor();
        // With 39600 ms in all, 20000 ms left shows 50% and the full 39600 ms left shows 1%, so
        // the first tick already reads above zero.
        ProgressTimer timer = new ProgressTimer(new EncodeProgressHandler(editor), 39600, 400);
        timer.onTick(20000);
        assertShows(editor, 50);
        timer.onTick(39600);
        assertShows(editor, 1);
        // onFinish swaps the percent text for the finishing-up container.
        timer.onFinish();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.finishing_up_container).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.progress_text_percent).getVisibility());
    }

    @Test
    public void encodeLinesMapTheirTimeOntoEachPassesShare() {
        VideoEditActivity editor = editor();
        editor.videoDurationSeconds = 7200;
        EncodeProgressHandler handler = new EncodeProgressHandler(editor);
        // While isRendering is false, a time line leaves only the plain progress text, with no
        // percent.
        handler.b("frame=9 time=01:00:00.00 bitrate=1");
        assertEquals(editor.getString(R.string.progress_text), percentText(editor));

        editor.isRendering = true;
        handler.b("frame=9 time=00:30:00.50 bitrate=1");
        assertShows(editor, 60);
        handler.b("frame=9 fps=30 q=28.0 size=1kB");
        assertShows(editor, 60);
        handler.b("time=02:00:00.00");
        assertShows(editor, 90);

        // In the next pass, 3600 s shows 95 and "N/A" changes nothing. 10800 s, past the video's
        // end, shows 100.
        editor.completedPasses = 1;
        handler.b("time=01:00:00.00");
        assertShows(editor, 95);
        handler.b("frame=0 time=N/A bitrate=N/A");
        assertShows(editor, 95);
        handler.b("time=03:00:00.00");
        assertShows(editor, 100);
    }

    /** The editor as the handlers see it, without starting a render. */
    private static VideoEditActivity editor() {
        // The activity is only constructed, not created, so the helper sets its layout and
        // progressBar field itself.
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, new Intent()).get();
        editor.setContentView(R.layout.activity_video_edit);
        editor.progressBar = editor.findViewById(R.id.round_progress_bar);
        return editor;
    }

    private static String percentText(VideoEditActivity editor) {
        return ((TextView) editor.findViewById(R.id.progress_text_percent)).getText().toString();
    }

    /**
     * Both the text "<progress_text>: N%" and the bar's progress must show the same N.
     */
    private static void assertShows(VideoEditActivity editor, int percent) {
        assertEquals(editor.getString(R.string.progress_text) + ": " + percent + "%", percentText(editor));
        assertEquals(percent, editor.progressBar.getProgress(), 0f);
    }
}
