// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): turns a subscription's data into what its observer gets.
package io.objectbox.reactive;

/** Turns a subscription's data into what its observer gets; runs on the store's publisher thread. */
public interface DataTransformer<FROM, TO> {
    /**
     * Declares no checked exception, where ObjectBox's transform throws Exception.
     */
    TO transform(FROM source);
}
