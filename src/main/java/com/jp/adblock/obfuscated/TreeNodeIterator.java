/*
 * Walks a Token2 tree depth-first in pre-order and yields only nodes of the given class. It starts
 * with the root itself when that matches and never leaves the root's subtree. hasNext and next
 * both call advance, which finds the next match lazily and caches it in nextMatch until next
 * consumes it. remove detaches the current node, and the following advance resumes from the node
 * before it.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

public final class TreeNodeIterator implements Iterator {
    public final Class type;
    public Token2 nextMatch;
    public Token2 current;
    public Token2 previous;
    public Token2 root;
    public Token2 currentParent;

    public TreeNodeIterator(Token2 root, Class type) {
        this.type = type;
        // The root is the first candidate, so a matching root is returned before any of its
        // children.
        if (type.isInstance(root)) {
            this.nextMatch = (Token2) type.cast(root);
        }
        this.current = root;
        this.previous = root;
        this.root = root;
        this.currentParent = root.getParent();
    }

    // Depth-first search for the next node of the wanted type, unless one is already pending
    public final void advance() {
        if (this.nextMatch != null) {
            return;
        }
        // The current node was detached from its parent, so continue from the one before it
        if (this.currentParent != null && this.current.parent == null) {
            this.current = this.previous;
        }

        Token2 current = this.current;
        Token2 next = null;

        while (true) {
            if (current.childCount() > 0) {
                current = current.childAt(0);
            } else {
                // A root without children ends the walk at once.
                if (this.root == current) {
                    current = null;
                    break;
                }

                // Climbs to the nearest ancestor that has a next sibling; reaching the root or a
                // node without a parent ends the walk.
                while (current.nextSibling() == null) {
                    current = current.getParent();
                    if (current == null) {
                        this.nextMatch = next;
                        return;
                    }

                    if (this.root == current) {
                        this.nextMatch = next;
                        return;
                    }
                }

                current = current.nextSibling();
            }

            if (current == null) {
                break;
            }

            if (this.type.isInstance(current)) {
                next = (Token2) this.type.cast(current);
                break;
            }
        }

        this.nextMatch = next;
    }

    @Override
    public final Token2 next() {
        this.advance();
        Token2 match = this.nextMatch;
        if (match != null) {
            this.previous = this.current;
            this.current = match;
            // currentParent is recorded so advance can later notice that this node was detached.
            this.currentParent = match.getParent();
            this.nextMatch = null;
            return match;
        }
        Assertions2.reportNoSuchElement();
        return null;
    }

    @Override
    public final boolean hasNext() {
        this.advance();
        return this.nextMatch != null;
    }

    @Override
    public final void remove() {
        // Removes the node last returned by next.
        this.current.remove();
    }
}
