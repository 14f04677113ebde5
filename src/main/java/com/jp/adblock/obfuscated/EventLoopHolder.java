/*
 * Gives each thread its own EventLoop, created lazily on first request.
 */
package com.jp.adblock.obfuscated;

public abstract class EventLoopHolder {

    public static final ThreadLocal LOOP = new ThreadLocal();

    public static EventLoop current() {
        ThreadLocal threadLocal = LOOP;
        EventLoop eventLoop = (EventLoop) threadLocal.get();
        if (eventLoop != null) {
            return eventLoop;
        }
        // The first call on a thread binds a new ThreadEventLoop to that thread and stores it, so
        // later calls on that thread return the same object.
        ThreadEventLoop threadEventLoop = new ThreadEventLoop(Thread.currentThread());
        threadLocal.set(threadEventLoop);
        return threadEventLoop;
    }
}
