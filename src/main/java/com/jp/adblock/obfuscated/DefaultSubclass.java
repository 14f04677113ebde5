/*
 * Subclass of BackdropParser that adds no members of its own.
 */
package com.jp.adblock.obfuscated;

public final class DefaultSubclass extends BackdropParser {}
