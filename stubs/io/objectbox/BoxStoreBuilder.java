// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): opens a store of the given entities in a
// directory, by default files/objectbox/<name> of the Android context.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Opens a store. The model bytes are not read: the entities come from entity(). */
public class BoxStoreBuilder {
    public static final String DEFAULT_NAME = "objectbox";

    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private String name = DEFAULT_NAME;
    private File directory;
    private Context context;

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = (Context) context;
        BoxStore.context = context;
        return this;
    }

    public BoxStore build() {
        // Without directory or androidContext, context is null and this throws
        // NullPointerException; ObjectBox's builder would instead use a directory called name in
        // the working directory.
        File dir = directory != null ? directory : new File(new File(context.getFilesDir(), "objectbox"), name);
        return new BoxStore(dir, entities);
    }
}
