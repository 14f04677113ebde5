/*
 * Function object DbHelper runs against its database; it ignores the database argument and only
 * asks the dao for the given url's stored download.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/** Reads the first stored download of a url, run by DbHelper; null when there is none. */
public final class DownloadUrlQuery implements Function1 {
    public final String url;
    public final DownloadDao dao;

    public DownloadUrlQuery(String url, DownloadDao dao) {
        this.url = url;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object database) {
        return dao.getByUrl(url);
    }
}
