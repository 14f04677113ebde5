/*
 * The constants follow the flow's order, from no request to the system dialog.
 */
package com.jp.adblock.obfuscated;

/** Where the site permission flow stands: idle, showing the site prompt, or waiting on Android's permission dialog. */
public enum RequestStatus {
    IDLE,
    PROMPT,
    ANDROID
}
