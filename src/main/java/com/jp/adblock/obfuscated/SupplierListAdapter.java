package com.jp.adblock.obfuscated;

public final class SupplierListAdapter extends ListAdapterBase {
    public SupplierListAdapter(byte b) {
        // Type 1 uses ReaderModeHelper; every other value uses DefaultSupplierFactory.
        super(b == 1 ? new ReaderModeHelper((byte) 29) : new DefaultSupplierFactory((byte) 29));
    }
}
