// Stand-in for AndroidX RecyclerView's ItemTouchHelper (androidx.recyclerview:recyclerview), which
// no registry here serves. Callback's hooks come under two names where this program's sources use
// both: moveItem (onMove), drawSwipe (onChildDraw), onDragStateChanged (onSelectedChanged) and
// onItemReleased (onSwiped); each first one calls the second unless overridden.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Lets the user drag items of a RecyclerView to new places (after a long press, or startDrag) and
 * swipe them away sideways, as its Callback allows for each item.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    public static final int ANIMATION_TYPE_DRAG = 1 << 3;
    static final int DIRECTION_FLAG_COUNT = 8;
    static final int ACTION_MODE_DRAG_MASK = (1 << (2 * DIRECTION_FLAG_COUNT)) - (1 << DIRECTION_FLAG_COUNT);
    static final int ACTION_MODE_SWIPE_MASK = (1 << DIRECTION_FLAG_COUNT) - 1;

    final Callback callback;
    RecyclerView recyclerView;
    RecyclerView.ViewHolder selected;
    int actionState = ACTION_STATE_IDLE;
    float initialX;
    float initialY;
    float dX;
    float dY;
    /** Where the held item view was when it was picked up. */
    float selectedStartX;
    float selectedStartY;
    int activePointerId = -1;
    private int slop;
    private GestureDetector gestureDetector;
    private final Rect tmpRect = new Rect();

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                activePointerId = e.getPointerId(0);
                initialX = e.getX();
                initialY = e.getY();
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                activePointerId = -1;
                if (selected != null) {
                    release();
                    return true;
                }
            } else if (action == MotionEvent.ACTION_MOVE && selected == null) {
                checkSwipe(e);
            }
            return selected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            int index = e.findPointerIndex(activePointerId);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (index >= 0 && selected != null) {
                        updateDxDy(e.getX(index), e.getY(index));
                        if (actionState == ACTION_STATE_DRAG) {
                            moveIfNecessary(selected);
                            scrollIfNecessary();
                        }
                        recyclerView.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    activePointerId = -1;
                    break;
                // Other actions, such as ACTION_POINTER_UP, are ignored here; AndroidX hands the
                // drag to another pointer when the active one lifts.
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept && selected != null) {
                release();
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView == rv) {
            return;
        }
        if (recyclerView != null) {
            if (selected != null) {
                release();
            }
            recyclerView.removeItemDecoration(this);
            recyclerView.removeOnItemTouchListener(touchListener);
        }
        recyclerView = rv;
        if (rv != null) {
            slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            rv.addItemDecoration(this);
            rv.addOnItemTouchListener(touchListener);
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    if (!callback.isLongPressDragEnabled() || selected != null) {
                        return;
                    }
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    RecyclerView.ViewHolder holder = child == null ? null : recyclerView.getChildViewHolder(child);
                    if (holder != null && hasDragFlag(holder)) {
                        activePointerId = e.getPointerId(0);
                        initialX = e.getX();
                        initialY = e.getY();
                        dX = 0;
                        dY = 0;
                        select(holder, ACTION_STATE_DRAG);
                    }
                }
            });
        }
    }

    /**
     * AndroidX also offers startSwipe, which this stub lacks.
     */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (!hasDragFlag(holder) || holder.itemView.getParent() != recyclerView) {
            return;
        }
        dX = 0;
        dY = 0;
        select(holder, ACTION_STATE_DRAG);
    }

    private boolean hasDragFlag(RecyclerView.ViewHolder holder) {
        int flags = callback.getAbsoluteMovementFlags(recyclerView, holder);
        return (flags & ACTION_MODE_DRAG_MASK) != 0;
    }

    private void checkSwipe(MotionEvent e) {
        // AndroidX also refuses a swipe along an axis its layout manager can scroll and tracks
        // velocity; this stub checks only the swipe flag, the slop and the scroll state.
        if (!callback.isItemViewSwipeEnabled() || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        int index = e.findPointerIndex(activePointerId);
        if (index < 0) {
            return;
        }
        float dx = e.getX(index) - initialX;
        float dy = e.getY(index) - initialY;
        if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
            return;
        }
        View child = recyclerView.findChildViewUnder(initialX, initialY);
        RecyclerView.ViewHolder holder = child == null ? null : recyclerView.getChildViewHolder(child);
        if (holder == null) {
            return;
        }
        int swipeFlags = callback.getAbsoluteMovementFlags(recyclerView, holder) & ACTION_MODE_SWIPE_MASK;
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        int direction = horizontal ? (dx < 0 ? LEFT : RIGHT) : (dy < 0 ? UP : DOWN);
        if ((swipeFlags & direction) != 0) {
            dX = 0;
            dY = 0;
            initialX = e.getX(index);
            initialY = e.getY(index);
            select(holder, ACTION_STATE_SWIPE);
        }
    }

    private void updateDxDy(float x, float y) {
        dX = x - initialX;
        dY = y - initialY;
        if (actionState == ACTION_STATE_SWIPE) {
            int flags = callback.getAbsoluteMovementFlags(recyclerView, selected) & ACTION_MODE_SWIPE_MASK;
            if ((flags & LEFT) == 0) {
                dX = Math.max(0, dX);
            }
            if ((flags & RIGHT) == 0) {
                dX = Math.min(0, dX);
            }
            if ((flags & UP) == 0) {
                dY = Math.max(0, dY);
            }
            if ((flags & DOWN) == 0) {
                dY = Math.min(0, dY);
            }
        }
    }

    void select(RecyclerView.ViewHolder holder, int state) {
        if (holder == selected && state == actionState) {
            return;
        }
        if (selected != null) {
            RecyclerView.ViewHolder previous = selected;
            selected = null;
            callback.clearView(recyclerView, previous);
        }
        actionState = holder == null ? ACTION_STATE_IDLE : state;
        selected = holder;
        if (holder != null) {
            selectedStartX = holder.itemView.getLeft();
            selectedStartY = holder.itemView.getTop();
            holder.setIsRecyclable(false);
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        callback.onDragStateChanged(holder, actionState);
        recyclerView.invalidate();
    }

    /** Ends the drag or swipe: a swipe past its threshold takes the item away, else it goes back. */
    void release() {
        RecyclerView.ViewHolder holder = selected;
        if (holder == null) {
            return;
        }
        int state = actionState;
        selected = null;
        actionState = ACTION_STATE_IDLE;
        holder.setIsRecyclable(true);
        int swipeDir = 0;
        if (state == ACTION_STATE_SWIPE) {
            // Only distance decides here; AndroidX also counts a fling faster than
            // getSwipeEscapeVelocity as a swipe.
            float threshold = recyclerView.getWidth() * callback.getSwipeThreshold(holder);
            if (Math.abs(dX) > threshold && Math.abs(dX) > Math.abs(dY)) {
                swipeDir = dX > 0 ? RIGHT : LEFT;
            } else if (Math.abs(dY) > recyclerView.getHeight() * callback.getSwipeThreshold(holder)) {
                swipeDir = dY > 0 ? DOWN : UP;
            }
        }
        callback.onDragStateChanged(null, ACTION_STATE_IDLE);
        // AndroidX animates the view away or back over getAnimationDuration and calls onSwiped
        // when that ends; here the view is put back at once and onSwiped follows straight away.
        if (swipeDir != 0) {
            callback.clearView(recyclerView, holder);
            callback.onItemReleased(holder, swipeDir);
        } else {
            callback.clearView(recyclerView, holder);
        }
        dX = 0;
        dY = 0;
        recyclerView.invalidate();
    }

    private void moveIfNecessary(RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.isLayoutRequested()) {
            return;
        }
        float threshold = callback.getMoveThreshold(viewHolder);
        View itemView = viewHolder.itemView;
        int left = (int) (selectedStartX + dX);
        int top = (int) (selectedStartY + dY);
        if (Math.abs(top - itemView.getTop()) < itemView.getHeight() * threshold
                && Math.abs(left - itemView.getLeft()) < itemView.getWidth() * threshold) {
            return;
        }
        ArrayList<RecyclerView.ViewHolder> targets = new ArrayList<>();
        int right = left + itemView.getWidth();
        int bottom = top + itemView.getHeight();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View other = recyclerView.getChildAt(i);
            if (other == itemView || other.getBottom() < top || other.getTop() > bottom
                    || other.getRight() < left || other.getLeft() > right) {
                continue;
            }
            RecyclerView.ViewHolder otherHolder = recyclerView.getChildViewHolder(other);
            if (callback.canDropOver(recyclerView, viewHolder, otherHolder)) {
                targets.add(otherHolder);
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        RecyclerView.ViewHolder target = callback.chooseDropTarget(viewHolder, targets, left, top);
        if (target == null) {
            return;
        }
        int fromPosition = viewHolder.getAbsoluteAdapterPosition();
        int toPosition = target.getAbsoluteAdapterPosition();
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (callback.moveItem(recyclerView, viewHolder, target)) {
            callback.onItemMoved(recyclerView, viewHolder, fromPosition, target, toPosition, left, top);
        }
    }

    /**
     * Runs only on move events and always passes 500 ms as msSinceStartScroll; AndroidX reposts
     * the scroll every frame while the item is outside, passes the real time since scrolling
     * began, and also scrolls sideways.
     */
    private void scrollIfNecessary() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null || selected == null) {
            return;
        }
        View itemView = selected.itemView;
        int scrollY = 0;
        if (lm.f()) {
            int top = (int) (selectedStartY + dY);
            int bottom = top + itemView.getHeight();
            int outTop = top - recyclerView.getPaddingTop();
            int outBottom = bottom - (recyclerView.getHeight() - recyclerView.getPaddingBottom());
            int out = outTop < 0 ? outTop : outBottom > 0 ? outBottom : 0;
            if (out != 0) {
                scrollY = callback.getOutOfBoundsScroll(recyclerView, itemView.getHeight(), out,
                        recyclerView.getHeight(), 500);
            }
        }
        if (scrollY != 0) {
            recyclerView.scrollBy(0, scrollY);
        }
    }

    /**
     * AndroidX also draws returning items' animations here and calls onChildDrawOver from
     * onDrawOver; this stub has neither.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) {
            View itemView = selected.itemView;
            callback.drawSwipe(c, parent, selected, selectedStartX + dX - itemView.getLeft(),
                    selectedStartY + dY - itemView.getTop(), actionState, true);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.setEmpty();
    }

    /** Says which moves each item allows and hears of drags, drops and swipes. */
    public abstract static class Callback {
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** The movement flags with START and END turned into LEFT and RIGHT for the layout direction. */
        final int getAbsoluteMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int flags = getMovementFlags(recyclerView, viewHolder);
            boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int result = flags;
            for (int shift = 0; shift < 3 * DIRECTION_FLAG_COUNT; shift += DIRECTION_FLAG_COUNT) {
                int part = (flags >> shift) & ((1 << DIRECTION_FLAG_COUNT) - 1);
                int absolute = part & ~(START | END);
                if ((part & START) != 0) {
                    absolute |= rtl ? RIGHT : LEFT;
                }
                if ((part & END) != 0) {
                    absolute |= rtl ? LEFT : RIGHT;
                }
                result = (result & ~(((1 << DIRECTION_FLAG_COUNT) - 1) << shift)) | (absolute << shift);
            }
            return result;
        }

        /**
         * Abstract in AndroidX; here it defaults to false, so a callback that does not override it
         * never moves items.
         */
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return false;
        }

        public boolean moveItem(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return onMove(recyclerView, viewHolder, target);
        }

        /**
         * Abstract in AndroidX; empty here.
         */
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /** Told when an item was swiped away; by default passes it on to onSwiped. */
        public void onItemReleased(RecyclerView.ViewHolder viewHolder) {
        }

        final void onItemReleased(RecyclerView.ViewHolder viewHolder, int direction) {
            onItemReleased(viewHolder);
            onSwiped(viewHolder, direction);
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                RecyclerView.ViewHolder target) {
            return true;
        }

        /** Of the items under the held one, the one it overlaps most in the direction it moved. */
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, ArrayList dropTargets,
                int curX, int curY) {
            View itemView = selected.itemView;
            int right = curX + itemView.getWidth();
            int bottom = curY + itemView.getHeight();
            int dx = curX - itemView.getLeft();
            int dy = curY - itemView.getTop();
            RecyclerView.ViewHolder winner = null;
            int winnerScore = -1;
            for (Object item : dropTargets) {
                RecyclerView.ViewHolder target = (RecyclerView.ViewHolder) item;
                View view = target.itemView;
                int score = -1;
                if (dx > 0 && view.getRight() > itemView.getRight() && view.getRight() < right) {
                    score = right - view.getRight();
                } else if (dx < 0 && view.getLeft() < itemView.getLeft() && view.getLeft() > curX) {
                    score = view.getLeft() - curX;
                } else if (dy < 0 && view.getTop() < itemView.getTop() && view.getTop() > curY) {
                    score = view.getTop() - curY;
                } else if (dy > 0 && view.getBottom() > itemView.getBottom() && view.getBottom() < bottom) {
                    score = bottom - view.getBottom();
                }
                if (score > winnerScore) {
                    winnerScore = score;
                    winner = target;
                }
            }
            return winnerScore >= 0 ? winner : null;
        }

        public void onItemMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // AndroidX first hands the drop to a layout manager that is a ViewDropHandler, as
            // LinearLayoutManager is, and scrolls like this only otherwise; this stub always does
            // the scroll check.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // Keeps the dropped item shown when it reaches the first or last place on screen.
            if (layoutManager.f()) {
                int top = RecyclerView.LayoutManager.G(target.itemView);
                int bottom = RecyclerView.LayoutManager.A(target.itemView);
                if (top <= recyclerView.getPaddingTop()
                        || bottom >= recyclerView.getHeight() - recyclerView.getPaddingBottom()) {
                    recyclerView.scrollToPosition(toPos);
                }
            } else if (layoutManager.e()) {
                int left = RecyclerView.LayoutManager.C(target.itemView);
                int right = RecyclerView.LayoutManager.F(target.itemView);
                if (left <= recyclerView.getPaddingLeft()
                        || right >= recyclerView.getWidth() - recyclerView.getPaddingRight()) {
                    recyclerView.scrollToPosition(toPos);
                }
            }
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void onDragStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            onSelectedChanged(viewHolder, actionState);
        }

        /** Puts the item view back where the layout placed it. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        /** Moves the held item view with the finger. */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        public void drawSwipe(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                float dY, int actionState, boolean isCurrentlyActive) {
            onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * The item animator is ignored: AndroidX returns its move or remove duration when the list
         * has one and these fixed values only without one. Nothing in this stub calls it.
         */
        public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx,
                float animateDy) {
            return animationType == ANIMATION_TYPE_DRAG ? 200 : 250;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        /** How far to scroll when the held item is outside the list by viewSizeOutOfBounds. */
        public int getOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                int totalSize, long msSinceStartScroll) {
            // AndroidX eases the ratio as (r-1)^5+1, near 1 once the item is partly out; this stub
            // uses r^5. With the 500 ms that scrollIfNecessary passes, the time factor is 0.25^5,
            // about 0.001, so with maxScroll 40 (20 dp at density 2) even r = 1 gives
            // (int)(40*0.001) = 0 and the result is 1 or -1 pixel per move event.
            int maxScroll = (int) (20 * recyclerView.getResources().getDisplayMetrics().density);
            int direction = (int) Math.signum(viewSizeOutOfBounds);
            float outOfBoundsRatio = Math.min(1f, Math.abs(viewSizeOutOfBounds) / (float) Math.max(1, viewSize));
            float eased = outOfBoundsRatio * outOfBoundsRatio * outOfBoundsRatio * outOfBoundsRatio * outOfBoundsRatio;
            int value = (int) (direction * maxScroll * eased);
            float timeRatio = msSinceStartScroll > 2000 ? 1f : msSinceStartScroll / 2000f;
            int scroll = (int) (value * timeRatio * timeRatio * timeRatio * timeRatio * timeRatio);
            return scroll == 0 ? (viewSizeOutOfBounds > 0 ? 1 : -1) : scroll;
        }
    }
}
