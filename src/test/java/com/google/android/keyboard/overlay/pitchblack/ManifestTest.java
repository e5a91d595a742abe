/*
 * Checks, under Robolectric, that the built package is a resource-only overlay: its package name,
 * the package its PackageInfo targets, and that the application info lacks the has-code flag.
 */
package com.google.android.keyboard.overlay.pitchblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest as the host loads it: an overlay of the keyboard app, with no code. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void overlaysTheKeyboardWithoutCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The name is checked first, so the lookup below is known to read this package's own
        // entry.
        assertEquals("com.google.android.keyboard.overlay.pitchblack", context.getPackageName());
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals("com.google.android.inputmethod.latin", info.overlayTarget);
        // Masking with FLAG_HAS_CODE gives zero only when that flag is cleared, so the package
        // must carry no classes to load.
        assertTrue((info.applicationInfo.flags & ApplicationInfo.FLAG_HAS_CODE) == 0);
    }
}
