/*
 * Keeps a process-wide list of lower-cased host names, newest first, capped at 3000 entries.
 * addHost expands a URL or host into its domain and parent domains. addHosts then moves those
 * names to the front, dropping older copies so a name added through it appears once.
 * findRecentHost returns the first stored host that starts with a given prefix.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Most recently used host names, newest first.
 */
public final class RecentHosts {

    public static final RecentHosts INSTANCE = new RecentHosts();
    public static final ArrayList recentHosts = new ArrayList();

    /** Records the host's domain and each of its parent domains that still contain a dot. */
    public static final synchronized void addHost(String str) {
        if (str != null) {
            String domainName = UrlUtils.getDomainName(str);
            HashSet hashSet = new HashSet();

            if (!TextUtils.isEmpty(domainName)) {
                hashSet.add(domainName);

                while (true) {
                    // An IP address is recorded whole: its tail parts ("0.0.1") are no parent domains.
                    if (CommonUtils.isIpAddress(domainName)) {
                        break;
                    }
                    // Finds the first dot in what is left of the domain.
                    int i = StringUtils.indexOf(domainName, ".", 0, false, 6);
                    if (i < 0) {
                        break;
                    }

                    // Drops the leftmost label: "a.b.example.com" yields "b.example.com", then
                    // "example.com", then "com"; "com" has no dot, so it is not added, and the
                    // next pass finds no dot and stops.
                    domainName = domainName.substring(i + 1);

                    if (StringUtils.contains(domainName, ".", false)) {
                        hashSet.add(domainName);
                    }
                }
            }

            // Strips null and empty entries before the set reaches addHosts.
            hashSet.remove(null);
            hashSet.remove("");
            RecentHosts.INSTANCE.addHosts(hashSet);
        }
    }

    /** Returns the first recent host starting with the given prefix, or "". */
    public static final synchronized String findRecentHost(String str) {
        // Empty input, or input containing a space, returns "" without scanning.
        if (str.length() != 0 && !StringUtils.contains(str, " ", false)) {
            // Lower-cased so it matches the stored hosts, which addHosts also lower-cases.
            String prefix = str.toLowerCase(Locale.ROOT);
            prefix.getClass();

            Iterator iterator = recentHosts.iterator();

            while (iterator.hasNext()) {
                String host = (String) iterator.next();
                // Because the list is newest first, the most recently added match wins.
                if (StringUtils.startsWith(host, prefix, false)) {
                    return host;
                }
            }

            return "";
        }

        return "";
    }

    public final synchronized void addHosts(HashSet hashSet) {
        if (hashSet.isEmpty()) {
            return;
        }

        // Lower-casing can merge entries; for example, "Example.com" and "example.com" become one.
        HashSet hashSet2 = new HashSet();

        for (String host : (HashSet<String>) hashSet) {
            if (host != null && host.length() != 0) {
                String lowerCase = host.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                hashSet2.add(lowerCase);
            }
        }

        ArrayList hosts = recentHosts;
        // Removing before inserting at index 0 moves repeated hosts to the front instead of
        // duplicating them. Within one batch, the order follows HashSet iteration and is
        // unspecified.
        hosts.removeAll(hashSet2);
        hosts.addAll(0, hashSet2);
        // Cuts everything past index 3000, dropping the oldest hosts.
        if (hosts.size() - 3000 > 0) {
            hosts.subList(3000, hosts.size()).clear();
        }
    }
}
