/*
 * Reads the compiled resources through the R constants and checks several things: each constant
 * resolves to an entry of its own type and name, every light colour equals its dark counterpart,
 * drawables load as the expected kinds, and the three platform themes resolve background, floating
 * and accent as required. All tests read through one Resources field.
 */
package com.google.android.keyboard.overlay.pitchblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table that aapt built, read through the constants of R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Resolved once per test instance, which JUnit creates anew for each test method.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        for (Class<?> type : new Class<?>[] {R.color.class, R.drawable.class, R.style.class}) {
            for (Field field : type.getFields()) {
                // Passing null as the instance works because R fields are static.
                int id = field.getInt(null);
                // The field name is the failure message, so a mismatch names the constant; the
                // nested class's simple name (color, drawable, style) must equal the resource type
                // name.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void coloursArePitchBlackInBothThemes() throws Exception {
        for (Field field : R.color.class.getFields()) {
            String name = field.getName();
            if (name.endsWith("_lxx_light")) {
                // For example, key_background_lxx_light is compared with key_background_lxx_dark;
                // a light colour without a dark field makes getField throw, failing the test
                // rather than skipping it.
                int dark = R.color.class.getField(name.replace("_lxx_light", "_lxx_dark")).getInt(null);
                assertEquals(name, res.getColor(dark, null), res.getColor(field.getInt(null), null));
            }
        }
        // Pinning three dark colours to exact values keeps the pair check above from passing when
        // both themes change together.
        assertEquals(0xff000000, res.getColor(R.color.key_background_lxx_dark, null));
        assertEquals(0xffffffff, res.getColor(R.color.key_text_color_lxx_dark, null));
        assertEquals(0xff1f1f1f, res.getColor(R.color.key_background_pressed_lxx_dark, null));
    }

    @Test
    public void drawablesAreSurfacesAndBlankIcons() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // This only proves each drawable loads; the casts below fix the kind of two of them,
            // and a wrong kind fails with ClassCastException.
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
        Drawable surface = res.getDrawable(R.drawable.btn_keyboard_key_pressed_on_lxx_light, null);
        assertEquals(res.getColor(R.color.key_background_pressed_lxx_light, null),
                ((ColorDrawable) surface).getColor());
        Bitmap icon = ((BitmapDrawable) res.getDrawable(R.drawable.sym_keyboard_shift_lxx_dark, null)).getBitmap();
        // The unsigned shift by 24 leaves the pixel's alpha byte, so the icon's top-left pixel
        // must be fully transparent.
        assertEquals(0, icon.getPixel(0, 0) >>> 24);
    }

    @Test
    public void themesAreBlackAndOnlyTheDialogFloats() {
        int[] styles = {R.style.platformActivityTheme, R.style.platformSettingsTheme, R.style.platformDialogTheme};
        for (int style : styles) {
            // A fresh theme per style keeps one style's attributes from leaking into the next
            // check.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(style, true);
            TypedArray a = theme.obtainStyledAttributes(new int[] {
                android.R.attr.colorBackground, android.R.attr.windowIsFloating, android.R.attr.colorAccent});
            String name = res.getResourceEntryName(style);
            assertEquals(name, 0xff000000, a.getColor(0, 0));
            // Only the dialog theme may float; the false default makes an unset attribute count as
            // not floating.
            assertEquals(name, style == R.style.platformDialogTheme, a.getBoolean(1, false));
            assertEquals(name, res.getColor(R.color.theme_accent, null), a.getColor(2, 0));
            // Returns the array before the next iteration obtains another.
            a.recycle();
        }
    }
}
