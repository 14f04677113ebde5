/*
 * Walks the path segments from sheet.currentDir and creates name under them. On failure it only
 * logs; on success it posts setPathItems with a new list.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Off the main thread, makes the folder named in the download folder sheet's input panel inside
 * the shown path; on success the sheet then opens it on the main thread.
 */
public final class SearchTask implements Runnable {
    public final PageLoader sheet;
    public final List path;
    public final String name;

    public SearchTask(PageLoader sheet, List path, String name) {
        this.sheet = sheet;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void run() {
        File dir = new File(sheet.currentDir);
        for (Object segment : path) {
            dir = new File(dir, (String) segment);
        }
        File folder = new File(dir, name);
        // A folder that already exists counts as success, and mkdirs also creates any missing
        // parents.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.w("DownloadFolder", "Could not make the folder " + folder);
            return;
        }
        // Copying the list keeps the task's own path list unchanged.
        ArrayList<Object> next = new ArrayList<>(path);
        next.add(name);
        sheet.activity.runOnUiThread(() -> sheet.setPathItems(next));
    }
}
