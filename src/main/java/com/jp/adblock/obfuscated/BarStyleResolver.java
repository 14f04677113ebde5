/*
 * Answers, through a Kotlin function interface, whether a Resources is in night mode, with the
 * behavior chosen by a kind byte.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Configuration;
import android.content.res.Resources;
import kotlin.jvm.functions.Function1;

/**
 * Tells from a Resources whether a bar style is dark, picked by kind: kind 27 reads the night
 * bits of the current configuration's uiMode, as SystemBarStyle.auto does by default.
 */
public final class BarStyleResolver implements Function1 {
    public final byte kind;

    public BarStyleResolver(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 27: {
                Resources resources = (Resources) arg;
                // Keeps only the night bits; for example, UI_MODE_NIGHT_YES combined with
                // UI_MODE_TYPE_NORMAL gives UI_MODE_NIGHT_YES and so true, while
                // UI_MODE_NIGHT_UNDEFINED gives false.
                int night = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                return Boolean.valueOf(night == Configuration.UI_MODE_NIGHT_YES);
            }
            default:
                // Any other kind throws rather than returning a guess.
                throw new IllegalStateException("BarStyleResolver kind " + kind);
        }
    }
}
