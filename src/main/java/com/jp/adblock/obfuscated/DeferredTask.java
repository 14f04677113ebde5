package com.jp.adblock.obfuscated;

import com.jp.commons.IAPHelper;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * One Runnable for two jobs, chosen by the constructor through kind. The fields are reused, and
 * their meaning depends on kind.
 */
public final class DeferredTask implements Runnable {
    public final byte kind;
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final int mode;
    public final Object callback;

    public DeferredTask(StateHolder owner,
                        List args,
                        List callback,
                        int mode,
                        Runnable action) {
        this.kind = 0;
        this.owner = owner;
        this.primary = args;
        this.secondary = callback;
        this.mode = mode;
        this.callback = action;
    }

    /**
     * Kind 1: owner holds the Function1 that receives the result, and mode holds the attempt.
     */
    public DeferredTask(String key,
                        BillingResponseCode result,
                        int attempt,
                        Provider callback,
                        Function1 subject) {
        this.kind = 1;
        this.primary = key;
        this.secondary = result;
        this.mode = attempt;
        this.callback = callback;
        this.owner = subject;
    }

    @Override
    public void run() {
        if (kind != 0) {
            Boolean granted = IAPHelper.INSTANCE.onSettleResult(
                    (String) primary, ((BillingResponseCode) secondary).responseCode, mode, (kotlin.jvm.functions.Function0) callback);
            // A null result is not forwarded to the filter.
            if (granted != null) {
                ((Function1) this.owner).invoke(granted);
            }
            return;
        }
        ObservableResult resumed = AppUtils.computeDiff(
                new DeferredTaskResolver(this));

        // Kind 0: owner must be a StateHolder, and the forwarding runs on its executor, where
        // the new list is shown unless a later one was submitted meanwhile.
        StateHolder activity = (StateHolder) owner;
        activity.executor.execute(() -> activity.latchList(mode, (List) secondary, resumed, (Runnable) callback));
    }
}
