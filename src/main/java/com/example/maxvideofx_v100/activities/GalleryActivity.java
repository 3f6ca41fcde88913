package com.example.maxvideofx_v100.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.multidex.MultiDex;

import app.ads.AdManager;
import app.video.edit.VideoFileFilter;
import app.video.gallery.FolderAdapter;
import app.video.gallery.VideoGalleryAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.Ftl.Video.Editor.with.Neon.Effects.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * This is the Class using the VideoGalleryAdapter.
 *
 * Here you can choose the Video you want to edit.
 * You can choose the category, too.
 */
public class GalleryActivity extends Activity implements VideoGalleryAdapter.VideoSelectListener, AdManager.AdListener, AdapterView.OnItemSelectedListener,FolderAdapter.FolderSelectListener {
    /**
     * RecyclerViews of the Folder-Selector and the Video grid
     */
    public RecyclerView selectorRecyclerView, galleryRecyclerView;
    /**
     * All Paths to the Video Files
     */
    public ArrayList<String> mediaPaths;
    /**
     * LayoutManagers of the selector and the gallery RecyclerView
     */
    public RecyclerView.LayoutManager selectorLayoutManager, gridLayoutManager;
    /**
     * Adapter from selectorRecyclerView
     */
    public FolderAdapter selectorAdapter;
    /**
     * List with the folder Names
     */
    public List<String> folderNames;
    /**
     * This Activity, used to query all videos
     */
    public Activity activity;
    /**
     * Banner ad view
     */
    public AdView adView;
    /**
     * Container holding the banner
     */
    public RelativeLayout bannerAdView;
    /**
     * Adapter from galleryRecyclerView
     */
    public VideoGalleryAdapter galleryAdapter;

