// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): what an entity's `_` class tells the store.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * An entity's description: its class, stored name, properties (in the order of its all-properties
 * constructor), id property, cursor factory and id getter.
 */
public interface EntityInfo<T> {
    /**
     * Unlike ObjectBox's interface, this one has no getEntityName.
     */
    String getDbName();

    int getEntityId();

    Class<T> getEntityClass();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();
}
