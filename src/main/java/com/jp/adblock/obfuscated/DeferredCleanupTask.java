package com.jp.adblock.obfuscated;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A Kotlin Function0 that calls owner.trigger() only when the owner is neither cancelled nor
 * running, and returns Unit. Mode 0 needs nothing more. Every other mode also needs an internet
 * connection, checked through the host's context, and a retryDelay above 500.
 */
public final class DeferredCleanupTask implements Function0 {

    public final DownloadScheduler owner;
    public final byte mode;

    public DeferredCleanupTask(DownloadScheduler owner,byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        byte mode=this.mode;
        DownloadScheduler owner = this.owner;
        switch (mode){
            case 0:
                if(!owner.cancelled && !owner.running) {
                    owner.trigger();
                }
                break;
            default:
                // The delay test is strict: a retryDelay of 500 skips the trigger, while 501
                // allows it.
                if(
                        !owner.cancelled
                        && !owner.running
                        && AdFilterStore.hasInternet((Context) owner.host.context)
                        && owner.retryDelay > 500L){
                    owner.trigger();
                }
        }

        return Unit.INSTANCE;
    }
}
