/*
 * Robolectric tests of recording and rendering that run the host's real ffmpeg and ffprobe: ffmpeg
 * makes the clips the camera would record, and ffprobe reads clip lengths and the streams in each
 * output. The helpers chain the screens: copyEffects runs the launch copy, recordAndOpenEditor
 * picks an effect in SelectEffectActivity, lets VideoCaptureActivity return the clip named by the
 * capture.feed property, feeds its result back and opens VideoEditActivity, and renderToEnd waits
 * for both render passes. The media retriever shadow knows a clip's length only after tellDuration
 * registers it, so that call must come before the editor or a pick reads the clip. Both tools must
 * be on the host's path, or run fails the test.
 */
package com.example.maxvideofx_v100.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.assets.copy.CopyState;
import b.e.b.a.e.a.DZ;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

public class RenderTest extends AppTest {

    /**
     * Both effects go through record, two-pass render and preview in one test, with the effects
     * copied once for both.
     */
    @Test
    public void eachEffectRendersOverTheClipWithItsSoundThenPreviews() throws Exception {
        copyEffects();
        for (String effect : new String[]{"circle_anim", "square_anim"}) {
            ActivityController<VideoEditActivity> screen = recordAndOpenEditor(effect, makeClip(5));
            VideoEditActivity editor = screen.get();
            // Kept before rendering, because afterwards the recorded clip and the first pass's
            // file should both be gone.
            File source = new File(editor.sourcePath);
            File intermediate = editor.outputFile;
            // The user steps out of the app and back while the first pass runs.
            screen.pause().stop().restart().resume();
            renderToEnd(editor);

            // When rendering ends the label reads the progress_text string, a colon and 100%.
            assertEquals(editor.getString(R.string.progress_text) + ": 100%",
                    ((TextView) editor.findViewById(R.id.progress_text_percent)).getText().toString());
            // The preview appears after a short delay on the main looper; 300 ms is enough.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(View.VISIBLE, editor.findViewById(R.id.preview_video_container).getVisibility());
            ShadowVideoView preview = shadowOf(editor.videoView);
            assertEquals(editor.outputPath, preview.getVideoPath());
            // The preview plays the final output at once.
            assertEquals(ShadowVideoView.START, preview.getCurrentVideoState());
            // ffprobe lists the output's streams as audio then video, so the rendered file carries
            // both sound and picture.
            assertEquals("audio,video", streams(editor.outputPath));
            // Once the render is done the editor has deleted both its input clip and the
            // intermediate pass file.
            assertFalse(source.exists());
            assertFalse(intermediate.exists());
            // The square effect lasts 150 / 30 + 1 = 6 s, longer than the 5 s clip.
            assertEquals(effect.equals("square_anim") ? View.VISIBLE : View.GONE,
                    editor.findViewById(R.id.warning_text_container).getVisibility());
        }
    }

    @Test
    public void previewButtonsAndAPickedClip() throws Exception {
        copyEffects();
        VideoEditActivity editor = recordAndOpenEditor("circle_anim", makeClip(5)).get();
        renderToEnd(editor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Replay hides the control bar.
        editor.findViewById(R.id.replay).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.control_container).getVisibility());

        // Accept passes the rendered path to FinishActivity under the Video_path extra.
        editor.findViewById(R.id.accept).performClick();
        Intent finish = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(editor.outputPath, finish.getStringExtra("Video_path"));

        String first = editor.outputPath;
        editor.findViewById(R.id.select_video).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // A cancelled pick changes nothing, so the old output stays current.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(first, editor.outputPath);

        File picked = makeClip(5);
        // Registered before the pick so the editor can read the new clip's 5 s length.
        tellDuration(editor, picked);
        editor.findViewById(R.id.select_video).performClick();
        chooser = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked file becomes the source; unlike a recorded clip it is kept after rendering,
        // as checked below.
        assertEquals(picked.getPath(), editor.sourcePath);
        renderToEnd(editor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The second render writes to a new path rather than over the first output.
        assertFalse(first.equals(editor.outputPath));
        assertEquals("audio,video", streams(editor.outputPath));
        assertTrue(picked.exists());

        // A pick that resolves to no file gets the dialog, not a silent failed render.
        editor.findViewById(R.id.select_video).performClick();
        chooser = shadowOf(editor).getNextStartedActivity();
        // A content URI that points at no file.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No render starts behind the dialog.
        assertFalse(editor.isRendering);

        // Discard deletes the output file and closes the editor.
        editor.findViewById(R.id.discard).performClick();
        assertFalse(new File(editor.outputPath).exists());
        assertTrue(editor.isFinishing());
    }

    /**
     * Clips of 2 s bring up the short-video dialog, while the 5 s clips above do not; Yes goes
     * back to the effect list and No only closes the editor.
     */
    @Test
    public void aClipUnderThreeSecondsGetsTheShortVideoDialog() throws Exception {
        copyEffects();
        VideoEditActivity editor = recordAndOpenEditor("circle_anim", makeClip(2)).get();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SelectEffectActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertFalse(editor.isRendering);

        editor = recordAndOpenEditor("circle_anim", makeClip(2)).get();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        // No opens no other screen.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        // A clip that can't be read has no length: the same dialog.
        Intent unreadable = new Intent(editor, VideoEditActivity.class).putExtra("video_URI", "/missing.mp4");
        // No duration is registered for this path, so the retriever gives none and the editor
        // shows the same dialog.
        editor = Robolectric.buildActivity(VideoEditActivity.class, unreadable).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(editor.isRendering);
    }

