/*
 * Names two execution modes, sequential and parallel, as fixed enum constants.
 */
package com.jp.adblock.obfuscated;

public enum ExecutionMode {
   SEQUENTIAL,
   PARALLEL;
}
