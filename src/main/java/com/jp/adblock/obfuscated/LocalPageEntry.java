/*
 * Immutable value holding what LocalPagesUtils.findPage learned about one local page; its four
 * fields are set once in the constructor. primaryUrl comes from the MHTML address cache, so it is
 * null for a plain HTML file or for a page whose head has not been read yet.
 */
package com.jp.adblock.obfuscated;

/**
 * A local page as a tab shows it: the web address it was saved from when the file names one
 * (primaryUrl, else null), the content URI it was opened from (fallbackUrl), its title, and
 * whether that URI is one of this app's own files (a page the app saved) rather than another
 * app's.
 */
public final class LocalPageEntry {
    public final String primaryUrl;
    public final String fallbackUrl;
    public final String title;
    public final boolean builtIn;

    public LocalPageEntry(String primaryUrl, String fallbackUrl, String title, boolean builtIn) {
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
        this.title = title;
        this.builtIn = builtIn;
    }
}
