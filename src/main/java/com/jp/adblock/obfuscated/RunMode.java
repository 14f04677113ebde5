/*
 * Three run modes, FLOW, BACKGROUND and SILENT, with no attached data.
 */
package com.jp.adblock.obfuscated;

public enum RunMode {
    FLOW,
    BACKGROUND,
    SILENT,
}
