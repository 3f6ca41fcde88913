/*
 * Click handler for one video thumbnail. At click time it reads the path at its stored position
 * and passes that path to the adapter's select listener.
 */
package app.video.gallery;

import android.view.View;

public class VideoClickListener implements View.OnClickListener {
    public final VideoGalleryAdapter adapter;
    public final int position;

    public VideoClickListener(VideoGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onVideoSelected(adapter.videoPaths.get(position));
    }
}
