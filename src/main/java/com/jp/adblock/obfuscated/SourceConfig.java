package com.jp.adblock.obfuscated;

/**
 * Configuration a source hands to ReaderModeHelper when it builds one of its type 21 helpers; the
 * helper keeps only the type, so the config carries no members of its own.
 */
public final class SourceConfig {
}
