/*
 * Data source that always supplies a handle built from an empty map and does nothing on
 * activation, source change, start or stop; the constructor only passes its arguments to
 * DataSourceBase.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;

public final class EmptyDataSource
extends DataSourceBase {
    public EmptyDataSource(Object source, byte mode) {
        super(source, mode);
    }

    @Override
    public final DataHandle getData() {
        return BackupCrypto.fromMap(Collections.EMPTY_MAP);
    }

    @Override
    public final void setActive(boolean active) {
    }

    @Override
    public final void setSource(DataHandle dataHandle) {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
