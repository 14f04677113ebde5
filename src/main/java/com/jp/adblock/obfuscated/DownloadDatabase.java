/*
 * Keeps the downloader's records in one SQLite table, opened at schema version 1, with dao as the
 * single object the rest of the code reads and writes through. onCreate builds the table and its
 * two indexes, and onUpgrade only runs the same statements again.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloader's SQLite database: one "requests" table, a row per download, with the columns
 * DownloadCursorMapper reads. dao is its one data access object.
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "requests";
    public final DownloadDao dao;

    public DownloadDatabase(Context context, String name) {
        // A null cursor factory gives the platform's default cursors, and the constructor does not
        // open the file; that happens on first access.
        super(context, name, null, 1);
        this.dao = new DownloadDao(this);
    }

    public final DownloadDao downloadDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY NOT NULL,"
                + " _namespace TEXT NOT NULL, _url TEXT NOT NULL, _file TEXT NOT NULL,"
                + " _group INTEGER NOT NULL, _priority INTEGER NOT NULL, _headers TEXT NOT NULL,"
                + " _written_bytes INTEGER NOT NULL, _total_bytes INTEGER NOT NULL,"
                + " _status INTEGER NOT NULL, _error INTEGER NOT NULL, _network_type INTEGER NOT NULL,"
                + " _created INTEGER NOT NULL, _tag TEXT, _enqueue_action INTEGER NOT NULL,"
                + " _identifier INTEGER NOT NULL, _download_on_enqueue INTEGER NOT NULL,"
                + " _extras TEXT NOT NULL, _auto_retry_max_attempts INTEGER NOT NULL,"
                + " _auto_retry_attempts INTEGER NOT NULL)");
        // The unique index means two rows can never point at the same file, so an insert with a
        // _file already present fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_requests__file ON " + TABLE + " (_file)");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_requests__status ON " + TABLE + " (_status)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every statement uses IF NOT EXISTS, so an existing table and its rows are left as they
        // are.
        onCreate(db);
    }
}
