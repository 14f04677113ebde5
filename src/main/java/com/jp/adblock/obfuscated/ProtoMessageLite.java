/*
 * An empty protobuf-lite style message with two int fields. It exposes one default instance, which
 * the static block creates and registers with the base class when the class loads.
 */
package com.jp.adblock.obfuscated;

public final class ProtoMessageLite extends BillingContext {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int bitFlags_;
    private int version_;

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.jp.adblock.obfuscated.BillingContext
    public final Object dispatchMethod(int i) {
        // Selectors are 1-based: 1 returns the initialized flag 1, 3 the field info, 4 a new
        // instance, 5 a ForwardingBufferSource over the default, and 6 the default itself. 2 or
        // any other value throws a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoFieldInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.DEFAULT_VERIFIER});
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new ForwardingBufferSource(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ProtoMessageLite protoMessageLite = new ProtoMessageLite();
        DEFAULT_INSTANCE = protoMessageLite;
        BillingContext.registerDefault(ProtoMessageLite.class, protoMessageLite);
    }
}
