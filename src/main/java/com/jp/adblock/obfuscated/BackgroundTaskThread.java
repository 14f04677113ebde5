package com.jp.adblock.obfuscated;

/**
 * A thread that runs a {@link DatabaseOpener} task.
 */
public final class BackgroundTaskThread extends Thread {
    public final DatabaseOpener task;

    /**
     * Construct a new thread
     *
     * @param task The task to run
     */
    public BackgroundTaskThread(DatabaseOpener task) {
        this.task = task;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // Nothing is caught here, so anything invoke() throws ends this thread uncaught.
        task.invoke();
    }
}
