/*
 * A mutable holder that RuleReader fills as it reads; ruleCount counts the rule lines written, and
 * title falls back to the list's URL.
 */
package com.jp.adblock.obfuscated;

/**
 * What RuleReader found in one filter list: how many rules it wrote, and the list's header
 * metadata. expires is in hours, or null when the list names no expiry.
 */
public final class RuleParseResult {
    public int ruleCount;
    public String title;
    public Long expires;
    public String homepage;
    public String license;
    public String version;
}
