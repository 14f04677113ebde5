package com.jp.adblock.obfuscated;

import java.io.IOException;

/**
 * Encodes a client info value as two fields. clientType is always ANDROID_FIREBASE, whatever the
 * value holds.
 */
public final class ClientInfoEncoder implements ExtendedListener {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final EncodedField CLIENT_TYPE_KEY = EncodedField.named("clientType");
    public static final EncodedField ANDROID_CLIENT_INFO_KEY = EncodedField.named("androidClientInfo");

    @Override
    public final void encode(Object value, Object output) throws IOException {
        BaseAction2 baseAction2 = (BaseAction2) value;
        EncoderContext encoderContext = (EncoderContext) output;
        ((ClientInfoValue) baseAction2).getClass();
        encoderContext.add(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        encoderContext.add(ANDROID_CLIENT_INFO_KEY, ((ClientInfoValue) baseAction2).androidClientInfo);
    }
}
