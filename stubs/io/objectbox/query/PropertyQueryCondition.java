// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): a condition on one property.
package io.objectbox.query;

/** A condition on one property of a box's rows. */
public interface PropertyQueryCondition<T> extends QueryCondition<T> {
}
