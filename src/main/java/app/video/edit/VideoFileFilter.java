/*
 * Accepts a file when its path ends in .mp4, .avi, .3gp or .mkv. The test is case-sensitive, so
 * CLIP.MP4 is rejected.
 */
package app.video.edit;

import com.example.maxvideofx_v100.activities.GalleryActivity;

import java.io.File;
import java.io.FileFilter;

public class VideoFileFilter implements FileFilter {

    public VideoFileFilter(GalleryActivity activity) {
    }

    @Override
    public boolean accept(File file) {
        if(file.getPath().endsWith(".mp4") || file.getPath().endsWith(".avi") || file.getPath().endsWith(".3gp") || file.getPath().endsWith(".mkv")) {
            return true;
        }

        return false;
    }
}
