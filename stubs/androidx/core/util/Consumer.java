// Stand-in for AndroidX Core's Consumer (androidx.core:core), which no registry here serves.
package androidx.core.util;

/** Takes a value; the listener type of the activity's callbacks. */
public interface Consumer<T> {
    void accept(T t);
}
