/*
 * Runs GalleryActivity against real files under the emulated storage root. A ContentProvider
 * registered under MediaStore's authority answers every query with the four video paths. The test
 * checks that the banner is swapped for a new AdView, and that the grid has 3 columns. It also
 * checks that the folder selector filters the grid, and that tapping a video opens
 * VideoEditActivity with its path and finishes the gallery.
 */
package com.example.maxvideofx_v100.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.BannerListener;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

public class GalleryTest extends AppTest {
    /** The activity lists folders under this fixed storage root on the disk. */
    private static final String DIR = "/storage/emulated/0/gallery-test/";
    /**
     * Two folders, a with one video and b with two, plus one video directly on the storage root.
     */
    private static final String[] VIDEOS = {DIR + "a/1.mp4", DIR + "b/2.mp4", DIR + "b/3.mp4",
            "/storage/emulated/0/gallery-test.mp4"};
    private File made;

    /** The host's MediaStore: the videos above, newest first, in the columns asked for. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The selection, arguments and sort order are ignored. DATA gets the path and
         * BUCKET_DISPLAY_NAME gets the parent folder's name, while any other column holds its own
         * index as an Integer.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : VIDEOS) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(MediaStore.Video.Media.DATA) ? path
                            : columns[i].equals(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                            ? new File(path).getParentFile().getName() : (Object) i;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void videosOnTheDisk() throws Exception {
        // The loop climbs to the highest folder of DIR that does not exist yet, so cleanup deletes
        // only what this test created.
        made = new File(DIR);
        while (!made.getParentFile().exists()) made = made.getParentFile();
        // cover.jpg sits in folder a but is not in the provider's answer. Folder a still shows one
        // item, so the listing comes from the provider, not the disk.
        for (String path : new String[]{VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3], DIR + "a/cover.jpg"}) {
            new File(path).getParentFile().mkdirs();
            // createNewFile returns false for a file already there, so leftovers from an earlier
            // run fail here.
            assertTrue("needs to write " + path, new File(path).createNewFile());
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void removeThem() throws Exception {
        // The root video lies outside the tree under made, so it is deleted on its own.
        new File(VIDEOS[3]).delete();
        // Reverse order deletes children before their folders, since a folder must be empty to be
        // deleted.
        Files.walk(made.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }

    @Test
    public void foldersSelectorSwitchesTheGridAndAVideoOpensTheEditor() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = gallery.findViewById(R.id.banner_ad_view);
        // Calling e() on a new BannerListener leaves exactly one AdView in the container, but a
        // different object from before.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View first = banner.getChildAt(0);
        new BannerListener(AdManager.instance).e();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotSame(first, banner.getChildAt(0));

        RecyclerView selector = gallery.findViewById(R.id.gallery_selector_recycler_view);
        RecyclerView grid = gallery.findViewById(R.id.gallery_recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // With "All images" selected, all four videos are in the grid.
        assertEquals(4, grid.getChildCount());
        // A video on the storage root is listed under the root, whose name is empty.
        String[] labels = {"All images", "a", "b", ""};
        assertEquals(labels.length, selector.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(selector, i).getText().toString());
        }
        assertHighlighted(selector, 0);

        // Folder b shows 2 items and the root shows 1. Folder a also shows 1, because the jpg does
        // not count.
        label(selector, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertHighlighted(selector, 2);
        assertEquals(2, grid.getChildCount());
        label(selector, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        label(selector, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertHighlighted(selector, 1);
        assertEquals(1, grid.getChildCount());

        // Tapping a's only video passes its full path as "video_URI" and finishes the gallery.
        grid.getChildAt(0).findViewById(R.id.photo_holder).performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(VIDEOS[0], edit.getStringExtra("video_URI"));
        assertTrue(gallery.isFinishing());
    }

    private static TextView label(RecyclerView selector, int i) {
        return selector.getChildAt(i).findViewById(R.id.gallery_selector_item_container);
    }

    /**
     * Every row is checked, so exactly one row carries the selected colour.
     */
    private static void assertHighlighted(RecyclerView selector, int selected) {
        for (int i = 0; i < selector.getChildCount(); i++) {
            int colour = selector.getContext().getColor(i == selected
                    ? R.color.gallery_folder_select_color : R.color.gallery_folder_not_selected);
            assertEquals(colour, ((ColorDrawable) label(selector, i).getBackground()).getColor());
        }
    }
}
