/*
 * Thin static bridge to the platform's Encrypted Client Hello API in android.net.ssl. It parses
 * and serializes config lists, applies one to an SSL socket, and reads the retry config and public
 * hostname from a mismatch exception.
 */
package com.jp.adblock.obfuscated;

import android.net.ssl.EchConfigList;
import android.net.ssl.EchConfigMismatchException;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class EchUtils {
    public static EchConfigList retryConfigOf(EchConfigMismatchException ex) {
        return ex.getRetryConfigList();
    }

    public static EchConfigList parseConfigList(byte[] bytes) {
        return EchConfigList.fromBytes(bytes);
    }

    /**
     * The cast throws ClassCastException unless isMismatchException has returned true for the same
     * object.
     */
    public static EchConfigMismatchException asMismatchException(Object ex) {
        return (EchConfigMismatchException) ex;
    }

    public static String publicHostnameOf(EchConfigMismatchException ex) {
        return ex.getPublicHostname();
    }

    public static void applyEchConfig(SSLSocket sock, EchConfigList cfg) {
        SSLSockets.setEchConfigList(sock, cfg);
    }

    public static boolean isMismatchException(Object ex) {
        return ex instanceof EchConfigMismatchException;
    }

    public static byte[] serializeConfigList(EchConfigList cfg) {
        return cfg.toBytes();
    }
}
