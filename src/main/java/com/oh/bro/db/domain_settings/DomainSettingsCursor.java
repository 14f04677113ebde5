/*
 * ObjectBox cursor that writes DomainSettings records. The Factory lets the store build one cursor
 * per transaction. put flattens the entity's two strings, int and boolean into a single native
 * collect call, then stores the returned id back on the entity.
 */
package com.oh.bro.db.domain_settings;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for working with {@link DomainSettings}. Implements put operations available
 * for the entity.
 */
public final class DomainSettingsCursor extends Cursor<DomainSettings> {
    /**
     * Property ids are read once from DomainSettingsInfo and reused on every put.
     */
    private static final DomainSettingsInfo.IdGetter idGetter = DomainSettingsInfo.idGetter;
    private static final int fullDomainNameId = DomainSettingsInfo.fullDomainName.id;
    private static final int zoomId = DomainSettingsInfo.zoom.id;
    private static final int rememberLoginId = DomainSettingsInfo.rememberLogin.id;
    private static final int cookieId = DomainSettingsInfo.cookie.id;

    static final class Factory implements io.objectbox.internal.CursorFactory<DomainSettings> {
        @Override
        public Cursor<DomainSettings> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DomainSettingsCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DomainSettingsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DomainSettingsInfo.entityInfo, boxStore);
    }

    @Override
    public final long getId(DomainSettings entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(DomainSettings entity) {
        String fullDomainName = entity.getFullDomainName();
        // A null string is passed with property id 0, so that property is left out of the write;
        // the cookie below is handled the same way.
        int __id1 = fullDomainName != null ? fullDomainNameId : 0;
        String cookie = entity.getCookie();
        int __id2 = cookie != null ? cookieId : 0;

        // 3 marks this call as both the first and the complete put for the entity
        long id = collect313311(this.cursor,
                entity.getId(), 3, __id1, fullDomainName, __id2, cookie, 0, null, 0, null,
                zoomId, entity.getZoom(),
                rememberLoginId, entity.isRememberLogin() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates this record instead of
        // adding another.
        entity.setId(id);
        return id;
    }
}
