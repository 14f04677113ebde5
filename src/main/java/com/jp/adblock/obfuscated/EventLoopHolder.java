package com.jp.adblock.obfuscated;

public abstract class EventLoopHolder {

    public static final ThreadLocal LOCAL_LOOP = new ThreadLocal();

    /**
     * Creates at most one loop per thread, bound to the calling thread, and returns that same
     * instance on later calls.
     */
    public static EventLoop current() {
        ThreadLocal threadLocal = LOCAL_LOOP;
        EventLoop eventLoop = (EventLoop) threadLocal.get();
        if (eventLoop != null) {
            return eventLoop;
        }
        ThreadEventLoop threadEventLoop = new ThreadEventLoop(Thread.currentThread());
        threadLocal.set(threadEventLoop);
        return threadEventLoop;
    }
}
