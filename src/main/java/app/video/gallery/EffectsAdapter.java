/*
 * Lists effect folders in a RecyclerView and shows each one through the first file its folder
 * lists, loaded as an image by Glide. One extra trailing row holds a coming_soon placeholder.
 * Clicking an effect image sends its position through EffectClickListener to the
 * EffectSelectListener. Construction also requests a native ad load when an AdManager instance
 * exists.
 */
package app.video.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;

public class EffectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> paths;
    public EffectSelectListener listener;
    public Context context;
    /**
     * Snapshot of paths.size() taken in the constructor. Later changes to paths do not change the
     * row count or the placeholder's position.
     */
    public int itemCount;


    public EffectsAdapter(ArrayList<String> paths, EffectSelectListener listener, Context context) {
        this.paths = paths;
        this.listener = listener;
        this.context = context;
        this.itemCount = paths.size();

        // The native ad load is requested only when an AdManager instance exists; otherwise
        // construction just stores its arguments.
        if (AdManager.instance != null) {
            AdManager.instance.loadNativeAd();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the placeholder: with 3 paths this returns 4, and position 3 binds the
        // coming_soon image.
        return itemCount + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 would inflate the native ad layout, but getItemViewType always returns 1, so only effect
        // holders are created. Any other type returns null.
        switch (viewType) {
            case 0:
                ConstraintLayout nativeLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_holder, parent, false);
                return new NativeAdHolder(nativeLayout);
            case 1:
                ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.effects_holder, parent, false);
                return new EffectHolder(constraintLayout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds because getItemViewType always returns 1, so every holder built is an
        // EffectHolder.
        EffectHolder effectHolder = (EffectHolder) holder;
        if (position != itemCount) {
            // The order of File.list() is unspecified, so "first" is whatever the file system
            // returns. An empty folder yields a zero-length array and indexing it throws; a path
            // that is not a directory yields null.
            String firstFile = new File(paths.get(position)).list()[0];

            // For example, a folder path /x/glow whose listed entry is a.png gives /x/glow/a.png
            // as the thumbnail source.
            String effectFilePath = paths.get(position) + "/" + firstFile;

            if (effectHolder.effectImage != null) {
                Glide.with(context).load(effectFilePath).into(effectHolder.effectImage);
                // A new listener is set on every bind, so a recycled view reports its current
                // position rather than an old one.
                effectHolder.effectImage.setOnClickListener(new EffectClickListener(this,position));
            }

        } else {
            // In this branch position already equals itemCount, so only the effectImage null check
            // can skip the placeholder load.
            if (effectHolder.effectImage != null && position == itemCount) {

                // placeholder image for the last item
                RequestManager requestManager = Glide.with(context);
                Integer drawableId = R.drawable.coming_soon;
                RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(drawableId);
                // ApplicationVersionSignature ties Glide's cache key to the app version, so the
                // cached placeholder is reloaded after an app update.
                Key signature = ApplicationVersionSignature.obtain(context);
                requestBuilder.apply(new RequestOptions().signature(signature))
                        .into(effectHolder.effectImage);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the effect layout.
        return 1;
    }

    /**
     * Receives the index into paths of the tapped effect.
     */
    public interface EffectSelectListener {
        void onEffectSelected(int index);
    }

    /**
     * effectImage is looked up by the id effects_holder and is null if the inflated layout lacks
     * that id, which bind checks before using it.
     */
    public static class EffectHolder extends RecyclerView.ViewHolder {
        public ImageView effectImage;

        public EffectHolder(ConstraintLayout itemView) {
            super(itemView);
            this.effectImage = itemView.findViewById(R.id.effects_holder);
        }
    }

    /**
     * Built only for view type 0. Its constructor hides the native ad view immediately.
     */
    private class NativeAdHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;

        public NativeAdHolder(ConstraintLayout itemView){
            super(itemView);
            this.adView = itemView.findViewById(R.id.native_ad_list_item);
            adView.setVisibility(View.GONE);
        }
    }
}
