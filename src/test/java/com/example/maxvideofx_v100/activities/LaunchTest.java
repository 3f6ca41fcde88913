/*
 * Robolectric tests of the launch flow: LoadingActivity asks for storage permission, copies the
 * effect frames and sounds into the app's files directory, then opens MainActivity, whose overlay
 * blocks the buttons until the copy is done. The copy's outcome travels through static state,
 * CopyState.copyDone and CopyState.prefs, which the tests read and also set directly to reach
 * later states without running a copy again. AdManager.instance is static too; it is cleared
 * before a later launch and checked after MainActivity leaves.
 */
package com.example.maxvideofx_v100.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.ads.AdManager;
import app.assets.copy.CopyState;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

public class LaunchTest extends AppTest {

    /**
     * Permission is granted before the screen starts, so no request dialog stands in the way and
     * the copy and countdown run on their own.
     */
    @Test
    public void grantedLaunchCopiesTheEffectsAndOpensMainAfterTheCountdown() {
        grantPermissions();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Waits until the copy reports done, with 30000 as the limit, before the copied files are
        // checked.
        idleUntil(() -> CopyState.copyDone, 30000);

        File files = loading.getFilesDir();
        // Each effect is a folder of frames, 30 for the circle and 150 for the square, plus one
        // mp3 of the same name under MaxVideoFXSounds.
        assertEquals(30, new File(files, "MaxVideoFXAnimations/circle_anim").list().length);
        assertEquals(150, new File(files, "MaxVideoFXAnimations/square_anim").list().length);
        assertTrue(new File(files, "MaxVideoFXSounds/circle_anim.mp3").length() > 0);
        assertTrue(new File(files, "MaxVideoFXSounds/square_anim.mp3").length() > 0);

        // These two steps pin the countdown: after 14 s of main-looper time nothing has started,
        // and one more second is enough for MainActivity to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen finishes itself, so it is not left under MainActivity.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void deniedPermissionsAskAgainOnYesAndLeaveOnNo() {
        // With a rationale to show, a denial brings up the explanation dialog instead of closing
        // the screen; the next test covers the case without one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        PermissionsRequest first = shadowOf(loading).getLastRequestedPermission();
        // 102 is the request code the screen uses for its permission request.
        assertEquals(102, first.requestCode);

        answerPermissions(loading, PackageManager.PERMISSION_DENIED);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest again = shadowOf(loading).getLastRequestedPermission();
        // A fresh request object shows that Yes asked again rather than leaving the old request in
        // place.
        assertNotSame(first, again);
        assertFalse(loading.isFinishing());

        answerPermissions(loading, PackageManager.PERMISSION_DENIED);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // No on the second dialog closes the screen, and the copy never started because permission
        // was never granted.
        assertTrue(loading.isFinishing());
        assertFalse(CopyState.copyDone);
    }

    @Test
    public void anInterruptedRequestOrADenialForGoodClosesTheLoadingScreen() {
        LoadingActivity interrupted = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // A null answer, as when the request is interrupted, is enough to close the screen.
        deliverAnswer(interrupted, null);
        assertTrue(interrupted.isFinishing());

        LoadingActivity denied = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Without a rationale set, a single denial is final and closes the screen with no dialog.
        answerPermissions(denied, PackageManager.PERMISSION_DENIED);
        assertTrue(denied.isFinishing());
        assertFalse(CopyState.copyDone);
    }

    @Test
    public void grantingOnRequestRecordsTheFirstSetupAndCopies() {
        // Started before the grant, so the screen's own permission request is pending when the
        // granted answer arrives.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        grantPermissions();
        answerPermissions(loading, PackageManager.PERMISSION_GRANTED);
        idleUntil(() -> CopyState.copyDone, 30000);
        // The default of true makes a missing key fail as well, so the flag must have been written
        // as false.
        assertFalse(CopyState.prefs.getBoolean("first_setup", true));
        assertTrue(new File(loading.getFilesDir(), "MaxVideoFXAnimations/circle_anim/bg_(30).png").exists());

        // A later launch skips the copy and marks it done at once.
        CopyState.copyDone = false;
        AdManager.instance = null;
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Checked right after setup with no idling: with first_setup already false, the launch
        // sets copyDone during setup itself.
        assertTrue(CopyState.copyDone);
    }

    @Test
    public void mainScreenDropsTheOverlayOnceTheCopyIsDoneAndOpensItsScreens() {
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View overlay = main.findViewById(R.id.disabled_main);
        // The overlay covers the buttons while the copy is not done.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        CopyState.copyDone = true;
        // Nothing tells the screen that the flag changed, so it must check it on the main looper;
        // 500 ms of idling is enough for it to hide the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, overlay.getVisibility());

        // Each click starts the next screen at once, so getNextStartedActivity finds it with no
        // idling.
        main.findViewById(R.id.select_effect).performClick();
        assertEquals(SelectEffectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy_policy_text).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.more_apps).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // More apps opens a VIEW intent on the link kept in the more_apps_link string.
        assertEquals(main.getString(R.string.more_apps_link), link.getDataString());

        // Back finishes MainActivity and also drops the shared AdManager instance.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(AdManager.instance);
    }

    @Test
    public void mainScreenHidesTheOverlayAtOnceWhenTheCopyWasDone() {
        CopyState.copyDone = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With copyDone set before creation, the overlay is gone right after setup, with no
        // idling.
        assertEquals(View.GONE, main.findViewById(R.id.disabled_main).getVisibility());
    }

    /**
     * Expects the latest dialog to be showing; the idle afterwards runs whatever the button's
     * handler posted, so its effects are in place before the test checks them.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
