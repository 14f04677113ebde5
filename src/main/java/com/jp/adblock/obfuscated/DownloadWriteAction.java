/*
 * Bundles a dao, an item and an operation kind into one function for DbHelper, so delete, insert
 * and update share one class.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One write of a download record, run by DbHelper: kind 0 deletes it, 1 inserts it and gives the
 * new row id (-1 when the download is stored already), 2 updates it.
 */
public final class DownloadWriteAction implements Function1 {
    public final byte kind;
    public final DownloadDao dao;
    public final DownloadItem item;

    public DownloadWriteAction(DownloadDao dao, DownloadItem item, byte kind) {
        this.kind = kind;
        this.dao = dao;
        this.item = item;
    }

    @Override
    public final Object invoke(Object database) {
        // Any kind other than 0 or 1 falls to the update branch, so an unknown kind is never
        // rejected.
        switch (kind) {
            case 0:
                dao.delete(item);
                return Unit.INSTANCE;
            case 1:
                return dao.insert(item);
            default:
                dao.update(item);
                return Unit.INSTANCE;
        }
    }
}
