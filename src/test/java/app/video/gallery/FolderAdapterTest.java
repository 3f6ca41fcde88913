/*
 * Binds FolderAdapter rows by hand, outside a RecyclerView, to check two things. Each row's label
 * must be its path's last segment. A click must report the row's position and move the highlight
 * colour once the rows are bound again.
 */
package app.video.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FolderAdapterTest extends AppTest {

    @Test
    public void rowsShowTheLastSegmentAndTheHighlightMovesToTheClickedRow() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> picked = new ArrayList<>();
        // "All images" has no slash and stays whole, and "DCIM/Camera/" drops its trailing slash
        // to give "Camera". An absolute path gives its last folder, "Movies".
        FolderAdapter adapter = new FolderAdapter(
                Arrays.asList("All images", "DCIM/Camera/", "/storage/emulated/0/Movies"), picked::add, context);
        FrameLayout parent = new FrameLayout(context);
        FolderAdapter.FolderHolder[] rows = new FolderAdapter.FolderHolder[3];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (FolderAdapter.FolderHolder) adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(rows[i], i);
        }
        assertEquals("All images", rows[0].folderLabel.getText().toString());
        assertEquals("Camera", rows[1].folderLabel.getText().toString());
        assertEquals("Movies", rows[2].folderLabel.getText().toString());
        int on = context.getColor(R.color.gallery_folder_select_color);
        int off = context.getColor(R.color.gallery_folder_not_selected);
        // Before any click, row 0 carries the selected colour.
        assertEquals(Arrays.asList(on, off, off), colours(rows));

        // The click reports position 2 to the callback. The colours are read only after every row
        // is bound again.
        rows[2].folderLabel.performClick();
        assertEquals(Collections.singletonList(2), picked);
        for (int i = 0; i < rows.length; i++) {
            adapter.onBindViewHolder(rows[i], i);
        }
        assertEquals(Arrays.asList(off, off, on), colours(rows));
    }

    /**
     * The cast needs each label's background to be a plain ColorDrawable.
     */
    private static List<Integer> colours(FolderAdapter.FolderHolder[] rows) {
        List<Integer> colours = new ArrayList<>();
        for (FolderAdapter.FolderHolder row : rows) {
            colours.add(((ColorDrawable) row.folderLabel.getBackground()).getColor());
        }
        return colours;
    }
}
