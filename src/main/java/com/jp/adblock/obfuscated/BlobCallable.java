/*
 * Runs one of four small jobs as a Callable, picked by the byte tag given at construction, with
 * the single field holding that job's input. Tags 0 and every value other than 1 and 2 return a
 * new AssetFileDescriptor over a duplicated descriptor. Tag 1 creates a floating tab's restore
 * marker file. Tag 2 wraps a JS reply proxy in a JsCallback.
 */
package com.jp.adblock.obfuscated;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class BlobCallable implements Callable {
    /**
     * Selects the branch in call(); any value other than 0, 1 or 2 takes the default branch.
     */
    public final byte switching_field;
    /**
     * Must have the type that the tag's branch casts it to, or call() throws ClassCastException.
     */
    public final Object field;

    public BlobCallable(Object obj, byte b) {
        this.switching_field = b;
        this.field = obj;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.switching_field) {
            case 0:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) this.field;
                // dup() gives an independent descriptor, so the returned object can be closed
                // without closing the source's descriptor; offset and declared length are copied
                // as they are.
                return new AssetFileDescriptor(assetFileDescriptor.getParcelFileDescriptor().dup(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
            case 1:
                File restoreFile = ((FloatingTabController) this.field).getRestoreFile();
                // Reports whether the marker existed before this call
                boolean exists = restoreFile.exists();
                if (!exists) {
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(restoreFile);
                        try {
                            // One byte is written, and sync() forces it to storage before the
                            // stream is closed.
                            fileOutputStream.write(49);
                            fileOutputStream.getFD().sync();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                // On a write failure the stream and the failure go to
                                // closeWithSuppressed before the error is rethrown, so the outer
                                // catch logs it and the method still returns.
                                BrowserUtils2.closeWithSuppressed(fileOutputStream, th);
                                throw th2;
                            }
                        }
                        fileOutputStream.close();
                    } catch (Exception e) {
                        Log.w("FloatingTab", "Could not write the floating tab's restore marker", e);
                    }
                }
                return Boolean.valueOf(exists);
            case 2:
                return new JsCallback((JsReplyProxyBoundaryInterface) this.field);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.field;
                // Offset 0 and length -1 (AssetFileDescriptor.UNKNOWN_LENGTH) cover the whole
                // duplicated descriptor.
                return new AssetFileDescriptor(parcelFileDescriptor.dup(), 0L, -1L);
        }
    }
}
