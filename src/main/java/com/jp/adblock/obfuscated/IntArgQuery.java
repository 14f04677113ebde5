/*
 * Function run against a database handle that ignores that handle and calls the DownloadDao it
 * holds, using the stored int as a group or an id.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * A download query by one int, run by DbHelper: kind 1 lists the downloads of a group, kind 2
 * reads the download with that id (null when there is none).
 */
public final class IntArgQuery implements Function1 {
    public final int value;
    public final DownloadDao dao;
    public final byte kind;

    public IntArgQuery(int value, DownloadDao dao, byte kind) {
        this.value = value;
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object database) {
        // Any kind other than 1 falls through to the lookup by id.
        if (this.kind == 1) {
            return this.dao.getByGroup(this.value);
        }
        return this.dao.get(this.value);
    }
}
