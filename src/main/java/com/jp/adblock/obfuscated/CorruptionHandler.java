/*
 * Database error handler that deletes the database files when SQLite reports corruption. It reuses
 * or replaces the DatabaseWrapper kept in the shared holder so that it wraps the reported
 * database, then logs the path. A closed database has only its main file deleted, while an open
 * one is closed first and then every attached database file is deleted.
 */
package com.jp.adblock.obfuscated;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final HistoryRef historyRef;
    public final TaggedHolder holder;

    public CorruptionHandler(HistoryRef historyRef, TaggedHolder holder) {
        this.historyRef = historyRef;
        this.holder = holder;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        int mode = OpenHelperImpl.mode;
        dbObj.getClass();
        DatabaseWrapper wrapper = (DatabaseWrapper) this.holder.delegate;
        // The holder's wrapper is replaced when it is missing or wraps a different SQLiteDatabase,
        // so later users of the holder get a wrapper for the corrupted database.
        if (wrapper == null || !wrapper.database.equals(dbObj)) {
            wrapper = new DatabaseWrapper(dbObj);
            this.holder.delegate = wrapper;
        }
        final SQLiteDatabase db = wrapper.database;
        historyRef.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db.getPath());
        if (!db.isOpen()) {
            String path = db.getPath();
            if (path != null) {
                HistoryRef.deleteDatabaseFile(path);
                return;
            }
        } else {
            Iterable attachedDbs = null;
            try {
                try {
                    // Attached databases must be listed before closing; if listing throws,
                    // attachedDbs stays null and finally deletes only the main path.
                    attachedDbs = db.getAttachedDbs();
                } catch (SQLiteException e) {
                }
                try {
                    // Keeps the IOException handler valid for close()
                    if (false) {
                        throw (IOException) null;
                    }
                    wrapper.close();
                } catch (IOException e2) {
                }
            } finally {
                // This finally block runs even if closing fails, so the files are deleted however
                // close ends.
                if (attachedDbs != null) {
                    for (Pair pair : (Iterable<Pair>) attachedDbs) {
                        Object second = pair.second;
                        second.getClass();
                        HistoryRef.deleteDatabaseFile((String) second);
                    }
                } else {
                    String path2 = db.getPath();
                    if (path2 != null) {
                        HistoryRef.deleteDatabaseFile(path2);
                    }
                }
            }
        }
    }
}
