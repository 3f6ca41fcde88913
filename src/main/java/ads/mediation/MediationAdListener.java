/*
 * Callback subclass of a_2 that holds an adapter; when a() fires, it reads a Bundle through the
 * adapter's b() object and passes it to the og returned by the adapter's a().
 */
package ads.mediation;

import android.os.Bundle;

import b.e.b.a.a.h.a_2;
import b.e.b.a.e.a.og;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class MediationAdListener extends a_2 {
    public final AbstractAdViewAdapter adapter;

    public MediationAdListener(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }

    @Override
    public final void a() {
        // Both adapter accessors must return non-null; if either is null, the callback does
        // nothing.
        if(AbstractAdViewAdapter.b(this.adapter) != null) {
            if(AbstractAdViewAdapter.a(this.adapter) != null) {
                Bundle bundle = AbstractAdViewAdapter.b(this.adapter).a_5.a();
                ((og) AbstractAdViewAdapter.a(this.adapter)).a(bundle);
            }
        }
    }

}
