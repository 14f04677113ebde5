/*
 * Loads one asset for a listener-based task. enqueue opens the path either as an
 * AssetFileDescriptor (kind 0) or as an InputStream (any other kind), keeps it in data and hands
 * it to the listener, or reports the IOException through onLoadFailed. execute later closes
 * whatever enqueue opened, so it must run after enqueue to release anything.
 */
package com.jp.adblock.obfuscated;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens an asset from an {@link android.content.res.AssetManager}, either as a file
 * descriptor or as a stream.
*/
public final class AssetDataFetcher implements Task {
    /**
     * The kind is chosen at construction: 0 means file descriptor and every other value means
     * stream, in getTaskClass, enqueue and execute alike.
     */
    public final byte switching_field;
    public final AssetManager assetManager;
    public final String assetPath;
    /**
     * Null until enqueue succeeds; execute reads it to close the opened object.
     */
    public Object data;

    public AssetDataFetcher(AssetManager assetManager, String assetPath, byte kind) {
        this.switching_field = kind;
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public final Class getTaskClass() {
        switch (this.switching_field) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void execute() {
        Object opened = this.data;
        // Nothing was opened yet, or opening failed, so there is nothing to close.
        if (opened == null) {
            return;
        }
        // Close failures are swallowed, so releasing never throws an IOException to the caller.
        try {
            switch (this.switching_field) {
                case 0:
                    ((AssetFileDescriptor) opened).close();
                    break;
                default:
                    ((InputStream) opened).close();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public final void enqueue(Priority2 priority, Listener listener) {
        try {
            AssetManager manager;
            String path;
            switch (this.switching_field) {
                case 0:
                    manager = this.assetManager;
                    path = this.assetPath;
                    AssetFileDescriptor descriptor = manager.openFd(path);
                    // The descriptor is stored before the listener is called, so a later execute
                    // can close it even if the listener keeps no reference.
                    this.data = descriptor;
                    listener.onDataReady(descriptor);
                    return;
                default:
            }

            manager = this.assetManager;
            path = this.assetPath;
            InputStream stream = manager.open(path);
            this.data = stream;
            listener.onDataReady(stream);
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the stack trace is logged only when debug logging is on for
            // this tag; the listener is told of the failure in every case.
            if (Log.isLoggable("AssetPathFetcher", 3)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }

            listener.onLoadFailed(e);
        }

    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final void cancel() {
    }
}
