// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml). The native store reads the model that
// MyObjectBox builds with it; the stand-in store takes its entities from their EntityInfo
// instead, so the model's ids and flags are taken and dropped.
package io.objectbox;

/** Builds the store's model of entities and properties (here an empty one). */
public class ModelBuilder {

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder();
    }

    public byte[] build() {
        // An empty array where ObjectBox returns the encoded model; BoxStoreBuilder here ignores
        // it anyway.
        return new byte[0];
    }

    /** One entity of the model. */
    public class EntityBuilder {

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        /**
         * The type is dropped here, where ObjectBox records it as the property's stored type.
         */
        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    /** One property of an entity. */
    public static class PropertyBuilder {

        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
