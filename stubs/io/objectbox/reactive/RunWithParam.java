// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): a delivery that a Scheduler runs.
package io.objectbox.reactive;

/** A delivery that a Scheduler runs with its data. */
public interface RunWithParam<T> {
    void run(T param);
}
