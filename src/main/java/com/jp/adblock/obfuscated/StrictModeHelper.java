/*
 * Hands a VM policy builder to CompatHelper.configureVmPolicy and returns the builder it gives
 * back.
 */
package com.jp.adblock.obfuscated;

import android.os.StrictMode;

public abstract class StrictModeHelper {

    public static StrictMode.VmPolicy.Builder withDefaultVmPolicy(StrictMode.VmPolicy.Builder vmPolicy) {
        return CompatHelper.configureVmPolicy(vmPolicy);
    }

}
