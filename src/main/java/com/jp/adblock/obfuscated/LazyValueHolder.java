/*
 * Produces its value by asking the given ItemClickListener on every getValue call, so nothing is
 * cached here. The parent is handed to BaseValueHolder.
 */
package com.jp.adblock.obfuscated;

public final class LazyValueHolder extends BaseValueHolder {
    public final ItemClickListener source;

    public LazyValueHolder(ItemClickListener itemClickListener, ValueHolderParent parent) {
        super(parent);
        this.source = itemClickListener;
    }

    @Override // com.jp.adblock.obfuscated.BaseValueHolder
    public final Object getValue() {
        return this.source.get();
    }
}
