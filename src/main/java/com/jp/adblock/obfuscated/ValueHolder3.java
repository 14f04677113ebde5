/*
 * Holds one DownloadScheduler reference, set once in the constructor.
 */
package com.jp.adblock.obfuscated;

public final class ValueHolder3 {
    public final DownloadScheduler value;


    public ValueHolder3(DownloadScheduler downloadScheduler) {
        this.value = downloadScheduler;
    }
}
