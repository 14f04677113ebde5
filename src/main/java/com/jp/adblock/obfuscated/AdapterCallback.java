/*
 * Gives the link adapter small one-argument functions, with kind choosing which one a given
 * instance computes. Kind 1 tests a weak reference from the favicon listener list, and any other
 * kind maps a position to the id of the link shown there.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function1;

/**
 * One-argument functions of the link adapter, by kind: 1 matches an entry of the favicon
 * listener list that is stale (its adapter was collected, or it is this adapter already);
 * 2 gives the id of the link shown at a position.
 */
public final class AdapterCallback implements Function1 {
    public final LinkAdapter adapter;
    public final byte kind;

    public AdapterCallback(LinkAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    /**
     * Forwards to invoke, so both entry points share one switch.
     */
    public final Object apply(Object value) {
        return invoke(value);
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 1: {
                // The entry holds a Reference; a cleared one, or one to this adapter, counts as a
                // match.
                Object listener = ((Reference) value).get();
                return Boolean.valueOf(listener == null || listener == this.adapter);
            }
            default: {
                // value is a position into adapter.items, and the item there must be a MyLink.
                int position = ((Number) value).intValue();
                return Long.valueOf(((MyLink) this.adapter.items.get(position)).getId());
            }
        }
    }
}
