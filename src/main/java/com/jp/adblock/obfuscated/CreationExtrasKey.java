/*
 * Supplies wall-clock milliseconds as a timestamp, and builds a string form chosen by a variant
 * byte set at construction.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;

public final class CreationExtrasKey implements TimestampProvider {
    public final byte variant;

    public CreationExtrasKey(byte b) {
        this.variant = b;
    }

    @Override
    public final long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        switch (this.variant) {
            // Variant 0 prints a key label with the hash code in base 16. For example, hash 255
            // gives "CreationExtras.Key@ff<android.app.Application>". Any other variant uses
            // Object.toString.
            case 0:
                int hash = hashCode();
                Preconditions2.checkRadix(16);
                String num = Integer.toString(hash, 16);
                return "CreationExtras.Key@" + num + "<" + Application.class.getCanonicalName() + ">";
            default:
                return super.toString();
        }
    }
}
