/*
 * Declares the single callback a download flow calls once the file name, MIME type, content length
 * and resume support are known.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives what a download turned out to be once its name, type and size are known, and goes on
 * from there (asks where to save it, or hands the result to a waiting caller).
 */
public interface DownloadTaskBase {
    void startDownload(String fileName, String mimeType, long contentLength, boolean supportsResume);
}
