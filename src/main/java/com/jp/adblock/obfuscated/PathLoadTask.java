/*
 * Runs one of three jobs on whatever thread it is posted to, casting its three untyped fields
 * according to kind. Kinds 2 and 5 finish in one run. Kind 3 runs twice: first on a worker, where
 * it lists folders, then back on the main thread through the activity, where it rebuilds the
 * sheet's rows. Both kind 3 runs compare the request id with the loader's counter, so a newer
 * request makes the older task drop its work.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.oh.bro.R;

/**
 * A posted or background step, picked by kind:
 * 2 the web view answered a proxy change: the fallback timeout is dropped, the load ends and the
 *   waiting caller is told (first: the timeout, second: the load generation, third: the caller);
 * 3 lists, off the main thread, the folders inside the path the download folder sheet shows and
 *   then fills its rows, unless a newer path was set meanwhile (first: the PageLoader, second:
 *   the path segments, third: the request id);
 * 5 places the floating window once its parent has a size (first: the FloatingTabView, second:
 *   the saved position or null, third: the vertical offset).
 */
public final class PathLoadTask implements Runnable {
    /**
     * What each field holds depends on kind, as the class comment lists; a kind that disagrees
     * with the contents fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;
    /** Kind 3: the folder names found, handed to the main thread. */
    private List<String> folders;

    public PathLoadTask(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The fallback timeout is removed first, so it can no longer fire for a load the
                // web view has already answered.
                CustomProxyManager.mainHandler.removeCallbacks((Runnable) first);
                // The load is ended before the waiting caller runs, so the caller always sees it
                // finished.
                CustomProxyManager.finishLoad((Integer) second);
                ((Runnable) third).run();
                return;
            case 3:
                // folders is null only on the first run. listFolders sets it before posting this
                // same task to the main thread, so the second run takes the other branch.
                if (folders == null) {
                    listFolders();
                } else {
                    showFolders();
                }
                return;
            // Any kind other than 2 and 3 lands here, not only 5.
            default:
                ((FloatingTabView) first).restorePosition((FloatingTabBounds) second, (Integer) third);
                return;
        }
    }

    /** Kind 3, on the worker: the sorted names of the visible folders in the shown path. */
    private void listFolders() {
        PageLoader loader = (PageLoader) first;
        // A request id that no longer matches the counter means a newer request started; returning
        // here skips the disk listing.
        if ((Integer) third != loader.requestCounter) {
            return;
        }
        // Segments are joined onto currentDir one at a time, so ["a", "b"] under /x gives /x/a/b.
        File dir = new File(loader.currentDir);
        for (Object segment : (List) second) {
            dir = new File(dir, (String) segment);
        }
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the path is not a readable folder. The list then stays empty,
        // and the sheet shows no rows.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    names.add(child.getName());
                }
            }
        }
        // The sort ignores case, so "apps" goes between "Alpha" and "Beta" instead of after both.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        folders = names;
        loader.activity.runOnUiThread(this);
    }

    /** Kind 3, on the main thread: one row per folder; a tap opens that folder. */
    private void showFolders() {
        PageLoader loader = (PageLoader) first;
        // The id is checked again because the path may have changed while the worker was listing.
        if ((Integer) third != loader.requestCounter) {
            return;
        }
        // Old rows are removed even when no folders were found.
        loader.rowContainer.removeAllViews();
        List path = (List) second;
        int count = folders.size();
        for (int i = 0; i < count; i++) {
            String name = folders.get(i);
            // Each row gets its own copy of the path plus its folder name, so taps never share or
            // change the shown path list.
            ArrayList<Object> next = new ArrayList<>(path);
            next.add(name);
            // The third argument is true for every row except the last.
            loader.rowContainer.addView(loader.createRow(R.drawable.ic_folder_black_24dp, name, i < count - 1, () -> {
                loader.setPathItems(next);
                return kotlin.Unit.INSTANCE;
            }));
        }
    }
}
