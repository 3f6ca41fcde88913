/*
 * Copies bundled assets to external storage on a background thread. For each folder under the
 * animations asset directory, it first copies one sound file, chosen by the folder's position,
 * into the shared CopyState sounds directory. It then copies every file in that folder into a
 * subfolder of the same name under the CopyState pictures directory. The CopyState paths must be
 * set before execute is called, with a Context as the first parameter. Copy time is measured and
 * logged, and onPostExecute marks the shared state as done.
 */
package app.assets.copy;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyTask extends AsyncTask {

    public Context context;

    public long startTime;
    public long endTime;

    public long elapsedMillis;

    public AssetCopyTask() {
    }

    /**
     * Streams in to out through a 1024-byte buffer, writing exactly the count each read returns so
     * the last partial chunk is not padded. It stops when read returns -1 and leaves both streams
     * open for the caller to close.
     */
    public final void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {

        // The first parameter is the Context that execute was given.
        this.context = (Context) params[0];

        AssetManager assetManager = context.getAssets();

        File picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File animationsFolder = new File(picturesFolder, "MaxVideoFXAnimations");

        // mkdir creates only the last folder, so the public Pictures directory must already exist
        // for this to succeed.
        if (!animationsFolder.exists()) {
            animationsFolder.mkdir();
        }

        try {
            assetManager.list("MaxVideoFXAnimations");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Timing starts after the folder setup, so the elapsed time covers only the listing and
        // copying.
        startTime = System.currentTimeMillis();

        AssetManager assets = context.getAssets();
        String[] assetFileList = null;
        String[] soundsFileList = null;
        String[] filesList = null;
        // If listing throws, the arrays stay null; a null animation list skips all copying, and
        // the task still finishes normally.
        try {
            assets.list("");
            soundsFileList = assets.list("MaxVideoFXSounds");
            assetFileList = assets.list("MaxVideoFXAnimations");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        // Pairs animation folders with sound files by their positions in the two listings, so the
        // third folder listed gets soundsFileList[2]. The sound listing must have at least as many
        // entries as there are folders.
        int soundIndex = 0;
        if (assetFileList != null) {
            for (String dir : assetFileList) {
                try {
                    filesList = assets.list("MaxVideoFXAnimations" + "/" + dir);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                InputStream in = null;
                OutputStream out = null;
                {
                    try {
                        // The sound file at the same index as this animation folder
                        in = assets.open("MaxVideoFXSounds" + "/" + soundsFileList[soundIndex]);
                        File folder = new File(CopyState.getInstance().soundsDir);

                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        File outFile = new File(folder.getAbsolutePath(), soundsFileList[soundIndex]);
                        // FileOutputStream replaces any existing file of this name.
                        out = new FileOutputStream(outFile);
                        copyFile(in, out);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                    }
                }

                // Advanced even when the sound copy failed, so later folders keep their positional
                // pairing.
                ++soundIndex;

                for (String filename : filesList) {
                    in = null;
                    out = null;
                    try {

                        in = assets.open("MaxVideoFXAnimations" + "/" + dir + "/" + filename);
                        // The target directory is picturesDir/dir; mkdirs also creates any missing
                        // parents.
                        File outFile = new File(CopyState.getInstance().picturesDir + "/" + dir);

                        if (!outFile.exists()) {
                            outFile.mkdirs();
                        }

                        // Turns the directory path into the path of the file inside it, e.g.
                        // picturesDir/a plus f.png becomes picturesDir/a/f.png.
                        if (outFile.isDirectory()) {
                            File file = new File(outFile.getAbsolutePath(), filename);
                            outFile = file;
                        }

                        out = new FileOutputStream(outFile);
                        copyFile(in, out);

                    } catch (IOException e) {
                        // A failed file is logged and skipped, and the loop continues with the
                        // next file.
                        Log.e("tag", "Failed to copy asset file: " + filename, e);
                    } finally {
                        // Both streams are closed here even after a failed copy; errors while
                        // closing are ignored.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                    }
                }
            }
        }

        // Logs the time measured on the background thread, before the result is posted.
        endTime = System.currentTimeMillis();

        elapsedMillis = endTime - startTime;

        Log.d("WRITE EXTERNAL", String.valueOf(elapsedMillis));

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Recomputed on the main thread, so this figure also includes the delay until the result
        // was delivered; copyDone is set only after that.
        endTime = System.currentTimeMillis();
        elapsedMillis = endTime - startTime;

        Log.d("WRITE EXTERNAL", String.valueOf(elapsedMillis));

        CopyState.getInstance().copyDone = true;
    }

}
