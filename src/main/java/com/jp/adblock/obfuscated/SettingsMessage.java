/*
 * A message type with one int field and a presence bit. Its single default instance is registered
 * with BillingContext in a static block, and newBuilder builds from that instance.
 */
package com.jp.adblock.obfuscated;

public final class SettingsMessage extends BillingContext {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int value;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        BillingContext.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static WrappedSchema newBuilder() {
        return (WrappedSchema) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setValue(SettingsMessage settingsMessage, int number) {
        // The stored value is one less than the number passed in, so 3 stores 2. Bit 1 of
        // bitField0 marks the field as set.
        settingsMessage.value = number - 1;
        settingsMessage.bitField0 |= 1;
    }

    @Override // com.jp.adblock.obfuscated.BillingContext
    public final Object dynamicMethod(int methodToInvoke) {
        // Method numbers are shifted down by one, so 6 becomes 5 and returns the default instance,
        // while 4 becomes 3 and returns a new empty message.
        int method = methodToInvoke - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method == 2) {
            Object[] objArr = {"", "", EnumVerifiers.SETTING_VALUE};
            SettingsMessage settingsMessage = DEFAULT_INSTANCE;
            return new ProtoFieldInfo(settingsMessage, "", objArr);
        }
        if (method == 3) {
            return new SettingsMessage();
        }
        if (method != 4) {
            if (method == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return new WrappedSchema(DEFAULT_INSTANCE);
    }
}
