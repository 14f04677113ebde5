/*
 * Final subclass of Table that declares no members of its own.
 */
package com.jp.adblock.obfuscated;

public final class MetricsDefaults extends Table {
}
