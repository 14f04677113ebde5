// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml). Cursors take a transaction and pass it on; the
// stand-in store keeps its transactions in BoxStore, so none is ever made (cursors get null).
package io.objectbox;

/** A store transaction, as cursors name it. */
public final class Transaction {
    /**
     * Has none of the commit, abort or close methods of ObjectBox's Transaction.
     */
    private Transaction() {
    }
}
