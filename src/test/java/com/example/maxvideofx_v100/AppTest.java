/*
 * Base class that runs every test with AssetListShadow installed. It resets the listed static
 * fields before each test and tears Glide down after it. It also offers helpers to grant or answer
 * the storage, camera and audio permissions and to run the main looper until background work
 * finishes.
 */
package com.example.maxvideofx_v100;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.ads.AdManager;
import app.assets.copy.CopyState;
import b.e.b.a.e.a.DZ;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the app keeps its state in statics, which outlive one test under
 * Robolectric, so each test starts from a fresh install's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
public abstract class AppTest {
    /**
     * answerPermissions pairs one result with each of these names by index.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    @Before
    public void freshInstall() {
        AdManager.instance = null;
        AdManager.initialized = false;
        CopyState.instance = null;
        CopyState.copyDone = false;
        CopyState.basePath = null;
        CopyState.prefs = null;
        // Each test starts from DZ.serveForTest(false, null). Tests that need another setting call
        // it again themselves.
        DZ.serveForTest(false, null);
    }

    @After
    public void releaseGlide() {
        // Glide keeps a process-wide instance, which would otherwise carry over into the next
        // test's application.
        Glide.tearDown();
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The system's answer to the pending permission request, delivered as Android does. */
    public static void answerPermissions(Activity activity, int result) {
        // All three permissions get the same result.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{result, result, result});
        deliverAnswer(activity, answer);
    }

    /** Hands the permission answer to the activity; a null answer is an interrupted request's. */
    public static void deliverAnswer(Activity activity, Intent answer) {
        // Activity's private dispatch method is reached by reflection, so the answer enters the
        // activity by the same path as on a device.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 102), ClassParameter.from(Intent.class, answer));
    }

    /** Runs the main looper until done holds, while background work (copy, ffmpeg) goes on. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            // Throwing an AssertionError makes background work that never finishes fail the test
            // instead of hanging it.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to run between looper passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last pass runs tasks posted just before done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
