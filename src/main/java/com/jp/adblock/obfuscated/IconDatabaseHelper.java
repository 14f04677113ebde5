/*
 * Stores icon references per page and per origin in SQLite, together with a table of icon hashes
 * and a table of recorded misses. findOriginIcon answers an icon by preferring the page's own row,
 * then a fixed origin row, then an icon the origin's pages agree on. pruneExcept deletes page,
 * origin and miss rows outside keep sets and an optional time window inside one transaction. Any
 * schema version change, up or down, drops every table and recreates it empty.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

public final class IconDatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 0;

    /**
     * Deletes rows not listed in keepPages or keepOrigins, limited to updated < updatedBefore
     * and/or updated >= updatedSince when those are given; the whole pass commits together or not
     * at all. E.g. updatedBefore 1000 with no updatedSince removes unkept pages and origins
     * updated before 1000 and misses recorded before 1000.
     */
    public final void pruneExcept(Set keepPages, Set keepOrigins, Long updatedBefore, Long updatedSince) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            String sinceClause = "";
            writableDatabase.execSQL("CREATE TEMP TABLE IF NOT EXISTS keep_pages (k TEXT PRIMARY KEY)");
            writableDatabase.execSQL("CREATE TEMP TABLE IF NOT EXISTS keep_origins (k TEXT PRIMARY KEY)");
            // The temp tables can survive from an earlier call on the same connection, so they are
            // emptied before being filled.
            writableDatabase.execSQL("DELETE FROM keep_pages");
            writableDatabase.execSQL("DELETE FROM keep_origins");
            Iterator it = keepPages.iterator();
            while (it.hasNext()) {
                String page = ((String) it.next());
                ContentValues contentValues = new ContentValues();
                contentValues.put("k", page);
                // Conflict mode 4 ignores a key already present instead of aborting the
                // transaction.
                writableDatabase.insertWithOnConflict("keep_pages", null, contentValues, 4);
            }
            Iterator it2 = keepOrigins.iterator();
            while (it2.hasNext()) {
                String origin = ((String) it2.next());
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("k", origin);
                writableDatabase.insertWithOnConflict("keep_origins", null, contentValues2, 4);
            }
            String beforeClause = updatedBefore != null ? " AND updated < " + updatedBefore : "";
            if (updatedSince != null) {
                sinceClause = " AND updated >= " + updatedSince;
            }
            writableDatabase.execSQL("DELETE FROM pages WHERE page NOT IN (SELECT k FROM keep_pages)" + beforeClause + sinceClause);
            writableDatabase.execSQL("DELETE FROM origins WHERE origin NOT IN (SELECT k FROM keep_origins)" + beforeClause + sinceClause);
            // Misses follow a single bound: when both bounds are given only updatedBefore applies,
            // and with neither every miss is removed.
            if (updatedBefore != null) {
                writableDatabase.execSQL("DELETE FROM misses WHERE at < " + updatedBefore);
            } else if (updatedSince != null) {
                writableDatabase.execSQL("DELETE FROM misses WHERE at >= " + updatedSince);
            } else {
                writableDatabase.execSQL("DELETE FROM misses");
            }
            // Empties the keep tables again so the key sets do not linger on the connection after
            // this pass.
            writableDatabase.execSQL("DELETE FROM keep_pages");
            writableDatabase.execSQL("DELETE FROM keep_origins");
            // Without this mark endTransaction rolls back, so an exception anywhere above undoes
            // every delete.
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Resolves an icon for page under origin: the page's own row wins, else an origin row of kind
     * 1, else the origin's pages are counted. With no pages the origin row's icon (or null) is
     * returned; if all pages share one icon it is used when there are at least 3 pages or z is
     * true, and otherwise only when it equals the origin icon; mixed icons give null. E.g. two
     * pages with icon a and origin icon a give a, while origin icon b gives null.
     */
    public final String findOriginIcon(String page, String origin, boolean z) throws IOException {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        IconRecord pageEntry = getPageEntry(page);
        if (pageEntry != null) {
            return pageEntry.icon;
        }
        Cursor cursor = readableDatabase.rawQuery("SELECT icon, kind FROM origins WHERE origin = ?", new String[]{origin});
        boolean isFixed = false;
        String originIcon = null;
        try {
            if (cursor.moveToFirst()) {
                // kind 1: the stored origin icon is used as is
                isFixed = cursor.getInt(1) == 1;
                originIcon = cursor.getString(0);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CommonUtils.closeFinally(cursor, th);
            }
        }
        cursor.close();
        if (isFixed) {
            return originIcon;
        }
        Cursor countCursor = readableDatabase.rawQuery("SELECT COUNT(*), COUNT(DISTINCT icon), MIN(icon) FROM pages WHERE origin = ?", new String[]{origin});
        String result = null;
        try {
            if (countCursor.moveToFirst()) {
                int pageCount = countCursor.getInt(0);
                int iconCount = countCursor.getInt(1);
                String sharedIcon = countCursor.getString(2);
                if (pageCount != 0) {
                    if (iconCount == 1) {
                        if (pageCount >= 3 || z) {
                            result = sharedIcon;
                        } else if (ObjectUtils.areEqual(sharedIcon, originIcon)) {
                            result = originIcon;
                        }
                    }
                } else {
                    result = originIcon;
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CommonUtils.closeFinally(countCursor, th);
            }
        }
        countCursor.close();
        return result;
    }

    /**
     * Returns the icon and update time stored for exactly this page, or null when there is no row.
     */
    public final IconRecord getPageEntry(String page) throws IOException {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT icon, updated FROM pages WHERE page = ?", new String[]{page});
        IconRecord entry;
        try {
            if (rawQuery.moveToFirst()) {
                String icon = rawQuery.getString(0);
                long updated = rawQuery.getLong(1);
                entry = new IconRecord(updated, icon);
            } else {
                entry = null;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CommonUtils.closeFinally(rawQuery, th);
            }
        }
        rawQuery.close();
        return entry;
    }

    /**
     * Drops the four tables if present and rebuilds the schema through onCreate, leaving an empty
     * database.
     */
    public final void dropAllTables(SQLiteDatabase db) {
        Iterator it = CollectionUtils3.listOf(new String[]{"icons", "pages", "origins", "misses"}).iterator();
        while (it.hasNext()) {
            String table = (String) it.next();
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE icons (hash TEXT PRIMARY KEY, created INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE pages (page TEXT PRIMARY KEY, origin TEXT NOT NULL, icon TEXT NOT NULL, updated INTEGER NOT NULL, source INTEGER NOT NULL)");
        // These indexes back lookups of pages by origin and by icon.
        db.execSQL("CREATE INDEX pages_origin ON pages(origin)");
        db.execSQL("CREATE INDEX pages_icon ON pages(icon)");
        db.execSQL("CREATE TABLE origins (origin TEXT PRIMARY KEY, icon TEXT NOT NULL, updated INTEGER NOT NULL, kind INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX origins_icon ON origins(icon)");
        db.execSQL("CREATE TABLE misses (page TEXT PRIMARY KEY, at INTEGER NOT NULL)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase db, int i, int i2) {
        dropAllTables(db);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int i, int i2) {
        dropAllTables(db);
    }

    public IconDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
