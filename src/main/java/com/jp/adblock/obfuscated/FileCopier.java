/*
 * Streams the contents of a fixed file into the OutputStream it is invoked with, then returns
 * Unit. Every kind value takes the same path: open the file, copy it in 8192-byte chunks, close
 * it. On a copy error the input stream goes through closeWithSuppressed before the error is
 * rethrown. The output stream stays with the caller and is not closed here. Checked exceptions
 * such as FileNotFoundException leave unwrapped through sneakyThrow, because Function1.invoke
 * declares none.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FileCopier implements Function1 {
    public final byte kind;
    public final File file;

    public FileCopier(File file, byte kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            byte b = this.kind;
            Unit unit = Unit.INSTANCE;
            File file = this.file;
            // The argument must be an OutputStream, or this cast throws ClassCastException.
            OutputStream outputStream = (OutputStream) obj;
            switch (b) {
                case 0: {
                    outputStream.getClass();
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        CommonUtils.copyStream(fileInputStream, outputStream, 8192);
                    } catch (Throwable th) {
                        BrowserUtils2.closeWithSuppressed(fileInputStream, th);
                        throw th;
                    }
                    fileInputStream.close();
                    return unit;
                }
                default: {
                    outputStream.getClass();
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        CommonUtils.copyStream(fileInputStream, outputStream, 8192);
                    } catch (Throwable th) {
                        BrowserUtils2.closeWithSuppressed(fileInputStream, th);
                        throw th;
                    }
                    fileInputStream.close();
                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Generic erasure makes the cast to T unchecked, so the original Throwable is thrown as it is
     * and the declared return value is never produced. Callers write "throw sneakyThrow(e)" only
     * to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
