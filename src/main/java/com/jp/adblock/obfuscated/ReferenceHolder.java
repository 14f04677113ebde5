/*
 * Wraps one AtomicReference that starts out holding null.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference reference = new AtomicReference<>(null);

    public ReferenceHolder() {
    }
}
