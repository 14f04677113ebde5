/*
 * Holds a single MainThreadExecutor, created when the class first loads and shared by every user
 * of the field.
 */
package com.jp.adblock.obfuscated;

public abstract class SharedHolder2 {

    public static final MainThreadExecutor instance = new MainThreadExecutor();

}
