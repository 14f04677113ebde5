/*
 * Four values in a fixed order, from asking through to blocking.
 */
package com.jp.adblock.obfuscated;

/** What happens when a site asks for a permission: ask the user, allow, allow for this page only, or block. */
public enum PermissionDecision {
    ASK,
    ALLOWED,
    ALLOWED_ONCE,
    BLOCKED
}
