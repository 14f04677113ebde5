package com.jp.adblock.obfuscated;

import java.io.Serializable;

public final class ItemRecord {

    public int state;
    public int depth;
    public Serializable payload;

    /**
     * Mode 3 holds 256 ItemRecord slots with state and depth at 0; any other mode holds 16 doubles
     * with both at -1.
     */
    public ItemRecord(byte mode) {
        switch (mode) {
            case 3 -> {
                payload = new ItemRecord[256];
                state = 0;
                depth = 0;
            }
            default -> {
                payload = new double[16];
                state = -1;
                depth = -1;
            }
        }
    }

    /**
     * A billing result of state as the response code and payload as the debug message; payload
     * must hold a String here, or the cast throws ClassCastException.
     */
    public final BillingResponseCode toRecord() {
        BillingResponseCode record = new BillingResponseCode();
        record.responseCode = state;
        record.debugMessage = (String) payload;
        return record;
    }

    public ItemRecord() {
    }
}
