// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): takes a query's results one at a time.
package io.objectbox.query;

/** Takes each result of Query.forEach. */
public interface QueryConsumer<T> {
    void accept(T data);
}
