/*
 * Bundles the screen and the shared boxes of one offer screen, so the later steps of the flow can
 * reach them all through one object. The Ref boxes and the IntHolder are held by reference, not
 * copied, so whatever other code of the flow writes through them is seen here too.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * State of one "get the full version" offer screen while its answers load: the screen, whether the
 * choices were shown already (guard), the subscription offers found (firstBox), how many answers
 * are still awaited (counter), the job that shows the choices after a timeout (secondBox), the
 * lifetime price (thirdBox) and the progress dialog shown meanwhile.
 */
public final class OfferFlow {
    public final MainActivity activity;
    public final Ref.BooleanRef guard;
    public final Ref.ObjectRef firstBox;
    public final IntHolder counter;
    public final Ref.ObjectRef secondBox;
    public final Ref.ObjectRef thirdBox;
    public final DialogLayout dialogLayout;

    public OfferFlow(MainActivity activity, Ref.BooleanRef guard, Ref.ObjectRef firstBox, IntHolder counter,
            Ref.ObjectRef secondBox, Ref.ObjectRef thirdBox, DialogLayout dialogLayout) {
        this.activity = activity;
        this.guard = guard;
        this.firstBox = firstBox;
        this.counter = counter;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
        this.dialogLayout = dialogLayout;
    }
}
