/*
 * Two callbacks: one reports a failure with its exception, the other delivers a completed result.
 */
package com.jp.adblock.obfuscated;

public interface DownloadListener2 {
    void onFailure(Transformation2 glide, Exception error, Task dataSource, int download);

    void onComplete(Transformation2 glide, Object text, Task dataSource, int download, Transformation2 key);
}
