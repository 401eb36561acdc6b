/*
 * Shadows LeakCanary.install so that every call, for each new test application, returns
 * RefWatcher.DISABLED and installs nothing.
 */
package com.ellavia.testsupport;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric creates the application again for every test; LeakCanary installs only once a process. */
@Implements(LeakCanary.class)
public class ShadowLeakCanary {
    @Implementation
    protected static RefWatcher install(Application application) {
        // The application argument is never read.
        return RefWatcher.DISABLED;
    }
}
