/*
 * Pairs a result code with an intent that may be null; both fields are final, and toString prints
 * both, the intent through its own toString.
 */
package com.jp.adblock.obfuscated;

import android.content.Intent;

/** What a started activity handed back: its result code (-1 for OK) and its result intent. */
public final class ActivityResultData {
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCode + ", data=" + data + '}';
    }
}
