/*
 * Plain constants; UNKNOWN keeps a failed billing answer apart from NOT_ACTIVE.
 */
package com.jp.adblock.obfuscated;

/**
 * What billing reports about the premium subscription: active and renewing, active but cancelled,
 * not active, or not known (billing could not answer).
 */
public enum SubscriptionState {
    ACTIVE,
    ACTIVE_CANCELLED,
    NOT_ACTIVE,
    UNKNOWN
}
