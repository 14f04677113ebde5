/*
 * An immutable request whose only logic is the default identifier. The other fields are stored as
 * given, and certificates is a raw List held by reference.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A request for a downloadable font: the font provider's authority and package, the query naming
 * the font, and the provider's accepted signing certificates (one list of encoded certificates per
 * signing set). certificatesRes names a resource with the certificates instead, when given;
 * identifier names the request and is built from the other parts when null.
 */
public final class FontRequestSpec {
    public final String authority;
    public final String packageName;
    public final String query;
    public final List certificates;
    public final Integer certificatesRes;
    public final String identifier;

    public FontRequestSpec(String authority, String packageName, String query, List certificates,
            Integer certificatesRes, String identifier) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
        this.certificatesRes = certificatesRes;
        // A null identifier joins three parts with hyphens: authority auth, package pkg and query
        // q give auth-pkg-q. A null part appears as the text null.
        this.identifier = identifier != null ? identifier : authority + "-" + packageName + "-" + query;
    }
}
