/*
 * Displays video thumbnails in a RecyclerView, one per path, with Glide loading an image from each
 * video path. Each thumbnail gets a VideoClickListener that reports the path at its position.
 * setVideoPaths swaps in a new list and asks the view to rebind every row.
 */
package app.video.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.Ftl.Video.Editor.with.Neon.Effects.R;

import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference; setVideoPaths clears this same object before switching
     * to the new one.
     */
    public ArrayList<String> videoPaths;
    public VideoSelectListener listener;
    public Context context;


    public VideoGalleryAdapter(ArrayList<String> videoPaths, VideoSelectListener listener, Context context) {
        this.videoPaths = videoPaths;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list's size, so changes show up once the adapter is
        // notified.
        return videoPaths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_video_holder, parent, false);
            return new VideoHolder(constraintLayout);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoHolder videoHolder = (VideoHolder) holder;

            if (videoHolder.photoView != null) {
                Glide.with(context).load(videoPaths.get(position)).into(videoHolder.photoView);
            }
            // A fresh listener on every bind makes a recycled holder report its current position.
            videoHolder.photoView.setOnClickListener(new VideoClickListener(this,position));

    }

    public void setVideoPaths(ArrayList<String> videoPaths) {

        // The old list is cleared before the new one is assigned. If the same list object is
        // passed back in, it is emptied and the gallery shows no rows.
        this.videoPaths.clear();
        this.videoPaths = videoPaths;

        // notify observers that the data set changed
        notifyDataSetChanged();
    }


    /**
     * Receives the full file path of the tapped video, not its index.
     */
    public interface VideoSelectListener {
        void onVideoSelected(String videoPath);
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;

        public VideoHolder(ConstraintLayout itemView) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.photo_holder);
        }
    }
}
