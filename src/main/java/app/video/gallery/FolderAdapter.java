/*
 * Shows folder names as a selectable list with one highlighted row. Each label is the last path
 * segment, and its background uses the selected or not-selected color depending on selectedIndex.
 * Clicks go through FolderClickListener, which notifies the listener, refreshes the affected rows
 * and then moves selectedIndex.
 */
package app.video.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.Ftl.Video.Editor.with.Neon.Effects.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, keeping a reference to it
     * rather than a copy.
     */
    public List<String> folderPaths = new ArrayList<>();
    public FolderSelectListener listener;
    public Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the first folder is highlighted before any
     * click, and FolderClickListener updates it.
     */
    public int selectedIndex = 0;

    public FolderAdapter(List<String> paths, FolderSelectListener listener, Context context) {
        this.folderPaths = paths;
        this.listener = listener;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return folderPaths.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_selector_item, parent, false);
        return new FolderHolder(constraintLayout);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderHolder folderHolder = (FolderHolder) holder;

        String folderPath = folderPaths.get(position);

        // Splitting on "/" leaves the last name at the end: "/storage/DCIM/Camera" gives "Camera".
        // split drops trailing empty strings, so "/a/b/" still labels as "b".
        String[] folderPathArray = folderPath.split("/");
        folderHolder.folderLabel.setText(folderPathArray[folderPathArray.length - 1]);

        if (position == selectedIndex) {
            folderHolder.folderLabel.setBackgroundColor(context.getResources().getColor(R.color.gallery_folder_select_color));

        } else {
            folderHolder.folderLabel.setBackgroundColor(context.getResources().getColor(R.color.gallery_folder_not_selected));
        }

        // Each bind attaches a fresh listener carrying this row's position, so recycled rows
        // report the right index.
        folderHolder.folderLabel.setOnClickListener(new FolderClickListener(this,position));

    }


    public interface FolderSelectListener {
        void onFolderSelected(int index);
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {

        public TextView folderLabel;

        public FolderHolder(ConstraintLayout itemView) {
            super(itemView);
            this.folderLabel = itemView.findViewById(R.id.gallery_selector_item_container);

        }


    }


}
