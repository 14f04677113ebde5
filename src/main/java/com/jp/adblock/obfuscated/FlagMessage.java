/*
 * Registers a shared default instance and answers numbered dispatch requests: code 1 yields byte
 * 1, 3 a field-info record over the default, 4 a new instance, 5 a ForwardingBufferSource and 6
 * the default itself.
 */
package com.jp.adblock.obfuscated;

public final class FlagMessage extends BillingContext {
    private static final FlagMessage DEFAULT_INSTANCE = new FlagMessage();
    private int bits;
    private boolean enabled;
    private boolean active;

    static {
        BillingContext.registerDefault(FlagMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                return new ProtoFieldInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new FlagMessage();
            case 4:
                return new ForwardingBufferSource(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Code 2, codes 7 and up, and 0 or below throw NullPointerException through throw
                // null.
                throw null;
        }
    }
}
