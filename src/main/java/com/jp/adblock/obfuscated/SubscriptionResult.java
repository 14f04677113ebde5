/*
 * Lists the possible outcomes of a subscription attempt.
 */
package com.jp.adblock.obfuscated;

public enum SubscriptionResult {
   NEW_SUBSCRIPTION_SUCCESS,
   SUBSCRIPTION_FAILED,
   ALREADY_SUBSCRIBED,
   PENDING,
   TRY_AFTER_SOMETIME
}
