package com.jp.adblock.obfuscated;

/**
 * Load callbacks; onError gets `resId` as a String plus a DownloadCardCallback cause.
 */
public interface LoadListener {
    void onProgress(int progress);
    void onFinished();
    void onError(String resId, DownloadCardCallback cause);
}
