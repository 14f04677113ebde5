// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): an observer's registration.
package io.objectbox.reactive;

/** An observer's registration; cancel ends its deliveries. */
public interface DataSubscription {
    /**
     * There is no isCanceled here, unlike ObjectBox's DataSubscription.
     */
    void cancel();
}
