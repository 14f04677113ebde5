/*
 * Names and locates the app's ObjectBox store. builder() and newBuilder() both start from
 * MyObjectBox's generated model, but only builder() fixes the store name, so newBuilder() leaves
 * the name and directory to its caller. databaseDirectory and databaseFiles build the same path by
 * hand, so they must stay in step with NAME and the files/objectbox base. appContext is shared
 * state set and read across threads.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.Log;

import com.oh.bro.data.objectbox.MyObjectBox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.exception.DbFullException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The companion of Database: where the app's store lives and how it is built. The store is
 * ObjectBox's default one, under files/objectbox/objectbox.
 */
public final class DatabaseHolder {
    public static final String NAME = BoxStoreBuilder.DEFAULT_NAME;

    /**
     * Volatile, with no lock, so a context written on one thread is seen by later reads on any
     * other.
     */
    public static volatile Context appContext;

    /** A builder for the app's own store; the caller gives it the Android context. */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = MyObjectBox.builder();
        builder.name(NAME);
        return builder;
    }

    /** A builder with the app's model only, for a store in another directory (a backup's copy). */
    public static BoxStoreBuilder newBuilder() {
        return MyObjectBox.builder();
    }

    /** The store's directory. */
    public static File databaseDirectory(Context context) {
        // Mirrors ObjectBox's default files/objectbox/<name> layout; if builder() got another name
        // or base directory, this path would stop pointing at the store.
        return new File(new File(context.getFilesDir(), "objectbox"), NAME);
    }

    /** The store's files, the data file first. */
    public static List<File> databaseFiles(Context context) {
        File directory = databaseDirectory(context);
        List<File> files = new ArrayList<>();
        // Callers can take index 0 as the data file; lock.mdb is the store's lock file beside it.
        files.add(new File(directory, "data.mdb"));
        files.add(new File(directory, "lock.mdb"));
        return files;
    }

    /** A write that would pass the size limit is dropped; the store stays usable for reads. */
    public static void handleDbFull(DbFullException error) {
        // Only logs and does not rethrow, so the caller carries on as if the write had been
        // skipped.
        Log.e("Database", "The database is full, the write was dropped", error);
    }
}
