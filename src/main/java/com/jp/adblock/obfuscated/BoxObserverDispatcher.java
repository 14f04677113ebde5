/*
 * Delivers entity-change notices from a BoxStore to observers, away from the calling thread.
 * Subscribers are kept per entity type id in observers, and a null class means every id in
 * store.l. publish queues a request. enqueue submits this object through store.o only when no
 * dispatch loop is running, so one run drains the queue at a time. run takes requests in order and
 * calls onData with the entity class for each type id.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.BoxStore;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class BoxObserverDispatcher implements ObserverPublisher, Runnable {
    public final BoxStore store;
    public final IdSetMap observers;
    public final ArrayDeque pending = new ArrayDeque();
    public volatile boolean dispatching;

    public BoxObserverDispatcher(BoxStore store) {
        IdSetMap observerMap = new IdSetMap();

        observerMap.map = new HashMap();

        this.observers = observerMap;
        this.store = store;
    }

    @Override
    public final void publish(Payload payload, Class objectClass){
        // With a class only that type id is listed; without one, every id in store.l is listed.
        // For example, a store whose l is {1, 2} gives two deliveries per observer.
        enqueue(payload, objectClass != null ? new int[]{store.r(objectClass)} : store.l);
    }

    @Override
    public final void subscribe(Payload payload, Class objectClass) {
        if (objectClass != null) {
            // The payload is added under each relevant id, so subscribing with a null class
            // registers it once per entity type.
            observers.putElement(store.r(objectClass), payload);
        } else {
            for (int entityTypeId : store.l) {
                observers.putElement(entityTypeId, payload);
            }
        }
    }

    @Override
    public final void unsubscribe(Payload observer, Class objectClass) {
        if (objectClass != null) {
            final Set set = (Set) this.observers.get(this.store.r(objectClass));
            LocaleUtils.removeElement(set, observer);
        } else {
            for (int entityTypeId : store.l) {
                final Set set = (Set) this.observers.get(entityTypeId);
                LocaleUtils.removeElement(set, observer);
            }
        }
    }

    public final void enqueue(Payload payload, int[] entityTypeIds) {
        synchronized (pending) {
            pending.add(new PublishRequest(payload, entityTypeIds));
            // The flag is read and set under the same lock that run holds when it clears it. An
            // item added while the loop is ending is therefore either taken by that loop or starts
            // a new one.
            if (!dispatching) {
                dispatching = true;
                store.o.submit(this);
            }
        }
    }

    @Override
    public final void run() {
        try {
            while (true) {
                PublishRequest params;
                synchronized (pending) {
                    params = (PublishRequest) pending.pollFirst();
                    if (params == null) {
                        // End the thread when there are no more items
                        dispatching = false;
                        return;
                    }
                }
                // A request that carries a non-null observer notifies only that observer. A
                // request with a null observer reaches the current subscriber set of each id.
                for (int entityTypeId : params.entityTypeIds) {
                    Collection observers;
                    Payload payload = params.observer;
                    if (payload != null) {
                        observers = Collections.singletonList(payload);
                    } else {
                        observers = this.observers.get(entityTypeId);
                    }
                    if (observers != null && !observers.isEmpty()) {
                        Class entityClass = store.p(entityTypeId);
                        try {
                            Iterator iterator = observers.iterator();
                            while (iterator.hasNext()) {
                                Payload observer = (Payload) iterator.next();
                                observer.onData(entityClass);
                            }
                        } catch (RuntimeException e) {
                            RuntimeException failure = new RuntimeException("Observer failed while processing data for " + entityClass + ". Consider using an ErrorObserver");
                            failure.printStackTrace();
                            throw failure;
                        }
                    }
                }
            }
        } finally {
            dispatching = false;
        }
    }
}
