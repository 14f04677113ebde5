/*
 * Three outcomes reported when media can't be loaded: too large, not media, or unavailable.
 */
package com.jp.adblock.obfuscated;

public enum MediaLoadError {
    TOO_LARGE,
    NOT_MEDIA,
    UNAVAILABLE
}
