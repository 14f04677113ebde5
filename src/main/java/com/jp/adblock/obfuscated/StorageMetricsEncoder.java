/*
 * Singleton encoder that writes an Array2's storageMetrics field through an EncoderContext under
 * one shared descriptor.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ExtendedListener {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldDescriptor STORAGE_METRICS_DESCRIPTOR;

    static {
        FieldAnnotationValue builder = new FieldAnnotationValue(1);
        HashMap map = new HashMap();
        map.put(FieldAnnotation.class, builder);
        // The descriptor is named storageMetrics and carries a FieldAnnotation entry built with 1;
        // copying the map before wrapping means later changes to map cannot reach it.
        STORAGE_METRICS_DESCRIPTOR = new FieldDescriptor("storageMetrics", Collections.unmodifiableMap(new HashMap(map)));
    }

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        Array2 array2 = (Array2) value;
        EncoderContext objectEncoder = (EncoderContext) encoder;
        objectEncoder.add(STORAGE_METRICS_DESCRIPTOR, array2.storageMetrics);
    }
}
