/*
 * Lists the five states a worker can be in, from holding a CPU to terminated.
 */
package com.jp.adblock.obfuscated;

public enum WorkerState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED
}
