/*
 * Maps DownloadItem objects to rows of the downloads table and back. Writes go through toValues,
 * which turns enums into their value codes and maps into JSON text. Reads go through query, which
 * runs a raw select with bound arguments and turns each row into an item with fromCursor. The
 * batch methods wrap their writes in one transaction, so a failure partway through leaves the
 * table as it was.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the downloads table of a DownloadDatabase. Every value goes in as a bound
 * argument; enums are stored as their value codes, headers and extras as JSON objects.
 */
public final class DownloadDao {
    /**
     * Every read starts from this select of all columns, and each method appends its own WHERE and
     * ORDER BY clauses.
     */
    private static final String SELECT = "SELECT * FROM " + DownloadDatabase.TABLE;

    public final DownloadDatabase db;

    public DownloadDao(DownloadDatabase db) {
        this.db = db;
    }

    /** Inserts the download; returns its row id, or -1 when a row with its id or file exists. */
    public final long insert(DownloadItem item) {
        // Unlike insertAll, an existing row is left as it is rather than replaced.
        return db.getWritableDatabase().insertWithOnConflict(DownloadDatabase.TABLE, null, toValues(item), SQLiteDatabase.CONFLICT_IGNORE);
    }

    public final void insertAll(List items) {
        SQLiteDatabase database = db.getWritableDatabase();
        database.beginTransaction();
        try {
            for (Object item : items) {
                // CONFLICT_REPLACE deletes any row that clashes on a key and writes this one, so a
                // batch can overwrite stored downloads.
                database.insertWithOnConflict(DownloadDatabase.TABLE, null, toValues((DownloadItem) item), SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Reached only after every insert succeeds; an exception skips it, and endTransaction
            // in finally then rolls all the inserts back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void update(DownloadItem item) {
        // Matches on _id only, and toValues rewrites _id with the same value; an id with no row
        // changes nothing.
        db.getWritableDatabase().update(DownloadDatabase.TABLE, toValues(item), "_id = ?", new String[]{String.valueOf(item.id)});
    }

    public final void updateAll(List items) {
        SQLiteDatabase database = db.getWritableDatabase();
        database.beginTransaction();
        try {
            for (Object item : items) {
                update((DownloadItem) item);
            }
            // As in insertAll, a failing update undoes the updates before it.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void delete(DownloadItem item) {
        // Deletes by id only; the item's other fields are not compared.
        db.getWritableDatabase().delete(DownloadDatabase.TABLE, "_id = ?", new String[]{String.valueOf(item.id)});
    }

    public final List getAll() {
        // Passes an empty argument array because the statement has no placeholders.
        return query(SELECT, new String[0]);
    }

    public final DownloadItem get(int id) {
        List items = query(SELECT + " WHERE _id = ?", new String[]{String.valueOf(id)});
        // Returns null when no row has the id.
        return items.isEmpty() ? null : (DownloadItem) items.get(0);
    }

    public final DownloadItem getByUrl(String url) {
        // LIMIT 1 keeps one row when several share the url; with no ORDER BY, which row is not
        // fixed.
        List items = query(SELECT + " WHERE _url = ? LIMIT 1", new String[]{url});
        return items.isEmpty() ? null : (DownloadItem) items.get(0);
    }

    /** The downloads of a group. */
    public final List getByGroup(int group) {
        return query(SELECT + " WHERE _group = ?", new String[]{String.valueOf(group)});
    }

    public final List getByIds(List ids) {
        // Runs one query per id, in the given order; ids with no row are left out, so the result
        // can be shorter than ids.
        ArrayList result = new ArrayList();
        for (Object id : ids) {
            DownloadItem item = get(((Number) id).intValue());
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /** The queued downloads, highest priority first, then oldest or newest first by order. */
    public final List getPendingDownloads(SortOrder order) {
        // direction can only be DESC or ASC, so it is joined into the SQL text, while the status
        // stays a bound argument.
        String direction = order == SortOrder.DESC ? "DESC" : "ASC";
        // Example: of two queued rows with priority 2 and 1, the priority 2 row comes first in
        // either order; order only sorts rows of equal priority by _created.
        return query(SELECT + " WHERE _status = ? ORDER BY _priority DESC, _created " + direction,
                new String[]{String.valueOf(DownloadStatus.QUEUED.value)});
    }

    private List query(String sql, String[] args) {
        ArrayList result = new ArrayList();
        Cursor cursor = db.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        } finally {
            // Closed in finally, so a failure inside fromCursor does not leave the cursor open.
            cursor.close();
        }
        return result;
    }

    private static ContentValues toValues(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.id);
        values.put("_namespace", item.namespace);
        values.put("_url", item.url);
        values.put("_file", item.file);
        values.put("_group", item.group);
        values.put("_priority", item.priority.value);
        // The headers are written as JSON object text, which jsonToMap reads back into a map.
        values.put("_headers", new JSONObject(item.headers).toString());
        values.put("_written_bytes", item.writtenBytes);
        values.put("_total_bytes", item.totalBytes);
        values.put("_status", item.status.value);
        values.put("_error", item.error.value);
        values.put("_network_type", item.networkType.value);
        values.put("_created", item.created);
        values.put("_tag", item.tag);
        values.put("_enqueue_action", item.enqueueAction.value);
        values.put("_identifier", item.identifier);
        // The boolean is stored as 1 or 0, and fromCursor reads any non-zero value as true.
        values.put("_download_on_enqueue", item.downloadOnEnqueue ? 1 : 0);
        values.put("_extras", new JSONObject(item.extras.values).toString());
        values.put("_auto_retry_max_attempts", item.autoRetryMaxAttempts);
        values.put("_auto_retry_attempts", item.autoRetryAttempts);
        return values;
    }

    private static DownloadItem fromCursor(Cursor cursor) {
        DownloadItem item = new DownloadItem();
        item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        item.setNamespace(cursor.getString(cursor.getColumnIndexOrThrow("_namespace")));
        item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("_url")));
        item.setFile(cursor.getString(cursor.getColumnIndexOrThrow("_file")));
        item.group = cursor.getInt(cursor.getColumnIndexOrThrow("_group"));
        int priority = cursor.getInt(cursor.getColumnIndexOrThrow("_priority"));
        // A stored code that matches no Priority leaves the field as the new item had it; if two
        // values share a code, the last one wins.
        for (Priority value : Priority.values()) {
            if (value.value == priority) {
                item.priority = value;
            }
        }
        item.headers = jsonToMap(cursor.getString(cursor.getColumnIndexOrThrow("_headers")));
        item.writtenBytes = cursor.getLong(cursor.getColumnIndexOrThrow("_written_bytes"));
        item.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("_total_bytes"));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("_status"));
        // Status and, below, error use the same lookup: each enum's values are scanned for the
        // stored code.
        for (DownloadStatus value : DownloadStatus.values()) {
            if (value.value == status) {
                item.status = value;
            }
        }
        int error = cursor.getInt(cursor.getColumnIndexOrThrow("_error"));
        for (Result value : Result.values()) {
            if (value.value == error) {
                item.error = value;
            }
        }
        item.networkType = FetchNamespaceConfig.toNetworkType(cursor.getInt(cursor.getColumnIndexOrThrow("_network_type")));
        item.created = cursor.getLong(cursor.getColumnIndexOrThrow("_created"));
        int tag = cursor.getColumnIndexOrThrow("_tag");
        // A NULL _tag stays null instead of being read as a string.
        item.tag = cursor.isNull(tag) ? null : cursor.getString(tag);
        item.enqueueAction = DefaultSupplierFactory.enqueueActionFromValue(cursor.getInt(cursor.getColumnIndexOrThrow("_enqueue_action")));
        item.identifier = cursor.getLong(cursor.getColumnIndexOrThrow("_identifier"));
        item.downloadOnEnqueue = cursor.getInt(cursor.getColumnIndexOrThrow("_download_on_enqueue")) != 0;
        // Extras go through the same JSON-to-map step as the headers and are then wrapped in
        // DownloadExtras.
        item.extras = new DownloadExtras(jsonToMap(cursor.getString(cursor.getColumnIndexOrThrow("_extras"))));
        item.autoRetryMaxAttempts = cursor.getInt(cursor.getColumnIndexOrThrow("_auto_retry_max_attempts"));
        item.autoRetryAttempts = cursor.getInt(cursor.getColumnIndexOrThrow("_auto_retry_attempts"));
        return item;
    }

    private static Map jsonToMap(String text) {
        // LinkedHashMap keeps the entries in the order the JSON keys are iterated.
        LinkedHashMap map = new LinkedHashMap();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns a non-string JSON value into its text, so every map value is a
                // String.
                map.put(key, json.getString(key));
            }
        } catch (JSONException ignored) {
            // A malformed column reads as no entries.
        }
        return map;
    }
}
