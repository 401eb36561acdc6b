/*
 * Shadows SoLoader.init so that it ignores its context and flags and only switches SoLoader into
 * its test mode.
 */
package com.ellavia.testsupport;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The JVM has no app native-library folder for Fresco's SoLoader to scan: it runs in its test mode. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
