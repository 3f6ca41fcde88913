// Stand-in for the landscape video capture library's recording screen (a camera device;
// plain stand-in): "records" by copying the file named by the system property capture.feed
// to the requested output file, then returns its full path.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCaptureActivity extends Activity {
    private static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    private static final String FEED_PROPERTY = "capture.feed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String feed = System.getProperty(FEED_PROPERTY);
        String name = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        // Without a feed it cancels at once, where the library would open the camera and record.
        if (feed == null || feed.isEmpty() || name == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File output = new File(Environment.getExternalStorageDirectory(), name);
        try {
            output.getParentFile().mkdirs();
            copy(new File(feed), output);
        } catch (IOException e) {
            output.delete();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_OUTPUT_FILENAME, output.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
