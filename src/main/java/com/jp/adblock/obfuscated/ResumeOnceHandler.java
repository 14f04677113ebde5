/*
 * A job node that, when cancelled, resumes its continuation with the cancellation cause;
 * isCancelling always reports true.
 */
package com.jp.adblock.obfuscated;

import sun.misc.Unsafe;

public final class ResumeOnceHandler extends JobSupportNode {

    /**
     * 0 until the first onCancelled call and 1 afterwards; it is only accessed through Unsafe at
     * invokedOffset.
     */
    private volatile int _invoked$volatile;

    public final TileCallback continuation;
    public static final long invokedOffset;

    @Override
    public final boolean isCancelling() {
        return true;
    }

    // The continuation is resumed at most once, guarded by a CAS on the flag.
    @Override
    public final void onCancelled(Throwable cause) {
        Unsafe unsafe = UnsafeHolder.unsafe;
        long invokedOffset = ResumeOnceHandler.invokedOffset;
        if (unsafe.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            continuation.resume(cause);
        }
    }

    static {
        // The flag's field offset is looked up once when the class loads; if the lookup fails, the
        // error is rethrown unchecked and class initialization fails.
        Unsafe unsafe = UnsafeHolder.unsafe;
        try {
            invokedOffset = unsafe.objectFieldOffset(
                    ResumeOnceHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public ResumeOnceHandler(TileCallback tileCallback) {
        continuation = tileCallback;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
