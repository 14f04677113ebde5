/*
 * Pins the SDK level to 30 through Robolectric's ReflectionHelpers and checks that
 * InsetsControllerCompat.toPlatformTypes turns the full-screen mask into only the platform inset
 * types that level offers. The original SDK_INT is put back in finally, because the field is
 * static for the whole test process.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Hiding and showing the system bars, as full-screen video does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemBarsTest {

    @Test
    public void theFullScreenBarMaskOnAndroid11AsksOnlyForTypesThatExistThere() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so every version check made during the try block sees 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            // 519 is the mask full-screen video hides and shows again; system overlays (512) only
            // exist from API 34, so asking for them on API 30 to 33 throws NoSuchMethodError.
            assertEquals(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()
                            | WindowInsets.Type.captionBar(),
                    InsetsControllerCompat.toPlatformTypes(519));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
