/*
 * Runs a stored consumer on a stored list when executed; the kind byte selects between two
 * branches, and both pass the list to the consumer.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public final class ListCallbackRunnable implements Runnable {

    public final ListConsumer2 consumer;
    public final List items;
    public final byte kind;

    public ListCallbackRunnable(ListConsumer2 consumer, List items, byte kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.items = items;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            this.consumer.accept(this.items);
        } else {
            this.consumer.accept(this.items);
        }
    }
}
