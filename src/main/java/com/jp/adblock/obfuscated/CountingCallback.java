/*
 * Tracks the steps of an animation group. It reports the group's start to the group listener once
 * and counts finished steps. When the count equals the number of animators, it reports the end and
 * resets itself so the group can run again.
 */
package com.jp.adblock.obfuscated;

public final class CountingCallback extends Coroutines {
    public final AnimationGroup group;
    public int endedCount = 0;
    public boolean started;

    public CountingCallback(AnimationGroup group) {
        this.group = group;
    }

    @Override
    public final void onStart() {
        // Further onStart calls are ignored until a full run ends and clears this flag.
        if (this.started) {
            return;
        }
        this.started = true;
        GroupListener listener = this.group.listener;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public final void onStepDone() {
        int i = this.endedCount + 1;
        this.endedCount = i;
        AnimationGroup animationGroup = this.group;
        // Example: with three animators, the third onStepDone fires onEnd. It then clears the
        // counter, this callback's started flag and the group's started flag, so the next onStart
        // is reported again.
        if (i == animationGroup.animators.size()) {
            GroupListener listener = animationGroup.listener;
            if (listener != null) {
                listener.onEnd();
            }
            this.endedCount = 0;
            this.started = false;
            animationGroup.started = false;
        }
    }
}
