/*
 * Tests FinishActivity, opened with a "Video_path" extra after a first-run setup. It checks the
 * rating prompt's schedule across many openings, the prompt's two-step yes flow, and the share,
 * new and delete buttons. The prompt's counts must outlive each activity, since every open()
 * builds a new one.
 */
package com.example.maxvideofx_v100.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.assets.copy.CopyState;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class FinishTest extends AppTest {
    private File video;

    /** A fresh install whose user grants the permissions when asked. */
    @Before
    public void firstSetup() throws Exception {
        // The loading screen is set up before the grant, so it asks. The grant and the granted
        // answer then complete the request, and the wait lets the first-run copy finish.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        grantPermissions();
        answerPermissions(loading, PackageManager.PERMISSION_GRANTED);
        idleUntil(() -> CopyState.copyDone, 30000);
        // A small file in the cache dir, whose existence the delete button's check reads.
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
    }

    private FinishActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class)
                .putExtra("Video_path", video.getPath());
        return Robolectric.buildActivity(FinishActivity.class, intent).setup().get();
    }

    /** Opens the screen n times; the prompt must stay hidden on all but the last, which is returned. */
    private FinishActivity promptOn(int n) {
        // Opens 1 through n-1 must each keep the prompt hidden, and only open n shows it.
        for (int i = 1; i < n; i++) {
            assertFalse("creation " + i, prompting(open()));
        }
        FinishActivity finish = open();
        assertTrue(prompting(finish));
        return finish;
    }

    private static boolean prompting(FinishActivity finish) {
        return finish.findViewById(R.id.rate_app_container).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ratingPromptShowsOnTheFifthFinishAgainFiveAfterNoAndNeverAfterRating() {
        // The first prompt comes on the fifth open, and "no" hides it.
        FinishActivity finish = promptOn(5);
        finish.findViewById(R.id.no_rate_btn).performClick();
        assertFalse(prompting(finish));

        // After a "no", the prompt comes back on the fifth open after that.
        finish = promptOn(5);
        TextView text = finish.findViewById(R.id.rate_text);
        assertEquals(finish.getString(R.string.like_app_text), text.getText().toString());
        // The first yes only swaps the question for the rate text and keeps the prompt. The second
        // yes opens a VIEW intent ending in "?id=" and the package name, and hides the prompt.
        finish.findViewById(R.id.yes_rate_btn).performClick();
        assertEquals(finish.getString(R.string.rate_app_text), text.getText().toString());
        assertTrue(prompting(finish));
        finish.findViewById(R.id.yes_rate_btn).performClick();
        Intent store = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("?id=" + finish.getPackageName()));
        assertFalse(prompting(finish));

        // Once the app is rated, six more opens never show the prompt.
        for (int i = 0; i < 6; i++) {
            assertFalse(prompting(open()));
        }
    }

    @Test
    public void shareOffersTheVideoNewAndDeleteGoBackToTheEffects() {
        FinishActivity finish = open();
        finish.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser around a SEND intent whose stream is the video's file Uri.
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // New goes to SelectEffectActivity and finishes, keeping the video. Delete below removes
        // the file first, then takes the same route.
        finish.findViewById(R.id.btn_new).performClick();
        assertEquals(SelectEffectActivity.class.getName(),
                shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finish.isFinishing());
        assertTrue(video.exists());

        finish = open();
        finish.findViewById(R.id.btn_delete).performClick();
        assertFalse(video.exists());
        assertEquals(SelectEffectActivity.class.getName(),
                shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }
}
