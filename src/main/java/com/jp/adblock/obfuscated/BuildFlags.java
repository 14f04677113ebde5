/*
 * Computes one flag once, at class load: 0x02000000 on Android S or newer, otherwise 0.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;

/**
 * Build flags
 */
public abstract class BuildFlags {

    public static final int SDK31_FLAG;

    static {

        SDK31_FLAG = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 0x02000000 : 0x00000000);

    }
}
