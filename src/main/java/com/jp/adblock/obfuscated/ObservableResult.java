/*
 * The default methods form a cycle, dispatchTo to subscribe to addListener and back to dispatchTo,
 * so any of the three names reaches whichever one an implementation overrides; an implementation
 * must override at least one, or the calls recurse without end.
 */
package com.jp.adblock.obfuscated;

/**
 * A worked-out list difference that can be played onto a list's update callback (inserts,
 * removals, moves and changes). Callers name the call dispatchTo, subscribe or addListener;
 * implementers write one of them and the others reach it.
 */
public interface ObservableResult {
    default void dispatchTo(Object updateCallback) {
        subscribe(updateCallback);
    }

    default void subscribe(Object updateCallback) {
        addListener(updateCallback);
    }

    default void addListener(Object updateCallback) {
        dispatchTo(updateCallback);
    }
}
