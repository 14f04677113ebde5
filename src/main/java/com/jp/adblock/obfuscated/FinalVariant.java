/*
 * A final subclass of BaseVariant that adds no members.
 */
package com.jp.adblock.obfuscated;

public final class FinalVariant extends BaseVariant {}
