/*
 * Callback that an EventBus invokes with each event posted while it is subscribed.
 */
package com.jp.commons.eventbus

interface EventListener<T> {
    fun onEvent(event: T)
}
