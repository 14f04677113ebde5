/*
 * Lays out a RecyclerView's items as a vertical stack of cards in which each item sits itemStride
 * below the previous one, shifted by scrollOffset. k0 rescales stride and spacings to fit the
 * available height, keeps scrollOffset proportional, applies any pending position and calls
 * layoutItems; z0 changes scrollOffset by the scroll delta and lays out again. computeItemOffset
 * gives each card's top, squeezing cards scrolled above the anchor toward edgeInset, and
 * layoutItems tilts, scales and hands each card with a 0 to 1 value and its gap to the next card
 * to transformer.
 */
package com.oh.bro.globals.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.CallbackDispatcher;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.CollectionUtils2;
import com.jp.adblock.obfuscated.Preconditions2;

import java.util.ArrayList;
import java.util.List;

public final class StackLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Unscaled stride and insets; itemStride, leadingSpacing and trailingSpacing start from them
     * and k0 replaces them with scaled copies.
     */
    public final int baseSize;
    public final int sideInsetA;
    public final int sideInsetB;
    public final int edgeInset;
    public final float maxRotation;
    public final float depthScale;
    public final CallbackDispatcher transformer;

    public int scrollOffset;
    /**
     * An index in range is always laid out flat and unscaled, even when it would be collapsed or
     * off the bottom; -1 means none.
     */
    public int selectedPosition = -1;
    /**
     * Position stored by y0 and consumed by the next k0, which scrolls so that item's base sits at
     * the anchor and resets this to -1.
     */
    public int pendingPosition = -1;
    public int itemStride;
    public int leadingSpacing;
    public int trailingSpacing;

    public StackLayoutManager(
            final int baseSize,
            final int sideInsetA,
            final int sideInsetB,
            final int edgeInset,
            final float maxRotation,
            final float depthScale,
            final CallbackDispatcher transformer
    ) {
        this.baseSize = baseSize;
        this.sideInsetA = sideInsetA;
        this.sideInsetB = sideInsetB;
        this.edgeInset = edgeInset;
        this.maxRotation = maxRotation;
        this.depthScale = depthScale;
        this.transformer = transformer;

        itemStride = baseSize;
        leadingSpacing = sideInsetA;
        trailingSpacing = sideInsetB;
    }


    @Override
    public void y0(final int position) {
        pendingPosition = position;
        w0();
    }

    @Override
    public void I0(
            final RecyclerView recyclerView,
            final RecyclerView.State state,
            final int position
    ) {
        // Scrolls by the gap between the target's base position and scrollOffset; with stride 200,
        // scrollOffset 300 and position 4 the delta is 500.
        recyclerView.smoothScrollBy(
                0,
                ClampUtils.selectClamp(position, 0, Math.max(0, state.getItemCount() - 1)) * itemStride - scrollOffset
        );
    }

    @Override
    public int z0(
            final int dy,
            final RecyclerView.Recycler recycler,
            final RecyclerView.State state
    ) {
        if (w() == 0 || dy == 0) {
            return 0;
        }

        final int previousOffset = scrollOffset;
        // Keeps the offset between 0 and the last item's base; with 5 items, stride 200, offset
        // 700 and dy 300 it stops at 800 and 100 is returned as consumed.
        scrollOffset = ClampUtils.selectClamp(previousOffset + dy, 0, Math.max(0, (H() - 1) * itemStride));
        
        final int consumedDistance = scrollOffset - previousOffset;

        layoutItems(recycler, state);
        return consumedDistance;
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public void k0(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            s0(recycler);
            scrollOffset = 0;
            return;
        }

        // Only a shortfall of room shrinks the layout; the factor never exceeds 1 and falls back
        // to 1 when there is no room at all.
        final int availableHeight = o - I() - edgeInset;
        // Natural height is one and a half cards plus both insets; baseSize 400 with insets of 50
        // needs 700, so 560 px of room gives factor 0.8, stride 320 and spacings of 40.
        final int naturalTotalSize = baseSize * 3 / 2 + sideInsetA + sideInsetB;
        final float scaleFactor = (availableHeight > 0) ? Math.min(1f, (float) availableHeight / naturalTotalSize) : 1f;

        // A floor of 1 keeps the divisions by itemStride here and in layoutItems away from zero.
        final int updatedStride = Math.max(1, Preconditions2.roundToInt(baseSize * scaleFactor));

        if (updatedStride != itemStride) {
            // Keeps the same item at the anchor after a resize, e.g. offset 800 at stride 400
            // becomes 640 at stride 320; the long product avoids int overflow.
            scrollOffset = (int) ((long) scrollOffset * updatedStride / itemStride);
        }

        itemStride = updatedStride;
        leadingSpacing = Preconditions2.roundToInt(sideInsetA * scaleFactor);
        trailingSpacing = Preconditions2.roundToInt(sideInsetB * scaleFactor);

        if (pendingPosition != -1) {
            scrollOffset = ClampUtils.selectClamp(pendingPosition, 0, state.getItemCount() - 1) * itemStride;
            pendingPosition = -1;
        }

        scrollOffset = ClampUtils.selectClamp(scrollOffset, 0, Math.max(0, (state.getItemCount() - 1) * itemStride));

        q(recycler);
        layoutItems(recycler, state);
    }

    public void layoutItems(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        final int totalItems = state.getItemCount();
        // Index of the item whose base the offset has reached, never past the last item.
        int startIndex = Math.min(totalItems - 1, scrollOffset / itemStride);

        // Walk back while the previous item is still visibly separated
        while (startIndex > 0 && computeItemOffset(startIndex) - computeItemOffset(startIndex - 1) >= 1f) {
            startIndex--;
        }

        final int selectedIndex = (selectedPosition >= 0 && selectedPosition < totalItems) ? selectedPosition : -1;
        
        if (selectedIndex >= 0) {
            startIndex = Math.min(startIndex, selectedIndex);
        }

        final List<Integer> activePositions = new ArrayList<>(16);

        for (int index = startIndex; index < totalItems; index++) {
            // Tops rise monotonically with position, so once a card starts at or below o every
            // later one does too; the loop stops there unless the selected item is still ahead, in
            // which case later cards are skipped until it is added.
            if (computeItemOffset(index) >= o && index != selectedIndex) {
                if (index >= selectedIndex) {
                    break;
                }
            } else {
                activePositions.add(index);
            }
        }

        for (int childIndex = w() - 1; childIndex > -1; childIndex--) {
            final View child = v(childIndex);
            // Children whose adapter position is no longer active are handed to u0 before the
            // remaining ones are positioned.
            if (child != null && !activePositions.contains(RecyclerView.LayoutManager.M(child))) {
                u0(child, recycler);
            }
        }

        int stackDepth = 0;
        for (final int position : activePositions) {
            stackDepth++;
            
            // stackDepth - 1 is the card's rank among the active positions, passed as the index
            // argument to b for newly obtained views.
            final int yPos = Preconditions2.roundToInt(computeItemOffset(position));
            View itemView = r(position);
            
            if (itemView == null) {
                itemView = recycler.d(position);
                b(itemView, stackDepth - 1, false);
                U(itemView);
                
                final int width = RecyclerView.LayoutManager.E(itemView);
                final int height = RecyclerView.LayoutManager.D(itemView);
                RecyclerView.LayoutManager.T(itemView, J(), yPos, J() + width, yPos + height);
            } else {
                if (itemView.getTop() != yPos) {
                    // Views already attached are only shifted to the new top rather than measured
                    // and placed again.
                    itemView.offsetTopAndBottom(yPos - itemView.getTop());
                }
            }

            final Float itemStep;
            final float normalizedScroll;
            
            if (position != selectedIndex) {
                final int itemBasePos = position * itemStride;
                // How far the scroll has passed this card's base; with stride 300, position 2,
                // scrollOffset 1200 and depthScale 2 this is 300, and 0 for cards not yet reached.
                normalizedScroll = Math.max(0f, (scrollOffset - itemBasePos) / depthScale);
                itemStep = computeItemStep(position);
            } else {
                normalizedScroll = 0f;
                itemStep = null;
            }

            // A pivot at the top centre makes the tilt and shrink hinge on the card's top edge.
            itemView.setPivotX(itemView.getWidth() / 2f);
            itemView.setPivotY(0f);
            
            final float targetCameraDepth = depthScale * 9000f;
            if (itemView.getCameraDistance() != targetCameraDepth) {
                itemView.setCameraDistance(targetCameraDepth);
            }
            
            // The 300 example tilts by 25 degrees unless maxRotation is smaller, scales to about
            // 0.929 and gives a transformer value of about 0.333.
            itemView.setRotationX(-Math.min(maxRotation, normalizedScroll / 12f));
            
            final float scale = 1f - Math.min(0.08f, normalizedScroll / 4200f);
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);

            final float blurValue = Math.min(1f, normalizedScroll / 900f);
            transformer.invoke(itemView, blurValue, itemStep);
        }

        // Recycle whatever is left in the scrap after layout
        final List<RecyclerView.ViewHolder> remainingScrap = recycler.d;

        for (final RecyclerView.ViewHolder holder : (List<RecyclerView.ViewHolder>) CollectionUtils2.toList(remainingScrap)) {
            u0(holder.itemView, recycler);
        }
    }

    // Top position of the item at the given adapter position
    public float computeItemOffset(final int position) {
        // Anchor line where cards stop moving linearly: at least half a stride plus edgeInset, and
        // lower when o leaves room for one full card and both spacings.
        final int startPadding = Math.max(
                (itemStride / 2) + edgeInset,
                o - I() - itemStride - leadingSpacing - trailingSpacing
        );
        final int currentPos = position * itemStride + startPadding - scrollOffset;

        if (currentPos > startPadding) {
            // A card below the anchor gains up to leadingSpacing over its first stride, e.g.
            // anchor 500, stride 300, spacing 40 and linear top 650 give 670.
            final float progress = Math.min(1f, (float) (currentPos - startPadding) / itemStride);
            return currentPos + leadingSpacing * progress;
        }

        final int distanceFromTop = startPadding - currentPos;
        final float normalizedDistance = distanceFromTop / depthScale / 230f;
        // Cards above the anchor approach edgeInset but never pass it; with anchor 500 and
        // edgeInset 20, a distance of 230 times depthScale lands about 63% of the way, near 197.
        final float exponentialEase = 1f - (float) Math.exp(-normalizedDistance);

        return startPadding - exponentialEase * (startPadding - edgeInset);
    }

    public Float computeItemStep(final int position) {
        // The last position has no following card, so it and negative positions get null.
        if (position < 0 || position >= H() - 1) {
            return null;
        }
        
        // A negative difference is reported as 0.
        return Math.max(
                0f,
                computeItemOffset(position + 1) - computeItemOffset(position)
        );
    }

    @Override
    public void X() {
        for (int index = w() - 1; index >= 0; index--) {
            a.j(index);
        }
    }

    @Override
    public RecyclerView.LayoutParams s() {
        // Children match the parent's width and wrap their content's height.
        return new RecyclerView.LayoutParams(-1, -2);
    }

    @Override
    public int n(final RecyclerView.State state) {
        return o;
    }

    @Override
    public int o(final RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int p(final RecyclerView.State state) {
        // Adds the largest scrollOffset z0 allows to o, so together with n and o(state) the
        // reported range equals o plus the scroll distance.
        return o + Math.max(0, (H() - 1) * itemStride);
    }
}
