/*
 * Handles a tap on a folder row. It notifies the adapter's listener of the chosen index, then
 * marks the old and new rows as changed before recording the new selection.
 */
package app.video.gallery;

import android.view.View;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onFolderSelected(position);
        // refresh the previously selected and the clicked item
        adapter.notifyItemRangeChanged(adapter.selectedIndex, 1);
        adapter.notifyItemRangeChanged(position, 1);
        // selectedIndex changes only after the first notify call, so that call targets the
        // previously highlighted row.
        adapter.selectedIndex = position;
    }
}
