/*
 * One callback that receives the whole new download list on each change.
 */
package com.jp.adblock.obfuscated;

/**
 * Told when the list of downloads changes, with the new list.
 */
public interface EventCallback {
    void onDownloadsChanged(Object downloads);
}
