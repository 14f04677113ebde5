/*
 * Lets a menu's backup status pill be wired as a Kotlin no-argument callback: invoking it asks the
 * stored MainMenuManager to show its settings dialog and returns Unit.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a tap on the backup status pill of a menu does, by kind: 1 (the menus' pill) opens the
 * settings, where the backup section is.
 */
public final class BackupStatusListener implements Function0 {
    public final MainMenuManager menu;
    public final byte kind;

    public BackupStatusListener(MainMenuManager menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.menu.showSettingsDialog();
        return Unit.INSTANCE;
    }
}
