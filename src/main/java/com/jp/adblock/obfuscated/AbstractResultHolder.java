/*
 * Empty abstract base type with no fields, methods or behaviour of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractResultHolder {}
