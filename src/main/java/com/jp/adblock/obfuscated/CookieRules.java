/*
 * Bundles the parsed cookie-popup config into one holder whose fields are assigned as passed. The
 * only logic is matchesHost, a suffix walk over the excepted domains, while the matcher, the
 * platform list and the version are read by their users directly.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import java.util.Set;

/**
 * The cookie-popup rules in use: the compact rule matcher (null when the downloaded config has
 * rules switched off), the consent-management platforms to leave alone, the domains excepted from
 * popup handling, and when the config was fetched.
 */
public final class CookieRules {
    public final RuleMatcher matcher;
    public final List disabledCmps;
    public final Set exemptDomains;
    // When the config was fetched, in milliseconds; compared with the bundled snapshot's time
    public final long version;

    public CookieRules(RuleMatcher matcher, List disabledCmps, Set exemptDomains, long version) {
        this.matcher = matcher;
        this.disabledCmps = disabledCmps;
        this.exemptDomains = exemptDomains;
        this.version = version;
    }

    /**
     * Whether the host or one of its parent domains is excepted, e.g. "www.example.com" when
     * "example.com" is listed.
     */
    public boolean matchesHost(String host) {
        // The host is lower-cased with ROOT so that the check behaves the same on every locale;
        // exemptDomains must hold lower-case entries for a match.
        String domain = host.toLowerCase(java.util.Locale.ROOT);
        while (true) {
            if (exemptDomains.contains(domain)) {
                return true;
            }
            // Cutting everything up to the first dot steps to the parent domain: a.example.com,
            // then example.com, then com, and false once no dot is left. The last label is checked
            // too.
            int dot = domain.indexOf('.');
            if (dot < 0) {
                return false;
            }
            domain = domain.substring(dot + 1);
        }
    }
}
