/*
 * Runs a prepared download query on the database handle passed to invoke and maps every result row
 * into a new DownloadItem, returning them as an ArrayList. The kind byte chooses what is bound to
 * the query's placeholders: kind 0 binds a list of numeric ids, and any other kind binds the
 * numeric values of DownloadStatus entries. Both paths look up the twenty column positions by name
 * and read each row into a fresh item. Integer codes and JSON text are decoded through helper
 * codecs, and the statement is closed in a finally block.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class DownloadCursorMapper implements Function1 {
    /**
     * Chooses the binding path in invoke: 0 is the id path, and every other value uses the status
     * path.
     */
    public final byte kind;
    /**
     * Arguments are bound in list order to the placeholders. The element type must match the kind,
     * Number for 0 and DownloadStatus otherwise, or the cast in invoke throws.
     */
    public final List query1;
    /**
     * SQL text handed to prepare; it must select every column that invoke reads by name.
     */
    public final String query2;

    public DownloadCursorMapper(String str, List list, DownloadDao userClass, byte kind) {
        this.kind = kind;
        this.query2 = str;
        this.query1 = list;
    }

    /**
     * The argument is the database handle, so this object can be passed wherever a Function1 over
     * that handle is expected. The returned list is empty when no row matches and is never null.
     */
    @Override 
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    SqlStatementParser db = (SqlStatementParser) obj;
                    // A null handle fails here with NullPointerException, before any statement is
                    // prepared.
                    db.getClass();
                    // prepare runs before the try block, so if it throws there is no statement to
                    // close and the failure goes straight to the outer catch.
                    Resource prepare = db.prepare(this.query2);
                    ArrayList arrayList;
                    try {
                        // Bind the ids as query arguments, starting at index 1
                        Iterator iterator = this.query1.iterator();
                        int i = 1;
                        while (iterator.hasNext()) {
                            // Each id is narrowed with intValue before binding, so a value outside
                            // the int range wraps to a different number.
                            prepare.bindLong(i, ((Number) iterator.next()).intValue());
                            i++;
                        }
                        // Positions are resolved once per call from the statement's result
                        // columns. The row loop then reads by index and does not depend on the
                        // column order in the SQL.
                        int columnIndexOrThrow = UiHelpers.getColumnIndexOrThrow(prepare, "_id");
                        int columnIndexOrThrow2 = UiHelpers.getColumnIndexOrThrow(prepare, "_namespace");
                        int columnIndexOrThrow3 = UiHelpers.getColumnIndexOrThrow(prepare, "_url");
                        int columnIndexOrThrow4 = UiHelpers.getColumnIndexOrThrow(prepare, "_file");
                        int columnIndexOrThrow5 = UiHelpers.getColumnIndexOrThrow(prepare, "_group");
                        int columnIndexOrThrow6 = UiHelpers.getColumnIndexOrThrow(prepare, "_priority");
                        int columnIndexOrThrow7 = UiHelpers.getColumnIndexOrThrow(prepare, "_headers");
                        int columnIndexOrThrow8 = UiHelpers.getColumnIndexOrThrow(prepare, "_written_bytes");
                        int columnIndexOrThrow9 = UiHelpers.getColumnIndexOrThrow(prepare, "_total_bytes");
                        int columnIndexOrThrow10 = UiHelpers.getColumnIndexOrThrow(prepare, "_status");
                        int columnIndexOrThrow11 = UiHelpers.getColumnIndexOrThrow(prepare, "_error");
                        int columnIndexOrThrow12 = UiHelpers.getColumnIndexOrThrow(prepare, "_network_type");
                        int columnIndexOrThrow13 = UiHelpers.getColumnIndexOrThrow(prepare, "_created");
                        int columnIndexOrThrow14 = UiHelpers.getColumnIndexOrThrow(prepare, "_tag");
                        int columnIndexOrThrow15 = UiHelpers.getColumnIndexOrThrow(prepare, "_enqueue_action");
                        int columnIndexOrThrow16 = UiHelpers.getColumnIndexOrThrow(prepare, "_identifier");
                        int columnIndexOrThrow17 = UiHelpers.getColumnIndexOrThrow(prepare, "_download_on_enqueue");
                        int columnIndexOrThrow18 = UiHelpers.getColumnIndexOrThrow(prepare, "_extras");
                        int columnIndexOrThrow19 = UiHelpers.getColumnIndexOrThrow(prepare, "_auto_retry_max_attempts");
                        int columnIndexOrThrow20 = UiHelpers.getColumnIndexOrThrow(prepare, "_auto_retry_attempts");
                        arrayList = new ArrayList();
                        // Each step moves to the next row, and the loop ends when step returns
                        // false. If the first step finds no row, the list stays empty.
                        while (prepare.step()) {
                            DownloadItem downloadInfo = new DownloadItem();
                            // Integer columns are read as long and narrowed to int for the id, the
                            // group, the attempt counts and the coded fields below.
                            downloadInfo.id = (int) prepare.getLong(columnIndexOrThrow);
                            downloadInfo.setNamespace(prepare.getText(columnIndexOrThrow2));
                            downloadInfo.setUrl(prepare.getText(columnIndexOrThrow3));
                            downloadInfo.setFile(prepare.getText(columnIndexOrThrow4));
                            downloadInfo.group = (int) prepare.getLong(columnIndexOrThrow5);
                            int i2 = (int) prepare.getLong(columnIndexOrThrow6);
                            // Priority, status, error and network type are stored as integer codes
                            // and turned into their types by the codec helpers.
                            downloadInfo.priority = Codec.priorityFromValue(i2);
                            // Headers and extras are stored as JSON text and parsed back, into a
                            // map and an extras wrapper, for every row.
                            downloadInfo.headers = ReaderModeHelper.jsonToLinkedMap(prepare.getText(columnIndexOrThrow7));
                            downloadInfo.writtenBytes = prepare.getLong(columnIndexOrThrow8);
                            downloadInfo.totalBytes = prepare.getLong(columnIndexOrThrow9);
                            int i3 = (int) prepare.getLong(columnIndexOrThrow10);
                            downloadInfo.status = Codec.statusFromValue(i3);
                            int i4 = (int) prepare.getLong(columnIndexOrThrow11);
                            downloadInfo.error = ReaderModeHelper.errorForCode(i4);
                            int i5 = (int) prepare.getLong(columnIndexOrThrow12);
                            downloadInfo.networkType = FetchNamespaceConfig.toNetworkType(i5);
                            downloadInfo.created = prepare.getLong(columnIndexOrThrow13);
                            // Tag is the only column checked for SQL NULL, so a NULL tag stays
                            // null on the item.
                            if (prepare.isNull(columnIndexOrThrow14)) {
                                downloadInfo.tag = null;
                            } else {
                                downloadInfo.tag = prepare.getText(columnIndexOrThrow14);
                            }
                            int i6 = (int) prepare.getLong(columnIndexOrThrow15);
                            downloadInfo.enqueueAction = DefaultSupplierFactory.enqueueActionFromValue(i6);
                            downloadInfo.identifier = prepare.getLong(columnIndexOrThrow16);
                            // Stored as an integer flag: 0 is false, and any other value is true.
                            downloadInfo.downloadOnEnqueue = ((int) prepare.getLong(columnIndexOrThrow17)) != 0;
                            downloadInfo.extras = ReaderModeHelper.jsonToWrapper(prepare.getText(columnIndexOrThrow18));
                            downloadInfo.autoRetryMaxAttempts = (int) prepare.getLong(columnIndexOrThrow19);
                            downloadInfo.autoRetryAttempts = (int) prepare.getLong(columnIndexOrThrow20);
                            arrayList.add(downloadInfo);
                        }
                    } finally {
                        // Closing in finally releases the statement even when binding or row
                        // mapping throws. The list is returned only after the close.
                        prepare.close();
                    }
                    return arrayList;
                }
                default: {
                    // Same row mapping as kind 0; only the bound values differ, so a column change
                    // has to be made in both branches.
                    SqlStatementParser db = (SqlStatementParser) obj;
                    db.getClass();
                    Resource prepare = db.prepare(this.query2);
                    ArrayList arrayList;
                    try {
                        // Bind the status values as query arguments, starting at index 1
                        Iterator iterator = this.query1.iterator();
                        int i = 1;
                        while (iterator.hasNext()) {
                            DownloadStatus status = (DownloadStatus) iterator.next();
                            // A null status in the list fails here with NullPointerException
                            // instead of being bound.
                            status.getClass();
                            prepare.bindLong(i, status.value);
                            i++;
                        }
                        int columnIndexOrThrow = UiHelpers.getColumnIndexOrThrow(prepare, "_id");
                        int columnIndexOrThrow2 = UiHelpers.getColumnIndexOrThrow(prepare, "_namespace");
                        int columnIndexOrThrow3 = UiHelpers.getColumnIndexOrThrow(prepare, "_url");
                        int columnIndexOrThrow4 = UiHelpers.getColumnIndexOrThrow(prepare, "_file");
                        int columnIndexOrThrow5 = UiHelpers.getColumnIndexOrThrow(prepare, "_group");
                        int columnIndexOrThrow6 = UiHelpers.getColumnIndexOrThrow(prepare, "_priority");
                        int columnIndexOrThrow7 = UiHelpers.getColumnIndexOrThrow(prepare, "_headers");
                        int columnIndexOrThrow8 = UiHelpers.getColumnIndexOrThrow(prepare, "_written_bytes");
                        int columnIndexOrThrow9 = UiHelpers.getColumnIndexOrThrow(prepare, "_total_bytes");
                        int columnIndexOrThrow10 = UiHelpers.getColumnIndexOrThrow(prepare, "_status");
                        int columnIndexOrThrow11 = UiHelpers.getColumnIndexOrThrow(prepare, "_error");
                        int columnIndexOrThrow12 = UiHelpers.getColumnIndexOrThrow(prepare, "_network_type");
                        int columnIndexOrThrow13 = UiHelpers.getColumnIndexOrThrow(prepare, "_created");
                        int columnIndexOrThrow14 = UiHelpers.getColumnIndexOrThrow(prepare, "_tag");
                        int columnIndexOrThrow15 = UiHelpers.getColumnIndexOrThrow(prepare, "_enqueue_action");
                        int columnIndexOrThrow16 = UiHelpers.getColumnIndexOrThrow(prepare, "_identifier");
                        int columnIndexOrThrow17 = UiHelpers.getColumnIndexOrThrow(prepare, "_download_on_enqueue");
                        int columnIndexOrThrow18 = UiHelpers.getColumnIndexOrThrow(prepare, "_extras");
                        int columnIndexOrThrow19 = UiHelpers.getColumnIndexOrThrow(prepare, "_auto_retry_max_attempts");
                        int columnIndexOrThrow20 = UiHelpers.getColumnIndexOrThrow(prepare, "_auto_retry_attempts");
                        arrayList = new ArrayList();
                        while (prepare.step()) {
                            DownloadItem downloadInfo = new DownloadItem();
                            downloadInfo.id = (int) prepare.getLong(columnIndexOrThrow);
                            downloadInfo.setNamespace(prepare.getText(columnIndexOrThrow2));
                            downloadInfo.setUrl(prepare.getText(columnIndexOrThrow3));
                            downloadInfo.setFile(prepare.getText(columnIndexOrThrow4));
                            downloadInfo.group = (int) prepare.getLong(columnIndexOrThrow5);
                            int i2 = (int) prepare.getLong(columnIndexOrThrow6);
                            downloadInfo.priority = Codec.priorityFromValue(i2);
                            downloadInfo.headers = ReaderModeHelper.jsonToLinkedMap(prepare.getText(columnIndexOrThrow7));
                            downloadInfo.writtenBytes = prepare.getLong(columnIndexOrThrow8);
                            downloadInfo.totalBytes = prepare.getLong(columnIndexOrThrow9);
                            int i3 = (int) prepare.getLong(columnIndexOrThrow10);
                            downloadInfo.status = Codec.statusFromValue(i3);
                            int i4 = (int) prepare.getLong(columnIndexOrThrow11);
                            downloadInfo.error = ReaderModeHelper.errorForCode(i4);
                            int i5 = (int) prepare.getLong(columnIndexOrThrow12);
                            downloadInfo.networkType = FetchNamespaceConfig.toNetworkType(i5);
                            downloadInfo.created = prepare.getLong(columnIndexOrThrow13);
                            if (prepare.isNull(columnIndexOrThrow14)) {
                                downloadInfo.tag = null;
                            } else {
                                downloadInfo.tag = prepare.getText(columnIndexOrThrow14);
                            }
                            int i6 = (int) prepare.getLong(columnIndexOrThrow15);
                            downloadInfo.enqueueAction = DefaultSupplierFactory.enqueueActionFromValue(i6);
                            downloadInfo.identifier = prepare.getLong(columnIndexOrThrow16);
                            downloadInfo.downloadOnEnqueue = ((int) prepare.getLong(columnIndexOrThrow17)) != 0;
                            downloadInfo.extras = ReaderModeHelper.jsonToWrapper(prepare.getText(columnIndexOrThrow18));
                            downloadInfo.autoRetryMaxAttempts = (int) prepare.getLong(columnIndexOrThrow19);
                            downloadInfo.autoRetryAttempts = (int) prepare.getLong(columnIndexOrThrow20);
                            arrayList.add(downloadInfo);
                        }
                    } finally {
                        prepare.close();
                    }
                    return arrayList;
                }
            }
        } catch (Throwable th) {
            // Every failure leaves invoke as the same throwable, checked or not, with no wrapping,
            // even though Function1.invoke declares no checked exceptions.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat the throwable as unchecked; at run time the
     * original object is thrown as is. The RuntimeException return type exists only so callers can
     * write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
