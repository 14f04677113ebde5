// Stand-in for AndroidX RecyclerView's LinearSmoothScroller (androidx.recyclerview:recyclerview),
// which no registry here serves.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Scrolls until the target item is shown, then by what it takes to bring it wholly into view:
 * to the start or the end, whichever is nearer (SNAP_TO_ANY), unless a subclass snaps elsewhere.
 */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;
    private static final float MILLISECONDS_PER_INCH = 25f;
    private final float millisPerPixel;

    public LinearSmoothScroller(Context context) {
        millisPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
    }

    /** Milliseconds the scroll takes per pixel. */
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    @Override
    int timeForScrolling(int distance) {
        return (int) Math.ceil(distance * millisPerPixel);
    }

    protected int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    protected void onTargetFound(View targetView, int[] distance) {
        distance[0] = -calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        distance[1] = -calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
    }

    /** The distance that moves the box [viewStart, viewEnd] into [boxStart, boxEnd]. */
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - viewStart;
            case SNAP_TO_END:
                return boxEnd - viewEnd;
            default:
                int dtStart = boxStart - viewStart;
                if (dtStart > 0) {
                    return dtStart;
                }
                int dtEnd = boxEnd - viewEnd;
                if (dtEnd < 0) {
                    return dtEnd;
                }
                return 0;
        }
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.f()) {
            return 0;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = RecyclerView.LayoutManager.G(view) - lp.topMargin;
        int bottom = RecyclerView.LayoutManager.A(view) + lp.bottomMargin;
        return calculateDtToFit(top, bottom, layoutManager.I(), layoutManager.o - layoutManager.L(), snapPreference);
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.e()) {
            return 0;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = RecyclerView.LayoutManager.C(view) - lp.leftMargin;
        int right = RecyclerView.LayoutManager.F(view) + lp.rightMargin;
        return calculateDtToFit(left, right, layoutManager.K(), layoutManager.n - layoutManager.J(), snapPreference);
    }
}
