/*
 * Function0 guard for premium settings. Every call repeats the premium check, so the answer
 * follows the current premium state.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * The premium check in front of a premium setting (kind 0 the custom proxy, kind 1 the private
 * mode color): each call asks MainMenuManager.checkPremiumFeature, which offers the upgrade when
 * premium features are not allowed, and gives whether the setting may be opened.
 */
public final class SettingsListenerHolder implements Function0 {
    public final MainMenuManager menuManager;
    public final byte kind;

    public SettingsListenerHolder(MainMenuManager menuManager, byte kind) {
        this.menuManager = menuManager;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The result is boxed because Function0 returns an Object.
        return Boolean.valueOf(this.menuManager.checkPremiumFeature(null));
    }
}
