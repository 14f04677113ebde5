/*
 * Receives the transformed list of speed dials and replaces the grid's links with it through
 * LinkAdapter.setLinks.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the speed dial query's result (speed dials already mapped off the main thread by
 * SpeedDialTransformer) and shows it in the home page's speed dial grid. The kind is 0 at every
 * use.
 */
public final class SpeedDialResultHandler implements Function1 {
    public final LinkAdapter links;
    public final byte kind;

    public SpeedDialResultHandler(LinkAdapter links, byte kind) {
        this.links = links;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        // A fresh ArrayList is built from the result, so the adapter gets its own list rather than
        // the one the transformer returned.
        links.setLinks(new ArrayList((List) result));
        return Unit.INSTANCE;
    }
}
