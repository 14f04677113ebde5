/*
 * Writes a client-info value into an encoder context as two named fields: a fixed client type of
 * ANDROID_FIREBASE and the value's androidClientInfo.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class ClientInfoEncoder implements ExtendedListener {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.withName("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO_KEY = FieldDescriptor.withName("androidClientInfo");

    @Override
    public final void encode(Object value, Object output) throws IOException {
        BaseAction2 baseAction2 = (BaseAction2) value;
        EncoderContext encoderContext = (EncoderContext) output;
        ((ClientInfoValue) baseAction2).getClass();
        encoderContext.add(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        encoderContext.add(ANDROID_CLIENT_INFO_KEY, ((ClientInfoValue) baseAction2).androidClientInfo);
    }
}
