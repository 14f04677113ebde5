/*
 * Declares a domain store with single and bulk adds, a query lookup, clearing and a size count.
 */
package com.oh.bro.autocomplete_domains;

import java.util.List;
import java.util.Set;

public interface AutoCompleteDomainsProviderInterface {
    void add(String domain);
    void addAll(Set<String> domains);
    void addAll(List<String> domains);
    String getMatching(String query);
    void clear();
    int size();
}
