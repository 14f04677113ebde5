// Stand-in for AndroidX RecyclerView's DiffUtil (androidx.recyclerview:recyclerview), which no
// registry here serves.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the changes that turn an old list into a new one: the longest run of items that stay (by
 * areItemsTheSame), the rest as removals and insertions, and the kept items whose contents
 * differ as changes. A moved item is reported as a removal and an insertion.
 */
public class DiffUtil {
    private DiffUtil() {
    }

    /** Compares the items of two lists. */
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public static DiffResult calculateDiff(Callback cb) {
        return calculateDiff(cb, true);
    }

    /**
     * detectMoves is ignored here; AndroidX reports moved items through onMoved when it is true,
     * including from the one-argument overload.
     */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        List<int[]> matches = new ArrayList<>();
        // Common start and end are matched directly; the middle by longest common subsequence.
        int start = 0;
        while (start < oldSize && start < newSize && cb.areItemsTheSame(start, start)) {
            matches.add(new int[] {start, start});
            start++;
        }
        int oldEnd = oldSize;
        int newEnd = newSize;
        List<int[]> tail = new ArrayList<>();
        while (oldEnd > start && newEnd > start && cb.areItemsTheSame(oldEnd - 1, newEnd - 1)) {
            oldEnd--;
            newEnd--;
            tail.add(0, new int[] {oldEnd, newEnd});
        }
        int rows = oldEnd - start;
        int cols = newEnd - start;
        if (rows > 0 && cols > 0) {
            // This table takes (rows+1)*(cols+1) ints, growing with the product of the two changed
            // middles; AndroidX's Myers diff needs no such table.
            int[][] lcs = new int[rows + 1][cols + 1];
            for (int i = rows - 1; i >= 0; i--) {
                for (int j = cols - 1; j >= 0; j--) {
                    lcs[i][j] = cb.areItemsTheSame(start + i, start + j)
                            ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
            int i = 0;
            int j = 0;
            while (i < rows && j < cols) {
                if (cb.areItemsTheSame(start + i, start + j) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                    matches.add(new int[] {start + i, start + j});
                    i++;
                    j++;
                } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                    i++;
                } else {
                    j++;
                }
            }
        }
        matches.addAll(tail);
        return new DiffResult(cb, matches, oldSize, newSize);
    }

    /** The changes found, to be told to an adapter or another ListUpdateCallback. */
    public static class DiffResult {
        private final Callback callback;
        private final List<int[]> matches;
        private final int oldSize;
        private final int newSize;

        DiffResult(Callback callback, List<int[]> matches, int oldSize, int newSize) {
            this.callback = callback;
            this.matches = matches;
            this.oldSize = oldSize;
            this.newSize = newSize;
        }

        /** Reports the changes from the end of the list back, so earlier positions stay valid. */
        public void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
            int posOld = oldSize;
            int posNew = newSize;
            for (int k = matches.size(); k >= 0; k--) {
                int matchOld = k == 0 ? -1 : matches.get(k - 1)[0];
                int matchNew = k == 0 ? -1 : matches.get(k - 1)[1];
                int removed = posOld - matchOld - 1;
                int inserted = posNew - matchNew - 1;
                if (removed > 0) {
                    updateCallback.onRemoved(matchOld + 1, removed);
                }
                if (inserted > 0) {
                    updateCallback.onInserted(matchOld + 1, inserted);
                }
                // Contents are compared only here, at dispatch time; AndroidX compares them while
                // calculating, so list changes made in between are seen differently.
                if (k > 0 && !callback.areContentsTheSame(matchOld, matchNew)) {
                    updateCallback.onChanged(matchOld, 1, callback.getChangePayload(matchOld, matchNew));
                }
                posOld = matchOld;
                posNew = matchNew;
            }
        }
    }
}