    /**
     * Returns the paths of all videos on the external storage, newest first
     * @param activity Current Context
     * @return ArrayList
     */
    public static ArrayList<String> queryVideoPaths(Activity activity) {
        // Paths come from the DATA column, newest DATE_TAKEN first. The Activity manages the
        // managedQuery cursor, so it is not closed here. Null DATA values are added as null.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
        Cursor cursor = activity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            result.add(cursor.getString(dataColumnIndex));
        }
        Log.e("fatch in", "images");
        return result;
    }

    @Override
    /**
     * Sets up the banner, the folder selector and the video grid
     * @param savedInstanceState Instance-State Bundle
     */
    public void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        activity = this;
        // The next line needs an instance, so one is created only when none exists.
        if(AdManager.instance == null)
            new AdManager(this,false);

        AdManager.instance.listener = GalleryActivity.this;
        adView = AdManager.instance.createBanner(this);

        bannerAdView = findViewById(R.id.banner_ad_view);
        // Clears the container so it holds only this banner.
        bannerAdView.removeAllViews();
        bannerAdView.addView(adView);

        List<String> distinctFolders = new ArrayList<>();
        Uri allVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] columns = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};

        Cursor cursor = getContentResolver().query(allVideosUri, columns, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                String videoPath = cursor.getString(cursor.getColumnIndex(columns[1]));

                // Keep the path parts between the storage root ("0") and the file name
                String[] parts = videoPath.split("/");
                boolean sdCard = false;
                String finalFolder = "";
                for (int i = 0; i < parts.length; i++) {
                    if (sdCard)
                        finalFolder += parts[i] + "/";
                    if (parts[i].contentEquals("0"))
                        sdCard = true;
                    if (i == parts.length - 2)
                        sdCard = false;
                }

                // Each folder is listed once. The extension test is a case-sensitive substring
                // match anywhere in the path.
                if (!distinctFolders.contains(finalFolder)) {
                    // check video file format
                    if (videoPath.contains(".mp4") || videoPath.contains(".avi") || videoPath.contains(".3gp") || videoPath.contains(".mkv")) {
                        distinctFolders.add(finalFolder);   // add the folder path to the list
                    }
                }
            }
            cursor.close();
        }
        folderNames = distinctFolders;
        // Index 0 is the all-videos entry; loadMediaForFolder treats it that way. Folder indexes
        // are therefore shifted by one from distinctFolders.
        folderNames.add(0, "All images");


        galleryRecyclerView = findViewById(R.id.gallery_recycler_view);
        selectorRecyclerView = findViewById(R.id.gallery_selector_recycler_view);

        // The first grid shows all videos, which matches index 0.
        mediaPaths = queryVideoPaths(this);
        Log.d("THIS IS", "SPARTAAAAAAAAAAAAAAAAAAAAAAAA!");

        selectorRecyclerView.setHasFixedSize(true);
        selectorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectorRecyclerView.setLayoutManager(selectorLayoutManager);
        selectorAdapter = new FolderAdapter(folderNames, this, this);
        selectorRecyclerView.setAdapter(selectorAdapter);

        galleryRecyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 3);
        galleryRecyclerView.setLayoutManager(gridLayoutManager);
        galleryAdapter = new VideoGalleryAdapter(mediaPaths, this, this);
        galleryRecyclerView.setAdapter(galleryAdapter);
    }

    @Override
    /**
     * Destroys the banners still held by the container
     */
    public void onDestroy() {
        super.onDestroy();
        // AdViews in the container are destroyed with the Activity.
        if(bannerAdView.getChildCount() > 0) {
            for (int i = 0; i < bannerAdView.getChildCount(); i++) {
                if (bannerAdView.getChildAt(i) instanceof AdView)
                    ((AdView)bannerAdView.getChildAt(i)).destroy();
            }
        }
    }

    @Override

    /**
     * Registers this Activity with the AdManager and restores the banner if needed
     */
    public void onResume() {
        super.onResume();
        AdManager.initialized = true;
        if(AdManager.instance != null)
            AdManager.instance.listener = GalleryActivity.this;
        // bannerAdView is set in onCreate, so this branch runs only if it was still null.
        if(bannerAdView == null)
        {
            bannerAdView = findViewById(R.id.banner_ad_view);
            bannerAdView.removeAllViews();
            if (AdManager.instance != null) {
                bannerAdView.addView(AdManager.instance.createBanner(this));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    /**
     * Shows the videos of the selected folder
     * @param position Index of the selected folder
     * */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Replaces mediaPaths and pushes the new list to the grid, the same as onFolderSelected.
        mediaPaths = loadMediaForFolder(position);
        galleryAdapter.setVideoPaths(mediaPaths);

    }

    /**
     * Returns all Video Paths for a given folder
     * @param index Desired folder index
     * @return ArrayList
     */
    public final ArrayList<String> loadMediaForFolder(int index) {
        // refresh mediaPaths
        ArrayList<String> mediaPaths = new ArrayList<>();
        if(!(index == 0)) {
            // Folder names are relative to the fixed primary-storage root, matching the "0"
            // segment used in onCreate. Only files accepted by VideoFileFilter are listed, in the
            // order listFiles returns them.
            File storageDir = new File("/storage/emulated/0/" + folderNames.get(index));
            File[] videoFiles = storageDir.listFiles(new VideoFileFilter(this));

            mediaPaths.clear();

            for (File file : videoFiles)
                mediaPaths.add(file.toString());
        }
        else
        {
            mediaPaths = queryVideoPaths(activity);
        }
        return  mediaPaths;
    }

    @Override
    /**
     * Opens the Video in the VideoEditActivity
     * @param videoURI The items of the Video to be opened
     * */
    public void onVideoSelected(String videoURI) {
        Intent mediaIntent = new Intent(this, VideoEditActivity.class);
        // The "video_URI" extra carries the path string. finish() removes the gallery from the
        // back stack.
        mediaIntent.putExtra("video_URI", videoURI);
        startActivity(mediaIntent);
        finish();
    }

    @Override
    /**
     * Set the selected folder as currently active folder and reload VideoGalleryAdapter
     * @param folderIndex The item of the Folder to be opened
     * */
    public void onFolderSelected(int folderIndex) {
        mediaPaths = loadMediaForFolder(folderIndex);
        galleryAdapter.setVideoPaths(mediaPaths);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
    }

    @Override
    public void onNativeAdClicked() {
    }

    @Override
    public void onInterstitialClicked(String placeID) {
    }

    @Override
    public void onInterstitialOpened(String placeID) {
    }

    @Override
    public void onInterstitialClosed(String placeID) {
    }

    @Override
    public void onInterstitialLoaded(String placeID) {
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerOpened() {
        // Destroy the current banners and add a fresh one
        if(bannerAdView.getChildCount() > 0)
        {
            for(int i = 0 ; i < bannerAdView.getChildCount() ; i++)
            {
                if(bannerAdView.getChildAt(i) instanceof AdView)
                    ((AdView)bannerAdView.getChildAt(i)).destroy();
            }
            if (AdManager.instance != null) {
                bannerAdView.removeAllViews();
                bannerAdView.addView(AdManager.instance.createBanner(this));
            }

        }
    }

    @Override
    public void onBannerFailed() {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
