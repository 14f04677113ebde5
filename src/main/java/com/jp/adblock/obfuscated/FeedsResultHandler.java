/*
 * Merges stored feed sources into the saved feed list without duplicating any address. The saved
 * list is loaded once, its addresses are collected into a set, and the merged list is written back
 * only when at least one new source was appended.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives each result of the main activity's query of the stored feed sources (kind 14), already
 * turned into FeedSource. Stored sources whose address is not in the saved feed list are added to
 * it, so the home feeds and the feeds widget show them; sources already saved keep their state.
 */
public final class FeedsResultHandler implements Function1 {
    public final byte kind;

    public FeedsResultHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        // There is only a default branch, so every kind runs the same merge.
        switch (kind) {
            default: {
                List stored = (List) result;
                // An empty result loads and writes nothing.
                if (stored.isEmpty()) {
                    return Unit.INSTANCE;
                }
                ArrayList saved = ClampUtils.loadFeeds();
                // Starting the set with the saved addresses also drops repeats inside the stored
                // results: a second source with the same url fails the add and is skipped.
                HashSet<String> savedUrls = new HashSet<>();
                for (Object feed : saved) {
                    savedUrls.add(((FeedSource) feed).url);
                }
                boolean added = false;
                for (Object feed : stored) {
                    if (savedUrls.add(((FeedSource) feed).url)) {
                        saved.add(feed);
                        added = true;
                    }
                }
                // Skipping the save when nothing was added avoids rewriting an unchanged list.
                if (added) {
                    ClampUtils.saveFeeds(saved);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
