/*
 * A Choreographer frame callback with two behaviours, picked by the kind byte that each
 * constructor fixes. Kind 0 runs the stored TaskDispatcher on the frame. Kind 1 schedules a
 * StartupTask for the stored context on the main looper after a randomized delay.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameTaskRunner implements Choreographer.FrameCallback {

    public final byte kind;
    public final Object payload;

    public FrameTaskRunner(TaskDispatcher dispatcher) {
        kind = 0;
        this.payload = dispatcher;
    }

    /**
     * Only the context is kept; the initializer argument is not stored.
     */
    public FrameTaskRunner(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        kind = 1;
        this.payload = context;
    }

    @Override
    public final void doFrame(long j) {
        byte b = kind;
        Object obj = payload;
        switch (b) {
            case 0:
                TaskDispatcher taskDispatcher = (TaskDispatcher) obj;
                taskDispatcher.run();
                return;
            default:
                Context context = (Context) obj;
                // An asynchronous handler's messages are not held back by synchronization barriers
                // on the main looper.
                Handler createAsync =
                        Handler.createAsync(Looper.getMainLooper());
                // nextInt(1000) gives 0 to 999, so the task runs 5000 to 5999 ms after the frame.
                int delay = new Random().nextInt(1000);
                createAsync.postDelayed(new StartupTask(context, (byte) 3), delay + 5000);
                return;
        }
    }
}
