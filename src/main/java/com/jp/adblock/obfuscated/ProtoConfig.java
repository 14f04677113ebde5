/*
 * Message type with a single string field that defaults to empty. Its shared default instance is
 * registered with BillingContext when the class loads. dynamicMethod answers the base class's
 * numbered requests with that default instance, a new instance, field info or a
 * ForwardingBufferSource.
 */
package com.jp.adblock.obfuscated;

public final class ProtoConfig extends BillingContext {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    private int bitField0;
    private String value_ = "";

    static {
        BillingContext.register(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    @Override // com.jp.adblock.obfuscated.BillingContext
    public final Object dynamicMethod(int i) {
        // Requests are 1-based: request 1 yields the byte 1, 3 the field info, 4 a fresh instance,
        // 5 the source wrapper and 6 the shared default instance.
        int i2 = i - 1;
        ProtoConfig protoConfig = DEFAULT_INSTANCE;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoFieldInfo(protoConfig, "", new Object[]{"", ""});
            case 3:
                return new ProtoConfig();
            case 4:
                return new ForwardingBufferSource(protoConfig);
            case 5:
                return protoConfig;
            default:
                throw null;
        }
    }
}
