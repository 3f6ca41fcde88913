/*
 * Click handler bound to one effect row. It forwards the row's fixed position to the adapter's
 * listener, which is read at click time.
 */
package app.video.gallery;

import android.view.View;

public class EffectClickListener implements View.OnClickListener {
    public final EffectsAdapter adapter;
    public final int position;

    public EffectClickListener(EffectsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onEffectSelected(position);
    }
}
