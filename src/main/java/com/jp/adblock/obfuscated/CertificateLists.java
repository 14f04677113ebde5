/*
 * clone is shallow, so the list holds a fresh array of the same Certificate objects. Later writes
 * to the session's array do not show through, and the wrapper refuses writes.
 */
package com.jp.adblock.obfuscated;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Certificate arrays from an SSL session as unmodifiable lists. */
public final class CertificateLists {
    private CertificateLists() {
    }

    /** The certificates as an unmodifiable copy; a null array gives an empty list. */
    public static List toList(Certificate[] certificates) {
        if (certificates == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(Arrays.asList(certificates.clone()));
    }
}
