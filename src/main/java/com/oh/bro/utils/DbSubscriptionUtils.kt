/*
 * Cancels ObjectBox data subscriptions, one or a whole list, and treats a null subscription or a
 * null list as nothing to cancel.
 */
package com.oh.bro.utils

import io.objectbox.reactive.DataSubscription

object DbSubscriptionUtils {
    @JvmStatic
    fun safeUnsubscribe(dataSubscription: DataSubscription?) {
        dataSubscription?.cancel()
    }

    @JvmStatic
    fun safeUnsubscribe(objectBoxSubscriptions: List<DataSubscription>?) {
        objectBoxSubscriptions?.forEach(::safeUnsubscribe)
    }
}
