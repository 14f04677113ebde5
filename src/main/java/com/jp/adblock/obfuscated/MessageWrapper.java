/*
 * Message class with an optional header and a one-of payload. The payload field holds whichever
 * payload object was set last, and payloadCase records its kind: 2 primary, 3 secondary, 4
 * message, 5 billing message, 7 extended, 8 extra, 0 none. Static setters write straight into a
 * given instance, and the builder comes from the registered default instance. dispatch answers the
 * base class's numbered requests.
 */
package com.jp.adblock.obfuscated;

public final class MessageWrapper extends BillingContext {
    private static final MessageWrapper DEFAULT_INSTANCE;
    private int bitField0;
    private Object payload;
    private BillingEvent header;
    private FlagMessage footer;
    /**
     * Stays 0 until a payload setter runs.
     */
    private int payloadCase = 0;

    static {
        MessageWrapper billingWrapperMessage = new MessageWrapper();
        DEFAULT_INSTANCE = billingWrapperMessage;
        // Registered so the base class can look up the default instance by class.
        BillingContext.registerDefaultInstance(MessageWrapper.class, billingWrapperMessage);
    }

    public static void setExtraPayload(MessageWrapper billingWrapperMessage, ExtraPayload extraPayload) {
        billingWrapperMessage.payload = extraPayload;
        // All payload kinds share one field, so setting one replaces the others. For example,
        // setPrimaryPayload followed by setExtraPayload leaves payloadCase 8, and the primary
        // object is gone.
        billingWrapperMessage.payloadCase = 8;
    }

    public static void setMessagePayload(MessageWrapper billingWrapperMessage, ProtoMessageLite subscriptionDetails) {
        billingWrapperMessage.payload = subscriptionDetails;
        billingWrapperMessage.payloadCase = 4;
    }

    public static PurchaseHandler newBuilder() {
        return (PurchaseHandler) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPrimaryPayload(MessageWrapper billingWrapperMessage, PrimaryPayload primaryPayload) {
        billingWrapperMessage.payload = primaryPayload;
        billingWrapperMessage.payloadCase = 2;
    }

    public static void setSecondaryPayload(MessageWrapper billingWrapperMessage, SecondaryPayload secondaryPayload) {
        billingWrapperMessage.payload = secondaryPayload;
        billingWrapperMessage.payloadCase = 3;
    }

    public static void setExtendedPayload(MessageWrapper billingWrapperMessage, ExtendedPayload extendedPayload) {
        // Throws NullPointerException for a null payload before the message is changed.
        extendedPayload.getClass();
        billingWrapperMessage.payload = extendedPayload;
        billingWrapperMessage.payloadCase = 7;
    }

    public static void setBillingMessagePayload(MessageWrapper billingWrapperMessage, BillingMessage auxiliaryBillingMessage) {
        billingWrapperMessage.payload = auxiliaryBillingMessage;
        billingWrapperMessage.payloadCase = 5;
    }

    public static void setHeader(MessageWrapper billingWrapperMessage, BillingEvent billingEvent) {
        billingEvent.getClass();
        billingWrapperMessage.header = billingEvent;
        // Bit 1 of bitField0 marks the header as present; other bits are left as they were.
        billingWrapperMessage.bitField0 |= 1;
    }

    @Override
    public final Object dispatch(int baseMessage) {
        // Codes are shifted by one: 1 returns byte 1, 3 returns field info, 4 a new empty message,
        // 5 a new builder and 6 the default instance. Any other code, such as 2 or 7, reaches
        // throw null and throws NullPointerException.
        switch (baseMessage - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", PrimaryPayload.class, SecondaryPayload.class, ProtoMessageLite.class, BillingMessage.class, "", ExtendedPayload.class, ExtraPayload.class};
                MessageWrapper defaultInstance = DEFAULT_INSTANCE;
                return new ProtoFieldInfo(defaultInstance, "", objects);
            case 3:
                return new MessageWrapper();
            case 4:
                return new PurchaseHandler(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
