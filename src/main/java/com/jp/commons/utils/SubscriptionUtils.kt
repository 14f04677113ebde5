/*
 * Cancels coroutine Jobs given singly or in lists, skipping any null list or null Job. The list
 * overload hands each element to the Job overload.
 */
package com.jp.commons.utils

import kotlinx.coroutines.Job

object SubscriptionUtils {

    @JvmStatic
    fun safeUnsubscribe(vararg subscriptionLists: List<Job>?) {
        subscriptionLists.forEach { subscriptionList->
            val nonNullableList = subscriptionList ?: listOf()
            nonNullableList.forEach {
                safeUnsubscribe(it)
            }
        }
    }

    @JvmStatic
    fun safeUnsubscribe(vararg subscriptions: Job?) {
        for (subscription in subscriptions) {
            subscription?.cancel()
        }
    }
}
