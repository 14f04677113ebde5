// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): where a subscription delivers (the program's MainThreadScheduler).
package io.objectbox.reactive;

/** Runs a subscription's deliveries on a thread of its choice. */
public interface Scheduler {
    <T> void run(RunWithParam<T> runnable, T param);
}
