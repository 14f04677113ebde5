/*
 * Names each reason a custom proxy setup fails its checks.
 */
package com.jp.adblock.obfuscated;

/**
 * Why custom proxy settings can't be applied, in the order ProxySettings.validate checks them.
 */
public enum ProxyValidationError {
    NO_HOST,
    BAD_HOST,
    BAD_PORT,
    NO_SITES,
    BAD_SITE
}
