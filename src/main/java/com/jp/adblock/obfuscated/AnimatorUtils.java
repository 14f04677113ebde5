/*
 * Reads the global animator duration scale setting, falling back to 1.0 when it is unset.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AnimatorUtils {
    public static float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }
}
