package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * The app's shared executors: io (a pool for blocking work), lowPriority (a pool of
 * minimum-priority threads), singleThread (one worker, so its tasks run in order) and main
 * (Android's main thread). INSTANCE is also the app-wide coroutine scope: a supervisor job on the
 * main dispatcher that no screen cancels.
 */
public final class AppDispatchers implements CoroutineScope {
    public static final AppDispatchers INSTANCE = new AppDispatchers();
    public static final AppDispatchers scope = INSTANCE;
    public static final ExecutorService io = Executors.newCachedThreadPool(threads("io", Thread.NORM_PRIORITY));
    public static final ExecutorService lowPriority = Executors.newCachedThreadPool(threads("low", Thread.MIN_PRIORITY));
    public static final ExecutorService singleThread = Executors.newSingleThreadExecutor(threads("single", Thread.NORM_PRIORITY));
    public static final Executor main = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    private final CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain());

    private AppDispatchers() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    private static ThreadFactory threads(String name, int priority) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "App-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            thread.setPriority(priority);
            return thread;
        };
    }

    public static void execute(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /** Queues task on executor (the single-thread one keeps the order the tasks were given in). */
    public static void launchWithContext(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /**
     * Runs task on worker, then onDone on resultExecutor, or onError there with what task threw.
     * Cancelling the returned job before the task finishes drops the callbacks.
     */
    public static Job submit(Executor worker, Executor resultExecutor, Runnable task, Runnable onDone, Consumer onError) {
        CompletableJob job = JobKt.Job(null);
        worker.execute(() -> {
            if (!job.isActive()) {
                return;
            }
            Throwable failure = null;
            try {
                task.run();
            } catch (Throwable t) {
                failure = t;
            }
            Throwable error = failure;
            resultExecutor.execute(() -> {
                if (!job.isActive()) {
                    return;
                }
                if (error == null) {
                    if (onDone != null) {
                        onDone.run();
                    }
                    job.complete();
                } else {
                    if (onError != null) {
                        onError.accept(error);
                    }
                    job.completeExceptionally(error);
                }
            });
        });
        return job;
    }
}
