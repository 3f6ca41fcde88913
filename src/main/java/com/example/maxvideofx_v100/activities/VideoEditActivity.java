/*
 * Turns a source video, either a recording handed in by the launching intent or a video picked
 * from the device, into an overlaid copy, then lets the user replay, discard or accept it.
 * onCreate reads the source and sets up the views and ads, then calls startRendering.
 * startRendering checks the source length, builds the render arguments and the audio-merge
 * arguments, and hands the render arguments to i.a(this).a together with an EncodeProgressHandler.
 * Accept opens FinishActivity with outputPath, either at once or from onInterstitialClosed once an
 * interstitial was shown. onDestroy removes the intermediate render and any recording.
 */
package com.example.maxvideofx_v100.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TimingLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.ads.AdManager;
import app.assets.copy.CopyState;
import app.video.edit.ControlsShowListener;
import app.video.edit.EncodeProgressHandler;
import app.video.edit.FinishActivityListener;
import app.video.edit.InfoHideControlsListener;
import app.video.edit.OpenEffectsListener;
import app.video.edit.PlaybackCompletionListener;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.a.a.c_2;
import d.a.a.i;

import java.io.File;

public class VideoEditActivity extends AppCompatActivity implements AdManager.AdListener,View.OnClickListener {
    /**
     * Second-stage arguments that take audio from the effect's sound file and video from the
     * intermediate render and write the result to outputPath. They are never run in this class,
     * only exposed through getFfmpegArgs.
     */
    public String ffmpegArgs[];
    /**
     * Path of the final merged video, named "VideoFX<millis>.mp4" in Movies. It is a separate file
     * from outputFile, and it is the path that discard deletes and FinishActivity receives.
     */
    public String outputPath;
    public String sourcePath;
    public String warningMessage;
    /**
     * First-stage arguments, run from startRendering, that write the overlaid video to outputFile.
     */
    public String[] renderArgs;
    /**
     * Intermediate render named "VideoFX_<millis>.mp4", which onDestroy always deletes.
     */
    public File outputFile;
    public File extractedFramesDir;
    public UnifiedNativeAdView nativeAdView;
    public TimingLogger timingLogger = new TimingLogger("RENDERER TIMER", "RENDERER METHOD");
    /**
     * Holds the render length derived from the overlay frame count, not the length of the source.
     */
    public float videoDurationSeconds;
    public AlertDialog.Builder dialogBuilder;
    public Context activityContext;
    public VideoView videoView;
    public c_2 renderer;
    public RoundCornerProgressBar progressBar;
    public int completedPasses = 0;
    public int progressLineCount = 0;
    public boolean isRendering = false;
    /** True when the source is this app's own recording, which may be deleted after use. */
    public boolean recorded = false;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen for good deletes the recording (never a video the user picked) and
        // the intermediate render. The merged file at outputPath is left in place.
        if (recorded) {
            File inputFile = new File(sourcePath);
            if (inputFile.exists()) {
                inputFile.delete();
            }
        }

        // startRendering always runs from onCreate and assigns outputFile, so it is set by the
        // time this runs.
        if (outputFile.exists()) {
            outputFile.delete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared while the screen is hidden and set again in onResume, so the shared AdManager
        // can tell whether a listener is in the foreground.
        AdManager.initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AdManager is a single shared instance, so its listener is pointed back at this
        // activity whenever the screen returns.
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
            adManager.listener = this;
            AdManager.initialized = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so that classes from secondary dex files resolve during
        // creation.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        i.a(VideoEditActivity.this);
        // Receives the progress of the render started in startRendering.
        renderer = new EncodeProgressHandler(this);
        new AdManager(this, false);

        // Reads the shared AdManager.instance rather than the object built on the line above, and
        // skips native ad loading when it is unset.
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
            adManager.listener = this;
            adManager.loadNativeAd();
        }

        dialogBuilder = new AlertDialog.Builder(this);
        TextView progressText = findViewById(R.id.progress_text_percent);
        progressText.setTypeface(CopyState.getInstance().typeface);

