package com.jp.adblock.obfuscated;

import androidx.lifecycle.LifecycleOwner;

/**
 * Pairs a back-press callback with the lifecycle owner it belongs to, and compares by value
 * through equals and hashCode over both fields.
 */
public final class BackPressedCallbackPair {

    public final androidx.activity.OnBackPressedCallback callback;
    public final LifecycleOwner owner;

    public BackPressedCallbackPair(LifecycleOwner owner, androidx.activity.OnBackPressedCallback callback) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BackPressedCallbackPair)) return false;

        BackPressedCallbackPair other = (BackPressedCallbackPair) o;
        // Both fields must match under ObjectUtils.equal, the same two fields hashCode combines.
        if (!ObjectUtils.equal(this.callback, other.callback)) {
            return false;
        } else if (!ObjectUtils.equal(this.owner, other.owner)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // This uses the usual 31-multiplier combination. The callback is dereferenced directly, so
        // only owner may be null here, and a null owner contributes 0.
        int result = this.callback.hashCode() * 31;
        LifecycleOwner entry = this.owner;

        return result + (entry == null ? 0 : entry.hashCode());
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(" +
                "callback=" +
                this.callback + "," +
                " owner=" + this.owner + ")";
    }
}
