/*
 * Checks that PrivacyPolicyActivity gives both of its text views clickable https links and that
 * back closes the screen.
 */
package com.example.maxvideofx_v100.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.Ftl.Video.Editor.with.Neon.Effects.R;
import com.example.maxvideofx_v100.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyPolicyTest extends AppTest {

    @Test
    public void policyLinksAreClickableAndBackLeaves() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Both the body and the link line must pass: a LinkMovementMethod is what makes URL spans
        // react to taps, and each view needs at least one URLSpan.
        for (int id : new int[]{R.id.txtPrivacyPolicyBody, R.id.txtPrivacyPolicyLink}) {
            TextView text = policy.findViewById(id);
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
            Spanned spanned = (Spanned) text.getText();
            URLSpan[] links = spanned.getSpans(0, spanned.length(), URLSpan.class);
            // The length test comes first, so links[0] is read only when a span exists.
            assertTrue(links.length > 0 && links[0].getURL().startsWith("https://"));
        }
        assertFalse(policy.isFinishing());
        // The screen was still open after setup, so back alone is what closes it.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
