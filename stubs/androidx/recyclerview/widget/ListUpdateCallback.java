// Stand-in for AndroidX RecyclerView's ListUpdateCallback (androidx.recyclerview:recyclerview),
// which no registry here serves.
package androidx.recyclerview.widget;

/** Hears of the changes DiffUtil found. */
public interface ListUpdateCallback {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
