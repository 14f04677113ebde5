/*
 * Placeholder adapter for types that refer to themselves. Once delegate is set, read, write and
 * createCopy forward to it. Until then each reports an error through Preconditions.reportError,
 * and read and createCopy return null.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.net.UnknownHostException;

public class CyclicTypeAdapter extends CopyableShape {
    /**
     * Null until the real adapter is assigned; every method checks it before use.
     */
    public ValueAdapter delegate = null;

    @Override
    public final Object read(JsonReader jsonReader) throws JsonReadException, UnknownHostException {
        ValueAdapter adapter = this.delegate;
        if (adapter == null) {
            Preconditions.reportError("Adapter for type with cyclic dependency has been used before dependency has been resolved");
            return null;
        }
        return adapter.read(jsonReader);
    }

    @Override
    public final void write(JsonTabWriter jsonTabWriter, Object obj) throws IOException {
        ValueAdapter adapter = this.delegate;
        if (adapter == null) {
            Preconditions.reportError("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        } else {
            adapter.write(jsonTabWriter, obj);
        }
    }

    @Override
    public final ValueAdapter createCopy() {
        ValueAdapter adapter = this.delegate;
        if (adapter == null) {
            Preconditions.reportError("Adapter for type with cyclic dependency has been used before dependency has been resolved");
            return null;
        }
        // Returns the delegate itself rather than a copy of this placeholder.
        return adapter;
    }
}
