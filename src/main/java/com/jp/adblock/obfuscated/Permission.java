package com.jp.adblock.obfuscated;

/** A page of the site settings screen: the settings of one site, or the sites of one permission. */
public interface Permission {
}
