/*
 * Holds an owner reference plus two volatile slots, so a write to either slot is visible to other
 * threads.
 */
package com.jp.adblock.obfuscated;

public final class LazyHolder {
    public volatile AnimationHandle cache;
    public final EmojiHelper owner;
    public volatile RequestBuilder lazyValue;

    public LazyHolder(EmojiHelper owner) {
        this.owner = owner;
    }
}
