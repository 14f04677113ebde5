/*
 * A callback pair for a baseline profile install: one hook for when a compressed profile is found,
 * and one for the result code with optional Serializable data.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;

/**
 * Told how a baseline profile install went: a diagnostic when the profile found is compressed,
 * and the install's result code with any data or error that comes with it.
 */
public interface DiagnosticsListener {
    void logCompressedDiagnostic();

    void onResult(int code, Serializable data);
}
