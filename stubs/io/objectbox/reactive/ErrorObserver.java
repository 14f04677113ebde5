// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): receives a subscription's failures.
package io.objectbox.reactive;

/** Receives what a subscription's query or transformer threw. */
public interface ErrorObserver {
    void onError(Throwable th);
}
