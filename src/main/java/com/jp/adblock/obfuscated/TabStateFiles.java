/*
 * Stores and loads one byte array per key in a fixed folder, and removes single files or
 * everything in that folder. Every call that takes a context also records the folder in a static
 * field, and delete relies on that field because it has no context; a delete before any such call
 * does nothing.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The per-tab files that hold the web view state of normal tabs, one file named by the tab's
 * uid in the "tab_states" folder of the app's files that are not backed up.
 */
public final class TabStateFiles {
    /** The folder, known once any file was read or written; used to delete without a context. */
    static volatile File folder;

    private TabStateFiles() {
    }

    static File folder(Context context) {
        File dir = new File(context.getApplicationContext().getNoBackupFilesDir(), "tab_states");
        folder = dir;
        return dir;
    }

    /** Keys are tab uids; anything that could leave the folder is refused. */
    static boolean isValidKey(String key) {
        // For example "../x" is refused for its slash and ".hidden" for its leading dot, so a key
        // always names a plain file directly in the folder.
        return key != null && !key.isEmpty() && key.indexOf('/') < 0 && !key.startsWith(".");
    }

    public static boolean write(Context context, String key, byte[] state) {
        if (!isValidKey(key) || state == null) {
            return false;
        }
        File dir = folder(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, key);
        // The bytes go to a temp file first and are renamed onto the target only after a full
        // write, so a read never sees a half-written state; a failed write deletes the temp file
        // and leaves the old state as it was.
        File temp = new File(dir, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(state);
        } catch (IOException e) {
            Log.w("TabStateFiles", "Could not write the state of tab " + key, e);
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }

    public static byte[] read(Context context, String key) {
        if (!isValidKey(key)) {
            return null;
        }
        File file = new File(folder(context), key);
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized from the file's length and filled in a loop, since one read may
        // return fewer bytes; an end of stream before the buffer is full gives null.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int n = in.read(data, offset, data.length - offset);
                if (n < 0) {
                    return null;
                }
                offset += n;
            }
            return data;
        } catch (IOException e) {
            Log.w("TabStateFiles", "Could not read the state of tab " + key, e);
            return null;
        }
    }

    /** Deletes every tab state file, e.g. once all tabs were closed at exit. */
    public static void deleteAll(Context context) {
        File[] files = folder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean delete(String key) {
        // This returns false without touching the disk until some call that takes a context has
        // set the folder.
        File dir = folder;
        return dir != null && isValidKey(key) && new File(dir, key).delete();
    }
}
