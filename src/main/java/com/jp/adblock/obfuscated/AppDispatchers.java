/*
 * Gives the whole app one set of executors and coroutine dispatchers, plus INSTANCE as a coroutine
 * scope on the main dispatcher. Callback work goes through submit: the task runs on a worker
 * executor, then its result or its failure is handed on a second executor to onDone or onError,
 * and a Job tracks it. Each stage checks whether the Job is still active first. launch, execute
 * and launchWithContext only queue a Runnable, while runAsync ties a submit Job to a caller's
 * scope so that ending the scope cancels it.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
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
    /**
     * The pools are cached, so they grow a thread per busy task and reuse idle ones; the threads
     * are daemons, so they never keep the process alive.
     */
    public static final ExecutorService io = Executors.newCachedThreadPool(threads("io", Thread.NORM_PRIORITY));
    public static final ExecutorService lowPriority = Executors.newCachedThreadPool(threads("low", Thread.MIN_PRIORITY));
    public static final ExecutorService singleThread = Executors.newSingleThreadExecutor(threads("single", Thread.NORM_PRIORITY));
    public static final ExecutorService ioDispatcher = io;
    public static final Executor main = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Work already on the main thread runs at once, before execute returns, instead of
            // waiting behind the queued messages.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    public static final Executor mainDispatcher = main;
    public static final ExecutorService backgroundExecutor = io;
    public static final Executor mainExecutor = main;
    /** The io pool as a coroutine dispatcher, for work that may run on several threads at once. */
    public static final CoroutineDispatcher multiThread = ExecutorsKt.from(io);
    /** Dispatchers for blocking background and database work in coroutines. */
    public static final CoroutineDispatcher background = Dispatchers.getIO();
    public static final CoroutineDispatcher database = Dispatchers.getIO();
    /** A process-wide scope for background coroutines: a supervisor job on the io dispatcher. */
    public static final CoroutineScope backgroundScope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    /**
     * Nothing here ever cancels this job, so coroutines launched in INSTANCE live until they
     * finish.
     */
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
            // The counter belongs to each factory, so the names run "App-io-1", "App-io-2" and so
            // on for every pool separately.
            Thread thread = new Thread(runnable, "App-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            thread.setPriority(priority);
            return thread;
        };
    }

    public static AppDispatchers appScope() {
        return INSTANCE;
    }

    public static void execute(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /** Runs task on the io pool. */
    public static void execute(Runnable task) {
        io.execute(task);
    }

    /** A fresh single worker of its own, for a job that must not wait behind the shared pools. */
    public static ExecutorService newExecutor() {
        // Each call makes a new one-thread executor that is not kept anywhere here, so the caller
        // owns it and its shutdown.
        return Executors.newSingleThreadExecutor(threads("own", Thread.NORM_PRIORITY));
    }

    public static void launch(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /** Queues task on executor (the single-thread one keeps the order the tasks were given in). */
    public static void launchWithContext(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /**
     * Runs task on worker, then hands its result to onDone on resultExecutor, or what it threw to
     * onError there. task may be a Callable, a Function0 or a Runnable (whose result is null);
     * onDone a Consumer, a Function1 or a Runnable; onError a Consumer, a Function1 or a Runnable.
     * Cancelling the returned job before the result is delivered drops the callbacks.
     */
    public static Job submit(Executor worker, Executor resultExecutor, Object task, Object onDone, Object onError) {
        CompletableJob job = JobKt.Job(null);
        worker.execute(() -> {
            // A job cancelled before the worker picks up the task skips the task altogether.
            if (!job.isActive()) {
                return;
            }
            Object value = null;
            Throwable failure = null;
            try {
                // Every Throwable is caught, Errors included, and goes to onError rather than the
                // worker thread.
                value = call(task);
            } catch (Throwable t) {
                failure = t;
            }
            // Copied into unchanging locals because the inner lambda can capture only effectively
            // final variables.
            Object result = value;
            Throwable error = failure;
            resultExecutor.execute(() -> {
                // Checked again, since the job may have been cancelled while the task ran; in that
                // case neither callback runs and the job is not completed here.
                if (!job.isActive()) {
                    return;
                }
                if (error == null) {
                    deliver(onDone, result);
                    // The job is completed only after the callback has returned, so a completion
                    // handler on it runs after onDone.
                    job.complete();
                } else {
                    deliver(onError, error);
                    job.completeExceptionally(error);
                }
            });
        });
        return job;
    }

    public static Job launchWithCallbacks(Executor worker, Executor resultExecutor, Object task, Object onDone, Object onError) {
        return submit(worker, resultExecutor, task, onDone, onError);
    }

    public static Job runWithCallbacks(Executor worker, Executor resultExecutor, Object task, Object onDone, Object onError) {
        return submit(worker, resultExecutor, task, onDone, onError);
    }

    /** submit for a caller holding a scope: the job becomes a child of the scope's job. */
    public static Job runAsync(CoroutineScope scope, Executor worker, Object task, Object onDone, Object onError) {
        // Results of runAsync are always delivered on the main thread.
        Job job = submit(worker, main, task, onDone, onError);
        Job parent = JobKt.getJob(scope.getCoroutineContext());
        // The handler fires when the scope's job completes or is cancelled; if the task's job has
        // already completed by then, cancelling it has no effect.
        parent.invokeOnCompletion(cause -> {
            job.cancel(null);
            return Unit.INSTANCE;
        });
        return job;
    }

    private static Object call(Object task) throws Exception {
        // The checks run in order, so an object that is both a Callable and a Function0 is called
        // as a Callable.
        if (task instanceof Callable) {
            return ((Callable) task).call();
        }
        if (task instanceof Function0) {
            return ((Function0) task).invoke();
        }
        ((Runnable) task).run();
        return null;
    }

    private static void deliver(Object callback, Object value) {
        if (callback == null) {
            return;
        }
        // A Runnable callback is run without the value or the error.
        if (callback instanceof Consumer) {
            ((Consumer) callback).accept(value);
        } else if (callback instanceof Function1) {
            ((Function1) callback).invoke(value);
        } else {
            ((Runnable) callback).run();
        }
    }
}