        TextView warningText = findViewById(R.id.warning_text);
        warningText.setTypeface(CopyState.getInstance().typeface);
        videoView = findViewById(R.id.videoView);
        nativeAdView = findViewById(R.id.native_ad_u_n_view);
        Intent intent = getIntent();
        // A recording passed in with "recorded" true is deleted in onDestroy. A video picked later
        // resets that flag, so the user's own file survives.
        sourcePath = intent.getExtras().getString("video_URI");
        recorded = intent.getBooleanExtra("recorded", false);
        videoView.setOnCompletionListener(new ControlsShowListener(this));
        progressBar = findViewById(R.id.round_progress_bar);
        // Color.rgb rebuilds each color with full alpha, so any transparency in the resource
        // colors is dropped from the progress bar.
        int baseColor = getResources().getColor(R.color.progress_bar_color);
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        progressBar.setProgressColor(Color.rgb(red, green, blue));
        baseColor = getResources().getColor(R.color.progress_bar_background);
        red = Color.red(baseColor);
        green = Color.green(baseColor);
        blue = Color.blue(baseColor);
        progressBar.setProgressBackgroundColor(Color.rgb(red, green, blue));
        // The mkdir result is ignored, so a folder that already exists is fine.
        extractedFramesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "extractedFrames");
        extractedFramesDir.mkdir();
        findViewById(R.id.discard).setOnClickListener(this);
        findViewById(R.id.replay).setOnClickListener(this);
        findViewById(R.id.accept).setOnClickListener(this);
        findViewById(R.id.select_video).setOnClickListener(this);
        TextView finishingText = findViewById(R.id.finishing_up_text);
        finishingText.setTypeface(CopyState.getInstance().typeface);
        activityContext = this;
        startRendering();
    }

    /**
     * Runs from onCreate and again after each picked video. Each run creates new output names from
     * the current time, and it only starts a render when the source is at least 3 seconds long.
     */
    public final void startRendering() {
        String videoName = "VideoFX_"
                + System.currentTimeMillis() + ".mp4";
        File outputDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        outputFile = new File(outputDir, videoName);
        // currentTimeMillis is read again here, so the timestamp in this name can differ from the
        // one in outputFile.
        outputPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/VideoFX"
                + System.currentTimeMillis() + ".mp4";
        // The sound file is named after the last segment of basePath, lowercased. For example,
        // basePath "/x/Neon" gives "neon.mp3" in soundsDir.
        String[] pathSeparated = CopyState.getInstance().basePath.split("/");
        String soundId = pathSeparated[pathSeparated.length - 1] + ".mp3";
        File audioPath = new File(CopyState.getInstance().soundsDir, soundId.toLowerCase());
        String completePath = audioPath.getAbsolutePath();
        float overlayImageHeight = 1080;
        int offsetX = 0;
        int offsetY = 0;
        String basePath = CopyState.getInstance().basePath;
        // Every entry in the effect folder counts as one overlay frame.
        int overlaysCount = new File(basePath).list().length;
        // Integer division gives one second per full 30 frames, plus one. For example, 90 files
        // give 4 seconds and 45 files give 2.
        int renderSeconds = (overlaysCount / 30) + 1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, Uri.fromFile(new File(sourcePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The cast applies to the parsed milliseconds before the division, so the result is whole
        // seconds rounded down: "2999" gives 2, which fails the 3-second minimum below. A source
        // that can't be read has no duration and counts as 0.
        int videoDuration = time == null ? 0 : (int) Long.parseLong(time) / 1000;
        // A short source shows the dialog and hides the ad and progress views. The argument
        // building below still runs, but the check at the end skips the render.
        if (videoDuration < 3) {
            dialogBuilder.setTitle(getString(R.string.short_video));
            dialogBuilder.setMessage(getString(R.string.short_video_text));
            dialogBuilder.setPositiveButton(getString(R.string.record_again), new OpenEffectsListener(this));
            dialogBuilder.setNegativeButton(getString(R.string.no), new FinishActivityListener(this));
            dialogBuilder.show();
            nativeAdView.setVisibility(View.GONE);
            findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
        }
        videoDurationSeconds = renderSeconds;
        warningMessage = "";
        // For example, 150 frames give 6 render seconds. A 4-second source then gets a warning
        // that quotes 6, while the render is still cut to 6 seconds.
        if (renderSeconds > videoDuration) {
            warningMessage = getString(R.string.lenght_warning_first_half) + " " + renderSeconds + getString(R.string.lenght_warning_second_half);
        }
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //VIDEO+AUDIO MERGE ARGS
        ffmpegArgs = new String[]{"-i", completePath, "-i", outputFile.getAbsolutePath(), "-vcodec", "copy", "-filter_complex", "amix", "-map", "0:a", "-map", "1:v", "-map", "1:a", "-shortest", "-b:a", "144k", outputPath};
        //Scaling and overlay filters
        String scalingFilter = "[1:v]scale=w=-1:h=" + overlayImageHeight + "[overlay_scaled],"
                + "[0:v][overlay_scaled]overlay=eval=init:x=W*" + offsetX + ":y=H*" + offsetY + ";" + "apad";

        // The filter scales input 1, the numbered bg_(n).png sequence, to a height of 1080.0 with
        // width -1 so its aspect ratio is kept. It overlays that at W*0, H*0, the top-left corner,
        // evaluated once, and pads the audio with apad. -t appears on both the input and the
        // output so neither runs past the render length.
        renderArgs = new String[]{"-ss", "0", "-t", String.valueOf(videoDurationSeconds),
                "-i", sourcePath, "-i", CopyState.getInstance().basePath + "/bg_(%d).png",
                "-c:v", "libx264", "-c:a", "aac", "-pix_fmt", "yuv420p",
                "-filter_complex", scalingFilter, "-crf", "15", "-preset", "ultrafast",
                "-g", "250", "-t", String.valueOf(videoDurationSeconds), "-f", "mp4", outputFile.getAbsolutePath()};
        // isRendering is set only when a render actually starts, and setRendering lets other code
        // clear it.
        if (videoDuration >= 3) {
            isRendering = true;
            i.a(this).a(renderArgs, renderer);
        }
    }

    /**
     * Request code 666 matches the branch in onActivityResult.
     */
    public void pickVideo() {
        int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this call only asks for it with request code 102 and
            // does not open the chooser.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        } else {
            try {

                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"), 666);
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Replay hides the control and warning containers while playback runs. The completion
        // listeners set on videoView take over when playback ends.
        switch (v.getId()) {
            case R.id.select_video:
                pickVideo();
                break;
            case R.id.replay:
                videoView.start();
                findViewById(R.id.control_container).setVisibility(View.GONE);
                findViewById(R.id.warning_text_container).setVisibility(View.GONE);
                break;
            case R.id.discard:
                // Discard deletes only the merged file. The intermediate render and any recording
                // are removed later by onDestroy.
                File file = new File(outputPath);
                file.delete();
                finish();
                findViewById(R.id.warning_text_container).setVisibility(View.GONE);
                break;
            case R.id.accept:
                AdManager adManager = AdManager.instance;
                // A shown interstitial defers navigation to onInterstitialClosed, which repeats
                // the else branch below.
                boolean shownInterstitial = adManager != null && adManager.tryShowInterstitial("0");
                if (shownInterstitial) {
                    Log.d("Show interstitial", "YAY");
                } else {
                    Intent finishIntent = new Intent(this, FinishActivity.class);
                    finishIntent.putExtra("Video_path", outputPath);
                    startActivity(finishIntent);
                    findViewById(R.id.warning_text_container).setVisibility(View.GONE);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            recorded = false;
            Uri selectedVideo = data.getData();
            Context context = getApplicationContext();
            // Stays null when the URI cannot be resolved to a file path
            sourcePath = null;
            if (DocumentsContract.isDocumentUri(context, selectedVideo)) {

                // A document id such as "primary:Movies/a.mp4" becomes the external storage
                // directory plus "/Movies/a.mp4". Ids on other volumes leave sourcePath null.
                if ("com.android.externalstorage.documents".equals(selectedVideo.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(selectedVideo);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type))
                        sourcePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else if ("com.android.providers.downloads.documents".equals(selectedVideo.getAuthority())) {

                    // The document id is parsed as a number and appended to the public downloads
                    // URI, which is then queried for its _data path.
                    final String id = DocumentsContract.getDocumentId(selectedVideo);
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    sourcePath = getDataColumn(context, contentUri, null,
                            null);
                } else if ("com.android.providers.media.documents".equals(selectedVideo
                        .getAuthority())) {

                    // An id such as "video:42" selects the MediaStore video table and looks up the
                    // row with _id 42.
                    final String docId = DocumentsContract.getDocumentId(selectedVideo);
                    final String[] split = docId.split(":");
                    final String givenType = split[0];

                    Uri contentUri = null;
                    if ("image".equals(givenType)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(givenType)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(givenType)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    final String selectionEdited = "_id=?";
                    sourcePath = getDataColumn(context, contentUri, selectionEdited,
                            new String[]{split[1]});
                }
            } else if ("content".equalsIgnoreCase(selectedVideo.getScheme())) {

                // For this authority, the last path segment of the URI is taken as the path.
                if ("com.google.android.apps.photos.content".equals(selectedVideo.getAuthority()))
                    sourcePath = selectedVideo.getLastPathSegment();
                else
                    sourcePath = getDataColumn(context, selectedVideo, null, null);
            } else if ("file".equalsIgnoreCase(selectedVideo.getScheme())) {

                sourcePath = selectedVideo.getPath();
            }
            // Playback uses the picked URI, while startRendering reads sourcePath, which may be
            // null here; such a source gets the short-video dialog instead of a render.
            try {
                videoView.setVideoURI(selectedVideo);
                videoView.start();
                // Replaces the completion listener set in onCreate now that a picked video is
                // playing.
                videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
                videoView.setOnInfoListener(new InfoHideControlsListener(this));
                startRendering();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the _data column of the given URI and returns the value from the first row, or null
     * when the cursor is null or empty. The cursor is closed in the finally block even when a
     * value is returned.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // _data column.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    public void onInterstitialLoaded(String placementId) {

    }

    @Override
    public void onInterstitialOpened(String placementId) {

    }

    @Override
    public void onInterstitialClosed(String placementId) {
        // Same navigation as the accept button's non-interstitial path, sending outputPath to
        // FinishActivity under "Video_path".
        Intent finishIntent = new Intent(this, FinishActivity.class);
        finishIntent.putExtra("Video_path", outputPath);
        startActivity(finishIntent);
        findViewById(R.id.warning_text_container).setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onInterstitialClicked(String placementId) {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerOpened() {

    }

    @Override
    public void onBannerFailed() {

    }

    @Override
    public void onNativeAdClicked() {

    }

    /**
     * Static accessors over this activity's fields that take the instance as an argument.
     * setRendering returns the value it has just stored.
     */
    public static float getVideoDurationSeconds(VideoEditActivity activity) {
        return activity.videoDurationSeconds;
    }

    public static boolean isRendering(VideoEditActivity activity) {
        return activity.isRendering;
    }

    public static RoundCornerProgressBar getProgressBar(VideoEditActivity activity) {
        return activity.progressBar;
    }

    public static String[] getFfmpegArgs(VideoEditActivity activity) {
        return activity.ffmpegArgs;
    }

    public static String getOutputPath(VideoEditActivity activity) {
        return activity.outputPath;
    }

    public static String getWarningMessage(VideoEditActivity activity) {
        return activity.warningMessage;
    }

    public static boolean setRendering(VideoEditActivity activity, boolean flag) {
        return activity.isRendering = flag;
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {

        // A null ad hides the ad container instead of leaving an empty or stale one.
        if (nativeAd != null && nativeAdView != null) {

            // Inflate a layout and add it to the parent ViewGroup.
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent and then added to nativeAdView below, after removeAllViews
            // clears any earlier ad so that only one is shown.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                    .inflate(R.layout.native_ad, null);

            // Locate the view that will hold the headline and use the
            // UnifiedNativeAdView's headlineView property to register it.
            TextView primaryView = adView.findViewById(R.id.contentad_headline);
            adView.setHeadlineView(primaryView);
            adView.setMediaView(adView.findViewById(R.id.contentad_image));

            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

            ((TextView) adView.getHeadlineView()).setText(truncateText(nativeAd.getHeadline(), 30));
            ((TextView) adView.getBodyView()).setText(truncateText(nativeAd.getBody(), 90));
            ((TextView) adView.getCallToActionView()).setText(truncateText(nativeAd.getCallToAction(), 15));

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);
            nativeAdView.removeAllViews();

            nativeAdView.setVisibility(View.VISIBLE);
            nativeAdView.addView(adView);
        }else if(nativeAdView != null){
            nativeAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Cuts text longer than size to its first size characters and adds "...", so the result has at
     * most size+3 characters. For example, "Hello world" with size 5 gives "Hello...", text
     * exactly size long is returned unchanged, and null becomes "".
     */
    public CharSequence truncateText(CharSequence text, int size) {

        if (text != null) {
            boolean ellipsize = text.length() > size;
            text = ellipsize ? text.subSequence(0, size) + "..." : text;
        } else {
            text = "";
        }
        return text;

    }

}
