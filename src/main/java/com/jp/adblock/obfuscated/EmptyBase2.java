/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package com.jp.adblock.obfuscated;

public abstract class EmptyBase2 {}
