/*
 * Abstract node matcher whose matchType picks the rule: type 0 defers to the subclass's
 * matchesPair, and every other type checks the node's name with NameRules.isValid; type 1 also
 * makes acceptsNodes return true.
 */
package com.jp.adblock.obfuscated;

public abstract class TypeMatcher extends NodeMatcher {
    public final byte matchType;

    public TypeMatcher(byte matchType) {
        this.matchType = matchType;
    }

    public abstract boolean matchesPair(ElementNode root, NamedNode node);

    @Override
    public final boolean matchesElements(ElementNode root, ElementNode node) {
        switch (this.matchType) {
            case 0: {
                return this.matchesPair(root, node);
            }
        }
        return this.isValidName(node);
    }

    @Override
    public final boolean matchesOther(ElementNode root, MatchTarget other) {
        switch (this.matchType) {
            case 0: {
                // Under type 0, targets that are not QualifiedTarget are rejected outright instead
                // of falling back to the name check.
                return other instanceof QualifiedTarget && this.matchesPair(root, other);
            }
        }
        return this.isValidName(other);
    }

    @Override
    public final boolean acceptsNodes() {
        switch (this.matchType) {
            case 1: {
                return true;
            }
        }
        return super.acceptsNodes();
    }

    public boolean isValidName(NamedNode node) {
        return NameRules.isValid(node.getName());
    }
}
