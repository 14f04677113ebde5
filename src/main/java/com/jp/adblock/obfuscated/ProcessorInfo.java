package com.jp.adblock.obfuscated;

/** Cached value of available processors. */
public abstract class ProcessorInfo {

    /**
     * Read once at class load; later changes in available processors are not reflected.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

}
