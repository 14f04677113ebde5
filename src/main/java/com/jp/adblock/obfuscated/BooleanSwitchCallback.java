/*
 * Function1 callback that takes a Boolean, stores it as the enabled flag for one FeedSource
 * through AppUtils2.setFeedEnabled, and then sets the shared BooleanRef to true. The code holding
 * that ref can use it to see that a change was made.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanSwitchCallback implements Function1 {

    public final byte mode;
    public final FeedSource key;
    public final Ref.BooleanRef holder;

    public BooleanSwitchCallback(FeedSource key, Ref.BooleanRef booleanGuard, byte mode) {
        this.mode = mode;
        this.key = key;
        this.holder = booleanGuard;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Ref.BooleanRef holder = this.holder;
        FeedSource key = this.key;
        // The argument must be a Boolean: null fails on unboxing and any other type throws
        // ClassCastException.
        boolean booleanValue = (Boolean) obj;
        switch (mode) {
            case 0:
                AppUtils2.setFeedEnabled(key, booleanValue);
                holder.element = true;
                return unit;
            default:
                AppUtils2.setFeedEnabled(key, booleanValue);
                holder.element = true;
                return unit;
        }
    }
}
