// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): receives a subscription's data.
package io.objectbox.reactive;

/** Receives each delivery of a subscription. */
public interface DataObserver<T> {
    void onData(T data);
}
