/*
 * Node matcher that checks a chain of matchers against an element and its ancestors: the last
 * matcher tests the node itself, and each earlier one tests the next parent up. The constructor
 * builds the matcher list and its accumulated cost, and reset clears the inherited memo before
 * resetting each chained matcher.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class ChainedMatcher extends StructuralMatcher {
    public final ArrayList matchers;
    public int cost;

    public ChainedMatcher(NodeMatcher nodeMatcher) {
        super(nodeMatcher);
        ArrayList arrayList = new ArrayList();
        this.matchers = arrayList;
        // Cost starts at 2 for the chaining itself and then adds the first matcher's cost, so a
        // matcher of cost 3 gives 5.
        this.cost = 2;
        arrayList.add(nodeMatcher);
        this.cost = nodeMatcher.getCost() + this.cost;
    }

    @Override
    public final int getCost() {
        return this.cost;
    }

    @Override
    public final void reset() {
        memo.remove();
        ArrayList list = this.matchers;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object matcher = list.get(i);
            i++;
            ((NodeMatcher) matcher).reset();
        }
    }

    @Override
    public final boolean evaluate(ElementNode root, Token2 token2, ElementNode context) {
        boolean matchRoot = this.matchRoot;
        if (!matchRoot && token2 == root) {
            return false;
        }
        // Walk up the parents, matching the chain from the last matcher to the first
        for (int size = this.matchers.size() - 1; size >= 0; size--) {
            if (token2 == null) {
                return false;
            }
            NodeMatcher matcher = (NodeMatcher) this.matchers.get(size);
            // Leaf nodes use the context-aware check when a context is supplied; every other case
            // uses plain matches.
            if (context != null && token2 instanceof LeafNode) {
                if (!matcher.matchesWithContext(root, token2, context)) {
                    return false;
                }
            } else if (!matcher.matches(root, token2, context)) {
                return false;
            }
            // The walk steps up to the parent only while earlier matchers remain, so it never
            // climbs past the node the first matcher tests. Unless matchRoot is set, reaching root
            // with a context present fails the whole chain.
            if (size > 0) {
                if (context != null && !matchRoot && token2 == root) {
                    return false;
                }
                token2 = token2.parent();
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return Strings.join(" > ", this.matchers);
    }
}
