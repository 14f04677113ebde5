/*
 * Creates threads that all carry the same name, the prefix with no counter added, at priority 10,
 * which is Thread.MAX_PRIORITY.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
	public final String prefix;

	@Override
	public final Thread newThread(Runnable runnable) {

		Thread thread = new Thread(runnable, this.prefix);
		thread.setPriority(10);

		return thread;
	}

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }
}