    @Test
    public void anAdShownOnLeavingTheEffectListOpensNothingWhenClosed() {
        // The stub ads read DZ.serveFill on every load, so from here on their loads report a fill
        // and the interstitial can show.
        DZ.serveForTest(true, null);
        copyEffects();
        ActivityController<SelectEffectActivity> list = Robolectric.buildActivity(SelectEffectActivity.class).setup();
        // Three rounds of pause and resume; idling after each runs what the stub ads post,
        // including the interstitial's opened and closed callbacks.
        for (int i = 0; i < 3; i++) {
            list.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the ad closes, the screen has reset its showing flag, started nothing and stayed
        // open.
        assertFalse(AdManager.instance.interstitialShowing);
        assertEquals(null, shadowOf(list.get()).getNextStartedActivity());
        assertFalse(list.get().isFinishing());
    }

    /**
     * Runs LoadingActivity with permission granted and waits for the copy, so SelectEffectActivity
     * has effects to list.
     */
    private static void copyEffects() {
        grantPermissions();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        idleUntil(() -> CopyState.copyDone, 30000);
    }

    /** Picks the effect, lets the capture stand-in record the clip, and opens the editor. */
    private static ActivityController<VideoEditActivity> recordAndOpenEditor(String effect, File clip) {
        // Set before the capture activity is built, so the capture can read it.
        System.setProperty("capture.feed", clip.getPath());
        SelectEffectActivity select = Robolectric.buildActivity(SelectEffectActivity.class).setup().get();
        // The last entry whose path ends in "/" plus the name wins; the slash keeps "circle_anim"
        // from matching a name such as "xcircle_anim". If nothing matches, position stays -1, the
        // view-holder lookup gives null and the click line throws NullPointerException.
        int position = -1;
        for (int i = 0; i < select.animationFiles.size(); i++) {
            if (select.animationFiles.get(i).endsWith("/" + effect)) {
                position = i;
            }
        }
        RecyclerView list = select.findViewById(R.id.effects_recycler_view);
        // Clicking the effect's holder starts the capture screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.effects_holder).performClick();

        Intent captureIntent = shadowOf(select).getNextStartedActivity();
        VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, captureIntent).setup().get();
        // The capture's result code and intent go back to the effect list as if the capture had
        // returned, and the list then starts the editor.
        shadowOf(select).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Intent editIntent = shadowOf(select).getNextStartedActivity();
        // The editor takes the clip path from the video_URI extra; its length is registered first
        // so the editor sees it as soon as it is created.
        tellDuration(select, new File(editIntent.getStringExtra("video_URI")));
        return Robolectric.buildActivity(VideoEditActivity.class, editIntent).setup();
    }

    private static void renderToEnd(VideoEditActivity editor) {
        // ffmpeg's progress lines move the bar past the 50 that the first pass starts from.
        idleUntil(() -> editor.completedPasses >= 1, 120000);
        // After the first pass the bar stands above 50, the value that pass starts from.
        assertTrue(VideoEditActivity.getProgressBar(editor).getProgress() > 50);
        // The editor counts its passes; waiting for exactly 2 means both are done.
        idleUntil(() -> editor.completedPasses == 2, 120000);
    }

    /**
     * Unlike LaunchTest's helper, this one does not check that the dialog is showing; the idle
     * runs the button's posted work.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera's feed: a clip of the given length with picture and sound. */
    private static File makeClip(int seconds) throws Exception {
        // createTempFile has already made the file, so -y lets ffmpeg overwrite it rather than
        // stop; -shortest ends the clip at the shorter of the two generated streams.
        File clip = File.createTempFile("feed", ".mp4");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:v", "libx264", "-preset", "ultrafast",
                "-c:a", "aac", "-shortest", clip.getPath());
        return clip;
    }

    /** The host's media retriever learns the clip's real duration. */
    private static void tellDuration(Activity context, File clip) {
        // ffprobe prints the duration in seconds, for example "5.023000", which becomes 5023 ms.
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", clip.getPath()).trim());
        // The entry is keyed by the file's Uri, so the app must read that same path for the shadow
        // to answer.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds * 1000)));
    }

    private static String streams(String path) {
        // ffprobe prints one codec type per line, so "audio\nvideo\n" becomes "audio,video".
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", path)
                .trim().replace("\n", ",");
    }

    private static String run(String... command) {
        try {
            // stderr is merged into stdout, so error text lands in the output and in any failure
            // message.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // The output is read to the end before waitFor, so a full output pipe cannot stall the
            // process.
            String output = new String(process.getInputStream().readAllBytes());
            // A non-zero exit fails the test, with the tool's output as the message.
            assertEquals(output, 0, process.waitFor());
            return output;
        } catch (IOException | InterruptedException e) {
            // An IOException here also covers a tool that is missing from the path.
            throw new AssertionError(e);
        }
    }
}
