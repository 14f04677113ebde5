/*
 * Declares three methods: reset, getState returning an int array, and onStateChange taking an int
 * array and returning a boolean.
 */
package com.jp.adblock.obfuscated;

public interface StatefulDrawable {

    void reset();

    int[] getState();

    boolean onStateChange(int[] state);
}
