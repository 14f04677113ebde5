/*
 * Tracks a released flag visible across threads; warnIfReleased fails once it is set.
 */
package com.jp.adblock.obfuscated;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void warnIfReleased() {
        if (this.released) {
            StateChecks.fail("Already released");
        }
    }
}
