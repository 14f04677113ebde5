/*
 * Matches when any of its active child rules matches, in each of three matching modes; children
 * are tried in list order and the first match ends the loop.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class OrCompositeRule extends CompositeRule {
    @Override
    public final boolean matchesElements(ElementNode element, ElementNode root) {
        // Only the first activeCount entries of activeRules are checked; with a count of 0 the
        // result is false. The other two methods loop the same way.
        for (int i = 0; i < this.activeCount; i++) {
            if (((NodeMatcher) this.activeRules.get(i)).matchesElements(element, root)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean matchesOther(ElementNode element, MatchTarget other) {
        for (int i = 0; i < this.activeCount; i++) {
            if (((NodeMatcher) this.activeRules.get(i)).matchesOther(element, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean matchesInScope(ElementNode scope, ScopeNode parent, ElementNode element) {
        for (int i = 0; i < this.activeCount; i++) {
            if (((NodeMatcher) this.activeRules.get(i)).matchesInScope(scope, parent, element)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        // Joins all of rules, not only the active ones, separated by ", ".
        return Strings.join(", ", this.rules);
    }

    public OrCompositeRule(ArrayList list) {
        super(list);
    }

    public OrCompositeRule(List list) {
        super(list);
    }
}
