/*
 * An InputFilter that judges each edit by the whole text it would produce, not by the typed
 * characters alone.
 */
package com.ellavia.s4s.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field take at most one '.' and at most {@link #digits} digits after it (one here,
 * as a discount rate like "8.5"). An edit that breaks this is refused and the text stays as it was.
 */
public class DecimalInputFilter implements InputFilter {
    protected int digits = 1;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would read after the edit: the kept text before dstart, the new
        // characters, then the kept text after dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // With digits 1, "8..5" is refused for its second point, and "8.55" is refused for having
        // two digits after the point.
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > digits)) {
            // Returning the span being replaced puts back what was there, so the edit has no
            // effect; returning null accepts the edit as typed.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
