// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml). The stand-in store has no size limit, so
// nothing throws this; the program catches it around its writes.
package io.objectbox.exception;

/** A write that would pass the store's size limit. */
public class DbFullException extends RuntimeException {
}
