/*
 * Button with a static helper that maps a color scheme number to one of three colors.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class ThemedButton extends Button {
    /**
     * Scheme 0 returns i2, 1 returns i3 and 2 returns i4, so (1, a, b, c) gives b; any other
     * scheme is reported and 0 is returned.
     */
    public static final int selectSchemeColor(int i, int i2, int i3, int i4) {
        if (i != 0) {
            if (i == 1) {
                return i3;
            }
            if (i != 2) {
                Checks.reportIllegalArgument(BitUtils.concat(i, "Unknown color scheme: "));
                return 0;
            }
            return i4;
        }
        return i2;
    }

    public ThemedButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
