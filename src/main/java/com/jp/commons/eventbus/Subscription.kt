/*
 * Handle returned by EventBus.subscribe; calling unsubscribe stops further deliveries.
 */
package com.jp.commons.eventbus

interface Subscription {
    fun unsubscribe()
}
