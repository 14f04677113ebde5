/*
 * Forwards a seek on a file descriptor to the platform's Os.lseek, which returns the resulting
 * offset. ErrnoException is passed through to the caller.
 */
package com.jp.adblock.obfuscated;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorUtils {
    public static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        return Os.lseek(fd, offset, whence);
    }
}
