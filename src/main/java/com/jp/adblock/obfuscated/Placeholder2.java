/*
 * Empty final class with only a public no-argument constructor.
 */
package com.jp.adblock.obfuscated;

public final class Placeholder2 {

    public Placeholder2() {
    }
}
