/*
 * Adds nothing to AdapterBase; its constructor only forwards the config.
 */
package com.jp.adblock.obfuscated;

public final class CollectionAdapter extends AdapterBase {
    public CollectionAdapter(AdapterConfig config) {
        super(config);
    }
}
