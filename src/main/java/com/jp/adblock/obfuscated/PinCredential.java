/*
 * The value of a stored PIN, built by parse from its colon-separated text. parse answers null
 * rather than throwing on any bad or unsupported text.
 */
package com.jp.adblock.obfuscated;

import java.util.Base64;

/**
 * The app lock PIN as it is stored: "version:length:iterations:salt:hash", salt and hash in
 * Base64, the hash being Preconditions2.deriveKey of the PIN. Only the PIN's length is kept in
 * the clear, so the pad knows when the entry is complete.
 */
public final class PinCredential {
    public final int length;
    public final int iterations;
    public final byte[] salt;
    public final byte[] hash;

    public PinCredential(int length, int iterations, byte[] salt, byte[] hash) {
        this.length = length;
        this.iterations = iterations;
        this.salt = salt;
        this.hash = hash;
    }

    /** The stored PIN, or null when none is set or the text is not a version 1 PIN. */
    public static PinCredential parse(String stored) {
        if (stored == null) {
            return null;
        }
        // Limit -1 keeps trailing empty fields, so every colon counts. For example, "1:6:9:x:y:"
        // gives six parts and is rejected, where the default split would drop the empty sixth part
        // and give five.
        String[] parts = stored.split(":", -1);
        if (parts.length != 5 || !parts[0].equals("1")) {
            return null;
        }
        try {
            int length = Integer.parseInt(parts[1]);
            int iterations = Integer.parseInt(parts[2]);
            Base64.Decoder decoder = Base64.getDecoder();
            byte[] salt = decoder.decode(parts[3]);
            byte[] hash = decoder.decode(parts[4]);
            // The ranges a stored PIN must meet: a length of 4 to 16, at least one iteration, and
            // a non-empty salt and hash after decoding.
            if (length < 4 || length > 16 || iterations <= 0 || salt.length == 0 || hash.length == 0) {
                return null;
            }
            return new PinCredential(length, iterations, salt, hash);
        } catch (IllegalArgumentException e) {
            // Also catches NumberFormatException.
            return null;
        }
    }
}
