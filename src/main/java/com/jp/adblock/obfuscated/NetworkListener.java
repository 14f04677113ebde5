/*
 * Serves as the connectivity callback of a FilterEngine. invoke takes a snapshot of the engine's
 * listener set under the engine's lock, then calls each listener with the connected value outside
 * that lock.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes a connectivity change on to every listener registered with a connectivity-watching
 * FilterEngine (its entries, each a callback taking the new connected state). The listeners are
 * copied first, so one may unregister itself while being told.
 */
public final class NetworkListener implements Function1 {
    public final FilterEngine engine;

    public NetworkListener(FilterEngine engine) {
        this.engine = engine;
    }

    @Override
    public Object invoke(Object connected) {
        ArrayList listeners;
        synchronized (engine) {
            listeners = new ArrayList((HashSet) engine.entries);
        }
        for (Object listener : listeners) {
            ((Function1) listener).invoke(connected);
        }
        return Unit.INSTANCE;
    }
}
