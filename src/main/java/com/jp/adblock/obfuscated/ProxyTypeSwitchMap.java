/*
 * Maps each Proxy.Type ordinal to a case number: 1 for DIRECT, 2 for HTTP and 0 for any other
 * type. Switch statements index it by ordinal. NoSuchFieldError is caught for each constant, so
 * the table still initializes if a constant is missing at run time.
 */
package com.jp.adblock.obfuscated;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] ordinals = new int[Proxy.Type.values().length];
        try {
            ordinals[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = ordinals;
    }
}
