/*
 * Runs as a JUnit test so the app can start under Robolectric. It waits for the first-run copy on
 * a real clock, then moves Robolectric's clock so the loading screen's countdown ends. It then
 * builds the main screen from the very intent the loading screen started.
 */
package com.example.maxvideofx_v100;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.assets.copy.CopyState;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.activities.LoadingActivity;
import com.example.maxvideofx_v100.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host (the README's start command): the launcher with its
 * permissions granted, the first-run copy, the countdown on Robolectric's clock, then the main
 * screen, whose visible text is printed.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        // Permissions are granted before setup, so the launcher finds them already held.
        grantPermissions();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idleUntil(() -> CopyState.copyDone, 60000);
        // Advancing the clock by 15 seconds runs the countdown's delayed tasks, so the countdown
        // must fit within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent next = shadowOf(loading).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Main screen (" + main.getClass().getSimpleName() + "):");
        print(main.getWindow().getDecorView());
        boolean overlayGone = main.findViewById(R.id.disabled_main).getVisibility() == View.GONE;
        System.out.println("setup overlay: " + (overlayGone ? "gone" : "shown"));
    }

    /**
     * Walks the view tree depth-first and prints every shown TextView with text, Buttons included.
     * A hidden view is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
