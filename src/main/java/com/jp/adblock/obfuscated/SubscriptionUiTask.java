/*
 * Merges the answers of separate offer lookups through shared boxes. Each task stores its answer
 * in offersBox or priceBox and decrements the shared counter. The task that brings the counter to
 * zero or below calls MainActivity.showUnlockOptions. Since the boxes and counter are shared
 * without locking by every task of one screen, the tasks must all run on the same thread, in any
 * order.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Hands one answer of the offer screen over on the UI thread, picked by kind: 0 the subscription
 * offers (null when none could be had), 1 the lifetime price (null when unknown). Each answer
 * counts down the awaited answers; the last one shows the unlock choices, unless they were shown
 * already.
 */
public final class SubscriptionUiTask implements Runnable {
    public final Ref.BooleanRef guard;
    public final Ref.ObjectRef offersBox;
    public final Object answer;
    public final IntHolder counter;
    public final MainActivity activity;
    public final Ref.ObjectRef jobBox;
    public final Ref.ObjectRef priceBox;
    public final DialogLayout dialogLayout;
    public final byte kind;

    public SubscriptionUiTask(Ref.BooleanRef guard, Ref.ObjectRef offersBox, Object answer, IntHolder counter,
            MainActivity activity, Ref.ObjectRef jobBox, Ref.ObjectRef priceBox, DialogLayout dialogLayout, byte kind) {
        this.guard = guard;
        this.offersBox = offersBox;
        this.answer = answer;
        this.counter = counter;
        this.activity = activity;
        this.jobBox = jobBox;
        this.priceBox = priceBox;
        this.dialogLayout = dialogLayout;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With guard set, the answer is dropped, and neither the boxes nor the counter change.
        if (guard.element) return;
        if (kind == 0) {
            // A null offers answer becomes an empty list, so offersBox holds a list once this kind
            // has answered.
            offersBox.element = answer != null ? answer : new ArrayList();
        } else {
            priceBox.element = answer;
        }
        counter.value--;
        if (counter.value <= 0) {
            MainActivity.showUnlockOptions(guard, activity, jobBox, offersBox, priceBox, dialogLayout);
        }
    }
}
