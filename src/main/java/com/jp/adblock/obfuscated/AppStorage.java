/*
 * Builds the paths of the ad blocker's private files and creates the directories on each call, so
 * callers can write into them at once.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.io.File;

/**
 * Where the ad blocker keeps its files in app-private storage: the storage directory (regional
 * registry, compiled engine) and the filter directory holding one rule file "r_&lt;id&gt;" per
 * filter list.
 */
public final class AppStorage {
    private AppStorage() {
    }

    /** The ad blocker's directory under the app's files directory, created when missing. */
    public static File getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "adblock");
        // The result of mkdirs is ignored; it is also false when the directory already exists, so
        // every call can ask for it again.
        dir.mkdirs();
        return dir;
    }

    /** The directory of the per-list rule files, created when missing. */
    public static File filterDir(Context context) {
        File dir = new File(getStorageDir(context), "filters");
        dir.mkdirs();
        return dir;
    }

    /** The rule file of one list inside dir. */
    public static File listFile(File dir, FilterInfo info) {
        // For a list whose id is 7 this gives the file named r_7.
        return new File(dir, "r_" + info.id);
    }

    /** Same file as listFile; the engine loader reads the lists through this name. */
    public static File fileFor(File dir, FilterInfo info) {
        return listFile(dir, info);
    }
}
