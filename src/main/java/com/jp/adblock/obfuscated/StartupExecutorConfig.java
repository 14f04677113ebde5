/*
 * The executor is final and set once in the constructor, so it cannot be swapped after creation.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Executor;

/**
 * How the WebView provider is started ahead of first use: the background executor that runs the
 * provider's start-up work off the main thread.
 */
public final class StartupExecutorConfig {
    public final Executor backgroundExecutor;

    public StartupExecutorConfig(Executor backgroundExecutor) {
        this.backgroundExecutor = backgroundExecutor;
    }
}
