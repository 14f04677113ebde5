// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): sets up an observer of a box's changes (a
// query's results, or the entity class itself), delivered on the store's publisher thread.
package io.objectbox.reactive;

import io.objectbox.BoxStore;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Sets up a subscription: the data comes from source, at once unless onlyChanges, then after each
 * committed change to the entity's box; it goes through the transformer on the store's publisher
 * thread, then to the observer, through the scheduler if one is given.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SubscriptionBuilder<T> {
    private final BoxStore store;
    private final Class<?> entityClass;
    private final Supplier<T> source;
    private boolean onlyChanges;
    private DataTransformer transformer;
    private Scheduler scheduler;
    private ErrorObserver errorObserver;

    public SubscriptionBuilder(BoxStore store, Class<?> entityClass, Supplier<T> source) {
        this.store = store;
        this.entityClass = entityClass;
        this.source = source;
    }

    public SubscriptionBuilder<T> onlyChanges() {
        onlyChanges = true;
        return this;
    }

    public <TO> SubscriptionBuilder<TO> transform(DataTransformer<T, TO> transformer) {
        // A second transform replaces the first here, where ObjectBox's builder throws
        // IllegalStateException.
        this.transformer = transformer;
        return (SubscriptionBuilder<TO>) this;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public SubscriptionBuilder<T> onError(ErrorObserver errorObserver) {
        this.errorObserver = errorObserver;
        return this;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        AtomicBoolean canceled = new AtomicBoolean();
        RunWithParam deliver = data -> {
            if (!canceled.get()) {
                observer.onData((T) data);
            }
        };
        Runnable publish = () -> {
            try {
                Object data = source.get();
                if (transformer != null) {
                    data = transformer.transform(data);
                }
                if (scheduler != null) {
                    scheduler.run(deliver, data);
                } else {
                    deliver.run(data);
                }
            } catch (RuntimeException e) {
                // Only RuntimeException reaches this point here, where ObjectBox also hands other
                // Throwables from the transformer to the error observer.
                if (errorObserver == null) {
                    throw e;
                }
                errorObserver.onError(e);
            }
        };
        store.observe(entityClass, publish, !onlyChanges);
        return () -> {
            canceled.set(true);
            store.unobserve(publish);
        };
    }
}
