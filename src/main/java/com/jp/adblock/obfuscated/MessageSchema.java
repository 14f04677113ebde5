/*
 * Contract for how one message type is built, compared, hashed, sized, validated, frozen and
 * parsed, with BillingContext as the message type in most signatures.
 */
package com.jp.adblock.obfuscated;

public interface MessageSchema {
    boolean isEquivalent(BillingContext first, BillingContext second);

    void copy(Object message, Object other);

    int getSerializedSize(BillingContext message);

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    int hashCodeOf(BillingContext message);

    BillingContext newInstance();

    /**
     * Parses the bytes of data between start and end into message and reports malformed input as
     * DecodeException.
     */
    void mergeFromBytes(Object message, byte[] data, int start, int end, final CacheEntry cacheEntry) throws DecodeException;

    void readFrom(Object message, final ParcelHolder parcelHolder) throws OutputOverflowException;
}
