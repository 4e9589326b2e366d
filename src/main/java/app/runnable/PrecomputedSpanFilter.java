/*
 * Reports whether a CharSequence is already precomputed, that is, a platform PrecomputedText or a
 * PrecomputedTextWrapper. The constructor passes its int straight to SessionCompanion.
 */
package app.runnable;

import android.text.PrecomputedText;

import app.session.SessionCompanion;
import textcompat.PrecomputedTextWrapper;

public final class PrecomputedSpanFilter extends SessionCompanion {
    @Override // app.session.SessionCompanion
    public final boolean isPrecomputed(CharSequence charSequence) {
        return (CharSequence) charSequence instanceof PrecomputedText || charSequence instanceof PrecomputedTextWrapper;
    }

    public PrecomputedSpanFilter(int i) {
        super(i);
    }
}
