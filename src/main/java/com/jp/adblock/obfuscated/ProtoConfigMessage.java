/*
 * Message class in the generated lite-message style with a bit field, an int count, a list of
 * items and a string name. A default instance is built and registered with BillingContext when the
 * class loads, and dispatch answers the base class's numbered requests.
 */
package com.jp.adblock.obfuscated;

public final class ProtoConfigMessage extends BillingContext {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int count_;
    private MessageInterface items_ = ArrayProtoList.EMPTY;
    private String name_ = "";

    static {
        ProtoConfigMessage protoConfigMessage = new ProtoConfigMessage();
        DEFAULT_INSTANCE = protoConfigMessage;
        BillingContext.registerDefaultInstance(ProtoConfigMessage.class, protoConfigMessage);
    }

    @Override // com.jp.adblock.obfuscated.BillingContext
    public final Object dispatch(int i) {
        // Codes are 1-based. Code 1 returns byte 1, 3 returns field info, 4 a new empty instance,
        // 5 a ForwardingBufferSource around the default instance, and 6 the default instance; any
        // other code throws a NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                Object[] objArr = {"", "", "", ""};
                ProtoConfigMessage protoConfigMessage = DEFAULT_INSTANCE;
                return new ProtoFieldInfo(protoConfigMessage, "", objArr);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ForwardingBufferSource(DEFAULT_INSTANCE);
            default:
                throw null;
        }
    }
}
