/*
 * Takes every input in the constructor, so call reads only these fields and the tab manager's
 * writeTabJson. call writes the JSON object key by key, syncs it to disk and renames it over the
 * old file, and only then prunes state files. Any failure before the rename deletes the temp file
 * and rethrows, which leaves the old session and every state file untouched.
 */
package com.jp.adblock.obfuscated;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Writes the tab session to saved_tabs.json on a background thread: normal and private tabs,
 * the folders they use and both back/forward histories. The file is written as
 * saved_tabs.json.tmp and renamed over the old one only once complete, so a crash mid-write
 * leaves the last good session in place. Afterwards the per-tab state files of tabs that are no
 * longer open, and older than this save, are deleted.
 */
public final class SaveTabsTask implements Callable {
    public final TabManager tabManager;
    public final List normalSnapshots;
    public final List privateSnapshots;
    public final List normalFolders;
    public final List privateFolders;
    public final HistoryRef normalHistory;
    public final HistoryRef privateHistory;
    /**
     * Uids of the open tabs, matched against the names of state files.
     */
    public final Set liveUids;
    /**
     * Compared with File.lastModified, so it must be in milliseconds since the epoch.
     */
    public final long startedAt;

    public SaveTabsTask(TabManager tabManager, List normalSnapshots, List privateSnapshots, List normalFolders,
            List privateFolders, HistoryRef normalHistory, HistoryRef privateHistory, Set liveUids, long startedAt) {
        this.tabManager = tabManager;
        this.normalSnapshots = normalSnapshots;
        this.privateSnapshots = privateSnapshots;
        this.normalFolders = normalFolders;
        this.privateFolders = privateFolders;
        this.normalHistory = normalHistory;
        this.privateHistory = privateHistory;
        this.liveUids = liveUids;
        this.startedAt = startedAt;
    }

    @Override
    public final Object call() throws IOException {
        File dir = tabManager.application.getFilesDir();
        File target = new File(dir, "saved_tabs.json");
        // The temp file sits in the same directory, so renameTo stays on one file system.
        File temp = new File(dir, "saved_tabs.json.tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            JsonTabWriter writer = new JsonTabWriter(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8), 65536));
            // Key order is fixed: normal tabs, the two folder lists, both histories, and private
            // tabs last.
            writer.beginObject();
            writer.name("normalTabs");
            writeTabs(writer, normalSnapshots, false);
            writer.name("normalFolders");
            writeFolders(writer, normalFolders);
            writer.name("privateFolders");
            writeFolders(writer, privateFolders);
            writer.name("normalTabHistory");
            writeHistory(writer, normalHistory);
            writer.name("privateTabHistory");
            writeHistory(writer, privateHistory);
            writer.name("privateTabs");
            writeTabs(writer, privateSnapshots, true);
            writer.endObject();
            // flush pushes the buffered text into out before sync; without it, the synced file
            // could lack the buffer's tail.
            writer.flush();
            // sync forces the bytes to storage before the rename, so the renamed file is complete
            // even after a power loss.
            out.getFD().sync();
        } catch (IOException | RuntimeException e) {
            temp.delete();
            throw e;
        }
        // When renameTo returns false, the old session stays and the caller sees an IOException.
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Could not replace " + target.getName());
        }
        // Pruning runs only after a successful rename, so state files are never removed for a
        // session that was not written.
        deleteClosedTabStates();
        return null;
    }

    private void writeTabs(JsonTabWriter writer, List snapshots, boolean isPrivate) throws IOException {
        writer.beginArray();
        for (Object snapshot : snapshots) {
            tabManager.writeTabJson(writer, (TabSnapshot) snapshot, isPrivate);
        }
        writer.endArray();
    }

    private static void writeFolders(JsonTabWriter writer, List folders) throws IOException {
        writer.beginArray();
        for (Object item : folders) {
            ItemGroup folder = (ItemGroup) item;
            writer.beginObject();
            writer.name("id");
            writer.writeString(folder.id);
            writer.name("title");
            writer.writeString(folder.name);
            writer.name("parentId");
            writer.writeString(folder.parentId);
            writer.endObject();
        }
        writer.endArray();
    }

    /** Written as {"keys": [...], "cursor": n}, the form HistoryReader reads back. */
    private static void writeHistory(JsonTabWriter writer, HistoryRef history) throws IOException {
        // A missing history is written as JSON null rather than as an empty object.
        if (history == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("keys");
        writer.beginArray();
        for (Object key : history.urls) {
            writer.writeString((String) key);
        }
        writer.endArray();
        writer.name("cursor");
        writer.writeLong(history.index);
        writer.endObject();
    }

    /** A state file written after this save started may belong to a tab opened since, so it stays. */
    private void deleteClosedTabStates() {
        File[] files = new File(tabManager.application.getNoBackupFilesDir(), "tab_states").listFiles();
        // listFiles gives null when tab_states is missing or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Both conditions must hold; a delete that fails is ignored and is tried again on the
            // next save.
            if (!liveUids.contains(file.getName()) && file.lastModified() < startedAt) {
                file.delete();
            }
        }
    }
}
