/*
 * Empty abstract class with no fields or methods of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class Stub {}
