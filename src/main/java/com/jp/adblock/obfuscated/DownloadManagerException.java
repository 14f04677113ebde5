/*
 * Carries the downloader's failures as unchecked exceptions. code stays 0 except through the
 * message constructor, and DownloadRepository.ensureOpen throws one with code 0 for a closed
 * database.
 */
package com.jp.adblock.obfuscated;

/**
 * An unchecked failure of the downloader or of a task: a message with a code, or a wrapped cause.
 */
public class DownloadManagerException extends RuntimeException {
    public final int code;

    public DownloadManagerException() {
        super();
        this.code = 0;
    }

    public DownloadManagerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public DownloadManagerException(Throwable cause) {
        super(cause);
        this.code = 0;
    }
}
