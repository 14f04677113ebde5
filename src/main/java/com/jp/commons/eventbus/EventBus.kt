/*
 * Delivers each posted event synchronously to every subscribed listener, in subscription order.
 */
package com.jp.commons.eventbus

import java.util.concurrent.CopyOnWriteArrayList

class EventBus<T: Any> {
    private val listeners = CopyOnWriteArrayList<EventListener<T>>()

    fun post(event: T) {
        listeners.forEach { listener -> listener.onEvent(event) }
    }

    fun subscribe(listener: EventListener<T>): Subscription {
        listeners.add(listener)
        // Unsubscribing removes one entry, so a listener subscribed twice needs two unsubscribes.
        return object : Subscription {
            override fun unsubscribe() {
                listeners.remove(listener)
            }
        }
    }
}
