/*
 * Carries a billing outcome to MainMenuManager; run always ends in onConsumableResult, whatever
 * the kind.
 */
package com.jp.adblock.obfuscated;

/**
 * Runs on the UI thread to tell the main menu a billing outcome, picked by kind: 7 tells it how
 * a consumable purchase ended and how many units were bought.
 */
public final class HostUiTask implements Runnable {
    public final MainMenuManager host;
    public final PurchaseResultCode code;
    public final int units;
    public final byte kind;

    public HostUiTask(MainMenuManager host, PurchaseResultCode code, int units, byte kind) {
        this.host = host;
        this.code = code;
        this.units = units;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 7 and every other kind take the same branch, so code and units reach the menu
        // unchanged.
        switch (kind) {
            case 7:
            default:
                host.onConsumableResult(code, units);
        }
    }
}
