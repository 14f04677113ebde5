/*
 * Value object for a site string, compared and hashed by that string alone, so two SiteKey objects
 * with equal strings act as the same key.
 */
package com.jp.adblock.obfuscated;

public final class SiteKey implements SiteKeyInterface {
    public final String site;

    public SiteKey(String site) {
        // Throws NullPointerException for a null site, which keeps equals and hashCode free of
        // null checks.
        site.getClass();
        this.site = site;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SiteKey)) {
            return false;
        }
        SiteKey site = (SiteKey) obj;
        if (!ObjectUtils.equal(this.site, site.site)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.site.hashCode();
    }

    public final String toString() {
        // Builds the text from the prefix "Site(site=", the site and ")".
        return StringBuilderUtils.format("Site(site=", this.site, ")");
    }
}
