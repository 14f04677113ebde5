/*
 * A no-argument callback that redraws every row of the site settings renderer.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Rebuilds the site settings rows once Android's permission dialog has been answered. */
public final class RerenderCallback implements Function0 {
    public final SiteSettingsRenderer renderer;
    public final byte kind;

    public RerenderCallback(SiteSettingsRenderer renderer, byte kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        renderer.renderAll();
        // Function0 must return a value, so Unit.INSTANCE stands in for "no result".
        return Unit.INSTANCE;
    }
}
