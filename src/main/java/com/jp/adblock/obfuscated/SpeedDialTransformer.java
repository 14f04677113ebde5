/*
 * Maps each speed dial entity to its model, in order, through the converter returned by
 * Database.speedDials(), so the grid receives models and not raw entities.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.reactive.DataTransformer;

/**
 * Turns the result of the speed dial query (stored entities, by position) into the speed dials
 * the home page shows. Runs on the subscription's thread, off the main thread. The kind is 0 at
 * every use.
 */
public final class SpeedDialTransformer implements DataTransformer<List, List> {
    public final byte kind;

    public SpeedDialTransformer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final List transform(List entities) {
        HistoryDatabase speedDials = Database.speedDials();
        // Sized to the entity count; an empty query result gives an empty list, and the entities
        // keep their order.
        ArrayList dials = new ArrayList(entities.size());
        for (Object entity : entities) {
            dials.add(speedDials.toModel(entity));
        }
        return dials;
    }
}
