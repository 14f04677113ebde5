/*
 * A mutable record for one dex entry of an ART baseline profile, filled and read by Coroutines.
 * The identity fields and the method map are final, while typeIdCount, classSetSize and classIds
 * can be replaced after construction.
 */
package com.jp.adblock.obfuscated;

import java.util.TreeMap;

/**
 * One dex file's entry in an ART baseline profile: the key it is stored under, its checksum and
 * id counts, the class ids it lists and the flags of each profiled method (method index to flag
 * bits), as Coroutines reads and writes them.
 */
public class DexProfile {
    public final String apkName;
    public final String dexName;
    public final long dexChecksum;
    /**
     * The constructor does not set it, so it stays 0 until a reader or writer assigns it.
     */
    public long typeIdCount;
    public int classSetSize;
    public final int hotMethodRegionSize;
    public final int numMethodIds;
    public int[] classIds;
    /**
     * A TreeMap keeps the method indexes in ascending order when they are iterated.
     */
    public final TreeMap methods;

    public DexProfile(String apkName, String dexName, long dexChecksum, int classSetSize,
            int hotMethodRegionSize, int numMethodIds, int[] classIds, TreeMap methods) {
        this.apkName = apkName;
        this.dexName = dexName;
        this.dexChecksum = dexChecksum;
        this.classSetSize = classSetSize;
        this.hotMethodRegionSize = hotMethodRegionSize;
        this.numMethodIds = numMethodIds;
        this.classIds = classIds;
        this.methods = methods;
    }
}
