/*
 * Singly linked node pairing a Runnable with the Executor to run it, chained through the mutable
 * next field; EMPTY holds null for both.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Executor;

public final class ExecutorTaskNode {

    public static final ExecutorTaskNode EMPTY = new ExecutorTaskNode();
    public ExecutorTaskNode next;
    public final Executor executor;
    public final Runnable task;

    public ExecutorTaskNode() {
        this.task = null;
        this.executor = null;
    }

    public ExecutorTaskNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

}
