package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.globals.tab.StackLayoutManager;
import com.oh.bro.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import np.NPFog;

public final class StackDragCallback extends ItemTouchHelper.Callback {
    public boolean skipDropAnimation;
    public boolean isDragging;
    public boolean isAtEdge;
    public boolean moved;

    public final TabLayoutController state;

    public String selectedId;

    public AnimationHandle animationHandle;
    public ImageLoader activeHolder;

    public StackDragCallback(TabLayoutController state) {
        this.state = state;
    }

    public static final ObjectPair getItemBounds(TabLayoutController state, StackLayoutManager mgr,
                                                 RecyclerView.ViewHolder holder, int pos) {
        if (pos < 0 || pos >= ((ArrayList<?>) state.adapter.host).size()) return null;
        float top = mgr.computeItemOffset(pos) + holder.itemView.getPaddingTop();
        Float sep = mgr.computeItemStep(pos);
        return new ObjectPair(top, sep != null
                ? sep.floatValue() : (float) state.recyclerView.getHeight() - top);
    }

    public static float getCenterY(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        ImageLoader ns = holder instanceof ImageLoader ? (ImageLoader) holder : null;
        View view = null;
        if (ns != null) {
            view = ns.card;
        }
        return (float) itemView.getTop()
                + itemView.getTranslationY()
                + (float) (view != null
                ? view.getTop() : 0) + DimensionUtils.dpToPx(22.0F);
    }

    @Override
    public final boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder holder,
                                     RecyclerView.ViewHolder target) {
        if (!state.isHistoryMode()) return true;

        ImageLoader ns = holder instanceof ImageLoader ? (ImageLoader) holder : null;
        SingleItemGroup si = ns != null && ns.getSection() instanceof SingleItemGroup
                ? (SingleItemGroup) ns.getSection() : null;
        if (si == null) return false;

        ImageLoader ns2 = target instanceof ImageLoader ? (ImageLoader) target : null;
        SingleItemGroup si2 = ns2 != null && ns2.getSection() instanceof SingleItemGroup
                ? (SingleItemGroup) ns2.getSection() : null;
        if (si2 == null) return false;

        LabelProvider tabsIterator = state.tabHost.browser.getTabsIterator();
        return HostListUtils.startsWith(tabsIterator.pathOfItem(si.item), tabsIterator.pathOfItem(si2.item));
    }

    @Override
    public final RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, ArrayList dropTargets,
                                                          int curX, int curY) {
        if (!this.isDragging || this.selectedId != null
                || this.isAtEdge) return null;

        StackLayoutManager stackMgr = this.getStackLayoutManager();
        if (stackMgr == null) return super.chooseDropTarget(selected, dropTargets, curX, curY);

        int fromIdx = selected.c();
        if (fromIdx == -1) return null;

        float centerY = StackDragCallback.getCenterY(selected);
        ObjectPair bounds = StackDragCallback.getItemBounds(
                this.state, stackMgr, selected, fromIdx - 1);
        if (bounds != null) {
            float top = ((Number) bounds.first).floatValue();
            float height = ((Number) bounds.second).floatValue();
            if (centerY < top + height * 0.5f / 2f) {
                return this.state.recyclerView.findViewHolderForAdapterPosition(fromIdx - 1);
            }
        }

        bounds = StackDragCallback.getItemBounds(
                this.state, stackMgr, selected, fromIdx + 1);
        if (bounds == null) return null;
        float top = ((Number) bounds.first).floatValue();
        float height = ((Number) bounds.second).floatValue();
        boolean dragDown = centerY > top + height * 1.5f / 2f;
        if (!dragDown) return null;
        return this.state.recyclerView.findViewHolderForAdapterPosition(fromIdx + 1);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        TabsAdapter adapter = this.state.adapter;
        DialogHost tabHost = this.state.tabHost;
        View itemView = holder.itemView;

        super.clearView(recyclerView, holder);

        StackLayoutManager stackMgr = this.getStackLayoutManager();
        if (stackMgr != null) {
            stackMgr.selectedPosition = -1;
            recyclerView.requestLayout();
        }

        boolean isFling = this.skipDropAnimation && holder == this.activeHolder;
        this.skipDropAnimation = false;

        if (!isFling) {
            itemView.setAlpha(1f);
        }

        ImageLoader ns = holder instanceof ImageLoader ? (ImageLoader) holder : null;
        if (ns != null) {
            View bg = ns.card;
            if (bg != null) {
                bg.animate().cancel();
                bg.setScaleX(1f);
                bg.setScaleY(1f);
            }
        }

        itemView.invalidate();

        if (this.activeHolder != holder) return;

        ImageLoader imageLoader = (ImageLoader) holder;
        Section droppedItem = imageLoader.getSection();
        String sid = this.selectedId;
        Section dropTarget = null;
        if (sid != null) {
            ArrayList<?> items = (ArrayList<?>) adapter.host;
            for (Object obj : items) {
                if (ObjectUtils.areEqual(((Section) obj).getTitle(), sid)) {
                    dropTarget = (Section) obj;
                    break;
                }
            }
        }

        boolean draggingAtEdge = this.isAtEdge;
        boolean draggingMoved = this.moved;

        if (isFling) {
            this.activeHolder = null;
        }
        this.setSelectedId(null);

        if (this.isAtEdge) {
            tabHost.backdrop.animate().alpha(1f)
                    .setDuration(120L).start();
        }

        boolean showHint = this.isDragging && this.state.embedded;
        this.activeHolder = null;
        this.isDragging = false;
        this.moved = false;
        this.selectedId = null;
        this.isAtEdge = false;

        if (showHint) tabHost.updateGroupTitle();

        TabManager tabManager = tabHost.browser;

        if (droppedItem != null) {
            // Dropped outside the list: move the item up to the parent of the shown folder
            if (draggingAtEdge) {
                ItemGroup targetTab = tabHost.getOpenGroup();
                if (targetTab == null) return;

                if (droppedItem instanceof SingleItemGroup) {
                    tabManager.setFolderForTabs(targetTab.parentId,
                            AppUtils.listOf(((SingleItemGroup) droppedItem).item));
                    return;
                }
                if (!(droppedItem instanceof FolderItem)) {
                    Assertions2.noWhenBranchMatched();
                } else {
                    ItemGroup folder = ((FolderItem) droppedItem).group;
                    String currentFolder = targetTab.parentId;
                    if (currentFolder != null
                            && tabManager.getTabsIterator().pathOf(currentFolder).contains(folder.id))
                        return;
                    folder.parentId = currentFolder;
                    tabManager.setFolderForTabs(null, Collections.emptyList());
                }
                return;
            }

            // Dropped onto another item: group both into a folder
            if (dropTarget != null && this.state.isReplaceable(droppedItem, dropTarget)) {
                StorageHolder storageHolder = tabHost.actionHandler;
                ItemGroup folder = null;

                if (this.state.isHistoryMode()) {
                    if (!(droppedItem instanceof SingleItemGroup) || !(dropTarget instanceof SingleItemGroup))
                        return;
                    TabModel si1 = (TabModel) ((SingleItemGroup) droppedItem).item;
                    TabModel si2 = (TabModel) ((SingleItemGroup) dropTarget).item;
                    List list = tabManager.currentTabList;
                    // Place the dragged tab right after the target tab
                    if (!ObjectUtils.areEqual(si1, si2) && list.contains(si1) && list.contains(si2)) {
                        ArrayList withoutDragged = new ArrayList<>();
                        for (Object tab : list) {
                            if (!ObjectUtils.areEqual(tab, si1)) {
                                withoutDragged.add(tab);
                            }
                        }
                        ArrayList reordered = new ArrayList<>(withoutDragged);
                        list = reordered;
                        reordered.add(withoutDragged.indexOf(si2) + 1, si1);
                    }

                    String tabTitle = tabHost.getTopLevelGroup(si2);
                    ItemGroup targetFolder;
                    if (tabTitle != null) {
                        targetFolder = (ItemGroup) ((LinkedHashMap) tabManager.getActiveTabMap()).get(tabTitle);
                    } else {
                        targetFolder = null;
                    }
                    if (targetFolder == null) {
                        TabInfo currentGroup = tabHost.getSelectedSite();
                        String name;
                        if (currentGroup != null) {
                            TabInfo dialogStack = !currentGroup.key.equals("\u0000playing") ? currentGroup : null;
                            name = dialogStack != null
                                    ? dialogStack.title : storageHolder.nextFolderName();
                        } else {
                            name = storageHolder.nextFolderName();
                        }

                        Collection folderNames = ((LinkedHashMap) tabManager.getActiveTabMap()).values();
                        if (folderNames == null
                                || !folderNames.isEmpty()) {
                            Iterator it = folderNames.iterator();
                            while (it.hasNext()) {
                                boolean match = ObjectUtils.areEqual(((ItemGroup) it.next()).name, name);
                                if (!match) continue;
                                name = storageHolder.nextFolderName();
                                break;
                            }
                        }

                        ItemGroup newFolder = tabManager.createFolder(name, null);
                        si2.folderId = newFolder.id;
                        folder = newFolder;
                    } else {
                        folder = targetFolder;
                    }

                    si1.folderId = folder.id;
                    tabManager.setTabs(list);

                    if (this.state.getDisplayMode() == ViewMode.COVER_FLOW) {
                        this.state.scrollToTab(si1);
                    }
                    tabHost.showUngroupedMessage(folder, targetFolder == null);
                    return;
                }

                ArrayList<?> items2 = (ArrayList<?>) adapter.host;
                ArrayList orig = new ArrayList(CollectionUtils3.collectionSizeOrDefault(items2, 10));
                Iterator iterator = items2.iterator();
                while (iterator.hasNext()) {
                    orig.add(((Section) iterator.next()).getTitle());
                }
                ArrayList newOrder = new ArrayList(orig);
                newOrder.remove(droppedItem.getTitle());
                int targetIdx = newOrder.indexOf(dropTarget.getTitle());
                newOrder.add(targetIdx + 1, droppedItem.getTitle());

                LabelProvider iterator1 = tabManager.getTabsIterator();
                List list = tabManager.currentTabList;

                List reordered = iterator1.reorder(list, this.state.filterQuery, newOrder);

                if (dropTarget instanceof SingleItemGroup
                        && droppedItem instanceof SingleItemGroup) {
                    folder = tabManager.createFolder(storageHolder.nextFolderName(), this.state.filterQuery);
                    String folderId = ((TabModel) ((SingleItemGroup) dropTarget).item).folderId = folder.id;
                    ((TabModel) ((SingleItemGroup) droppedItem).item).folderId = folderId;
                } else if (dropTarget instanceof FolderItem) {
                    if (droppedItem instanceof SingleItemGroup) {
                        folder = ((FolderItem) dropTarget).group;
                        ((TabModel) ((SingleItemGroup) droppedItem).item).folderId = folder.id;
                    } else if (droppedItem instanceof FolderItem) {
                        folder = ((FolderItem) dropTarget).group;
                        ((FolderItem) droppedItem).group.parentId = folder.id;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                tabManager.setTabs(reordered);

                if (this.state.getDisplayMode() == ViewMode.COVER_FLOW) {
                    this.state.scrollToTab((TabModel) CollectionUtils.first(droppedItem.getItems()));
                }
                tabHost.showUngroupedMessage(folder, dropTarget instanceof SingleItemGroup);
                return;
            }
        }

        if (isFling) {
            itemView.setAlpha(1f);
        }

        if (draggingMoved && droppedItem != null) {
            List tabsList = tabManager.currentTabList;
            List newOrder;
            if (this.state.isHistoryMode()) {
                if (!(droppedItem instanceof SingleItemGroup)) return;
                SingleItemGroup si = (SingleItemGroup) droppedItem;
                TabModel draggedTab = (TabModel) si.item;
                if (draggedTab == null) return;

                ArrayList<?> tabs = (ArrayList<?>) adapter.host;
                ArrayList allTabs = new ArrayList<>();
                for (Object tab : tabs) {
                    allTabs.addAll(((Section) tab).getItems());
                }
                newOrder = HostListUtils.insertAdjacent(tabsList, allTabs, draggedTab,
                        new TileCallback(1, tabManager.getTabsIterator(), LabelProvider.class, "pathOf",
                                "pathOf(Ljava/lang/Object;)Ljava/util/List;", 0, (byte) 11));
            } else {
                LabelProvider iterator3 = tabManager.getTabsIterator();
                String query = this.state.filterQuery;

                ArrayList tabs = (ArrayList<?>) adapter.host;
                ArrayList tabTitles = new ArrayList(CollectionUtils3.collectionSizeOrDefault(tabs, 10));
                for (Object tab : tabs) {
                    tabTitles.add(((Section) tab).getTitle());
                }

                newOrder = iterator3.reorder(tabsList, query, tabTitles);
            }
            if (newOrder.equals(tabsList)) {
                this.state.refreshTabs();
                return;
            }
            tabManager.setTabs(newOrder);
        } else if (this.state.needsUpdate) {
            this.state.refreshTabs();
        }
    }

    @Override
    public final long getAnimationDuration(RecyclerView recyclerView, int animationType, float dx, float dy) {
        boolean flingToDismiss = animationType == 8
                && this.activeHolder != null
                && this.isDragging
                && (this.selectedId != null || this.isAtEdge);
        if (flingToDismiss) {
            this.skipDropAnimation = true;
            View itemView;
            RecyclerView.ViewHolder holder = this.activeHolder;
            if (holder != null && (itemView = holder.itemView) != null) {
                ViewPropertyAnimator viewPropertyAnimator = itemView.animate();
                if (viewPropertyAnimator != null) viewPropertyAnimator.cancel();
            }
            RecyclerView.ViewHolder holder2 = this.activeHolder;
            if (holder2 != null && (itemView = holder2.itemView) != null) itemView.setAlpha(0f);
            return 0;
        }
        return super.getAnimationDuration(recyclerView, animationType, dx, dy);
    }

    @Override
    public final float getSwipeThreshold(RecyclerView.ViewHolder holder) {
        switch (this.state.getDisplayMode().ordinal()) {
            case 0:
                return 0.1f;
            case 1:
            case 2:
            case 3:
                return 0.5f;
            case 4:
                return 0.02f;
            default:
                return 0.5f;
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder holder) {
        int dragFlags = 15;
        int flags = 0;
        int modeDragFlags;
        switch (this.state.getDisplayMode().ordinal()) {
            case 0:
                modeDragFlags = 12;
                break;
            case 1:
            case 3:
                modeDragFlags = 15;
                break;
            case 2:
            case 4:
                modeDragFlags = 3;
                break;
            default:
                Assertions2.noWhenBranchMatched();
                return 0;
        }

        // Embedded lists allow dragging in every direction
        if (!this.state.embedded) dragFlags = modeDragFlags;
        if (this.state.isSearching()) dragFlags = 0;

        ImageLoader ns = holder instanceof ImageLoader ? (ImageLoader) holder : null;

        Section item = ns != null ? ns.getSection() : null;
        // Only single tabs can be swiped away
        if (item instanceof SingleItemGroup) {
            switch (this.state.getDisplayMode().ordinal()) {
                case 0:
                    flags = 1;
                    break;
                case 1:
                case 2:
                    flags = 48;
                    break;
                case 3:
                    break;
                case 4:
                    flags = 48;
                    break;
                default:
                    Assertions2.noWhenBranchMatched();
                    return 0;
            }
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, flags);
    }

    @Override
    public final float getMoveThreshold(RecyclerView.ViewHolder holder) {
        if (state.getDisplayMode() == ViewMode.LIST) return 0.4f;
        return 0.25f;
    }

    @Override
    public final int getOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int flags, int actualPos,
                                          long drawingTime) {
        if (this.isAtEdge) return 0;
        if (this.state.getDisplayMode() == ViewMode.COVER_FLOW) return 0;

        if (this.state.getDisplayMode() == ViewMode.STACK) {
            MyRecyclerView myRecyclerView = recyclerView instanceof MyRecyclerView
                    ? (MyRecyclerView) recyclerView
                    : null;
            if (myRecyclerView == null) return 0;

            float lastY = myRecyclerView.getLastTouchY();
            if (Float.isNaN(lastY)) return 0;

            // Auto-scroll only while the finger is near the top or bottom edge
            int scrollThreshold = DimensionUtils.dpToPx(56.0F);
            if (lastY < scrollThreshold) {
                int deficit = (int) (lastY - scrollThreshold);
                return super.getOutOfBoundsScroll(recyclerView, viewSize, deficit, actualPos, drawingTime);
            }

            float bottomEdge = recyclerView.getHeight() - scrollThreshold;
            if (!(lastY > bottomEdge)) return 0;
            int excess = (int) (lastY - bottomEdge);
            return super.getOutOfBoundsScroll(recyclerView, viewSize, excess, actualPos, drawingTime);
        }

        if (flags < 0) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm != null && lm.f()) {
                flags += recyclerView.getPaddingTop();
                if (flags >= 0) return 0;
            }
        }
        return super.getOutOfBoundsScroll(recyclerView, viewSize, flags, actualPos, drawingTime);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final void drawSwipe(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dx,
                                float swipedDistance, int selectedState, boolean unswipe) {
        RecyclerView recyclerView2 = this.state.recyclerView;
        DialogHost tabHost = this.state.tabHost;
        boolean embedded = this.state.embedded;
        View view = holder.itemView;
        if (selectedState == 1) {
            if (this.state.getDisplayMode() == ViewMode.COVER_FLOW) {
                view.setAlpha(1f - Math.abs(swipedDistance) / (float) view.getHeight());
                view.setTranslationY(swipedDistance);
                return;
            } else {
                float f = Math.abs(dx) / (float) view.getWidth();
                view.setAlpha(1f - f);
            }
        } else if (selectedState == 2 && unswipe && holder == this.activeHolder) {
            if (!this.isDragging) {
                float swipedDistanceAbs = Math.abs(swipedDistance);
                float defaultFlags = DialogHost.defaultFlags;
                if (swipedDistanceAbs > defaultFlags || Math.abs(dx) > defaultFlags) {
                    this.isDragging = true;
                    AnimationHandle currentAnimationJob = this.animationHandle;
                    if (currentAnimationJob != null) {
                        currentAnimationJob.dialog.dismiss(false);
                    }
                    this.animationHandle = null;
                    if (embedded) {
                        tabHost.titleText.setText(tabHost.activity.getString(NPFog.d(2139270143)));
                    }
                }
            }
            if (this.isDragging) {
                float nextItemX = ((float) view.getLeft()) + dx + ((float) view.getWidth()) / 2.0f;
                float nextItemY = this.state.getDisplayMode() == ViewMode.STACK
                        ? getCenterY(holder)
                        : ((float) view.getTop())
                        + swipedDistance + ((float) view.getHeight()) / 2.0f;
                boolean isAtEdge = false;
                if (embedded && (nextItemY < 0.0f || nextItemY > (float) recyclerView2.getHeight()
                        || nextItemX < 0.0f || nextItemX > (float) recyclerView2.getWidth())) {
                    isAtEdge = true;
                }
                if (isAtEdge != this.isAtEdge) {
                    this.isAtEdge = isAtEdge;
                    tabHost.backdrop.animate().alpha(isAtEdge ? 0.35f : 1.0f).setDuration(120L).start();
                    if (isAtEdge) {
                        recyclerView2.performHapticFeedback(4);
                    }
                }

                ImageLoader ns = holder instanceof ImageLoader ? (ImageLoader) holder : null;
                Section currentItem = ns != null ? ns.getSection() : null;

                // Find the child whose card lies under the dragged item's center
                RecyclerView.ViewHolder dropHolder = null;
                if (!isAtEdge) {
                    Iterable children = kotlin.ranges.RangesKt.until(0, recyclerView2.getChildCount());
                    for (Integer it : (Iterable<Integer>) children) {
                        RecyclerView.ViewHolder childHolder = recyclerView2.getChildViewHolder(recyclerView2.getChildAt(it));
                        if (childHolder == holder) continue;

                        if (!(childHolder instanceof ImageLoader)) continue;
                        View itemView = childHolder.itemView;
                        ImageLoader ns2 = (ImageLoader) childHolder;
                        View iconView = ns2.card;
                        View targetView = iconView != null ? iconView : itemView;
                        float iconX = 0.0f;
                        float iconY = 0.0f;
                        View ancestor = targetView;
                        while (ancestor != itemView) {
                            iconX += ancestor.getLeft();
                            iconY += ancestor.getTop();
                            ViewParent parentView = ancestor.getParent();
                            ancestor = parentView instanceof View ? (View) parentView : null;
                            if (ancestor == null) break;
                        }

                        float hitX = itemView.getLeft() + itemView.getTranslationX() + ((float) itemView.getWidth()) / 2.0f
                                + (iconX + ((float) targetView.getWidth()) / 2.0f - ((float) itemView.getWidth()) / 2.0f) * itemView.getScaleX();
                        float hitY = itemView.getTop() + itemView.getTranslationY() + ((float) itemView.getHeight()) / 2.0f
                                + (iconY + ((float) targetView.getHeight()) / 2.0f - ((float) itemView.getHeight()) / 2.0f) * itemView.getScaleY();

                        float hitRatio;
                        if (this.state.getDisplayMode() == ViewMode.ICON) {
                            hitRatio = 0.9f;
                        } else {
                            hitRatio = 0.5f;
                        }

                        float halfHitWidth = targetView.getWidth() * itemView.getScaleX() * hitRatio / 2.0f;
                        boolean isInRange;
                        if (this.state.getDisplayMode() == ViewMode.STACK) {
                            RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                            StackLayoutManager stackLayoutManager = layoutManager instanceof StackLayoutManager
                                    ? (StackLayoutManager) layoutManager : null;
                            Float step = stackLayoutManager != null ? stackLayoutManager.computeItemStep(childHolder.c()) : null;
                            float itemHeight = Math.min(
                                    (float) targetView.getHeight(),
                                    step != null ? step : (float) targetView.getHeight());
                            float itemHitHeight = itemHeight * itemView.getScaleY();
                            float itemTopY = itemView.getTop() + itemView.getTranslationY() + iconY * itemView.getScaleY();
                            isInRange = Math.abs(nextItemX - hitX) < halfHitWidth && nextItemY > itemTopY + (1.0f - hitRatio) * itemHitHeight / 2.0f && nextItemY < itemTopY + (1.0f + hitRatio) * itemHitHeight / 2.0f;
                        } else {
                            float halfHitHeight = targetView.getHeight() * itemView.getScaleY() * hitRatio / 2.0f;
                            isInRange = Math.abs(nextItemX - hitX) < halfHitWidth && Math.abs(nextItemY - hitY) < halfHitHeight;
                        }
                        if (isInRange && this.state.isReplaceable(currentItem, ns2.getSection())) {
                            dropHolder = childHolder;
                            break;
                        }
                    }
                }
                ImageLoader dropLoader = dropHolder instanceof ImageLoader ? (ImageLoader) dropHolder : null;
                Section dropItem;
                String selectedId = dropLoader != null && (dropItem = dropLoader.getSection()) != null
                        ? dropItem.getTitle() : null;
                this.setSelectedId(selectedId);
            }
        }
        super.drawSwipe(canvas, recyclerView, holder, dx, swipedDistance, selectedState, unswipe);
    }

    @Override
    public final boolean moveItem(RecyclerView recyclerView, RecyclerView.ViewHolder sourceHolder,
                                  RecyclerView.ViewHolder targetHolder) {
        int from = sourceHolder.c();
        int to = targetHolder.c();

        if (from >= 0 && to >= 0) {
            TabsAdapter adapter = this.state.adapter;
            {
                ArrayList<Section> hostItems = (ArrayList<Section>) adapter.host;
                hostItems.add(to, hostItems.remove(from));
                ArrayList items = (ArrayList) adapter.delegate;
                items.add(to, items.remove(from));
                adapter.notifyItemMoved(from, to);
            }
            this.moved = true;
            return true;
        }
        return false;
    }

    @Override
    public final void onItemMoved(RecyclerView recyclerView, RecyclerView.ViewHolder from, int fromPos,
                                  RecyclerView.ViewHolder to, int toPos, int x, int y) {
        StackLayoutManager stackMgr = this.getStackLayoutManager();
        if (stackMgr != null) {
            stackMgr.selectedPosition = toPos;
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null || linearLayoutManager.p != 1 || linearLayoutManager.t) {
            super.onItemMoved(recyclerView, from, fromPos, to, toPos, x, y);
            return;
        }

        View targetView = to.itemView;
        int offset = fromPos > toPos
                ? RecyclerView.LayoutManager.G(targetView)
                : RecyclerView.LayoutManager.A(targetView) - RecyclerView.LayoutManager.D(from.itemView);
        linearLayoutManager.l1(toPos, offset - recyclerView.getPaddingTop());
    }

    @Override
    public final void onDragStateChanged(RecyclerView.ViewHolder selected, int st) {
        TabLayoutController state = this.state;
        if (st == 2 && selected instanceof ImageLoader) {
            ImageLoader holder = (ImageLoader) selected;
            View itemView = holder.itemView;
            this.activeHolder = holder;
            this.isDragging = false;
            this.moved = false;

            StackLayoutManager stackMgr = this.getStackLayoutManager();
            if (stackMgr != null) {
                stackMgr.selectedPosition = holder.c();
                state.recyclerView.requestLayout();
            }

            // Cancel the pending touch so the item doesn't register a click
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, 3, 0f, 0f, 0);
            itemView.dispatchTouchEvent(cancel);
            cancel.recycle();

            itemView.performHapticFeedback(0);

            holder.card.animate()
                    .scaleX(1.06f).scaleY(1.06f)
                    .setDuration(120L)
                    .setUpdateListener(new UpdateListener(state, holder, (byte) 3))
                    .start();

            this.animationHandle = state.createTabView(holder.c());
        }
    }

    @Override
    public final void onItemReleased(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;

        itemView.setAlpha(1f);
        itemView.setTranslationY(0f);

        ImageLoader ns = holder instanceof ImageLoader ? (ImageLoader) holder : null;
        Section item = ns != null ? ns.getSection() : null;
        SingleItemGroup singleItemGroup = item instanceof SingleItemGroup
                ? (SingleItemGroup) item : null;

        if (singleItemGroup == null) return;
        TabModel carouselItem = (TabModel) singleItemGroup.item;
        // Closed as by the user, with the undo bar.
        this.state.tabHost.browser.removeTab(carouselItem, false, true);
    }

    public final ImageLoader findHolderById(String tabId) {
        if (tabId == null) return null;

        TabLayoutController state = this.state;
        ArrayList<Section> items = (ArrayList<Section>) state.adapter.host;

        Iterator<Section> iterator2 = items.iterator();
        int tabIdIndex = 0;
        while (true) {
            if (iterator2.hasNext()) {
                Section section2 = iterator2.next();
                if (ObjectUtils.areEqual(section2.getTitle(), tabId)) {
                    break;
                }
                tabIdIndex++;
            } else {
                tabIdIndex = -1;
                break;
            }
        }

        RecyclerView.ViewHolder holder = tabIdIndex >= 0
                ? state.recyclerView.findViewHolderForAdapterPosition(tabIdIndex) : null;
        return holder instanceof ImageLoader ? (ImageLoader) holder : null;
    }

    public final void setSelectedId(String tabId) {
        if (ObjectUtils.areEqual(tabId, this.selectedId)) return;

        ImageLoader oldHolder = this.findHolderById(this.selectedId);
        if (oldHolder != null) this.animateHolderScale(oldHolder, false);

        this.selectedId = tabId;

        boolean selected = tabId != null;
        ImageLoader newHolder = this.findHolderById(tabId);
        if (newHolder != null) this.animateHolderScale(newHolder, true);

        if (this.activeHolder != null) {
            TabLayoutController state = this.state;
            float activeScale = selected ? 0.85f : 1.06f;
            ImageLoader holder = this.activeHolder;

            holder.card.animate()
                    .scaleX(activeScale).scaleY(activeScale)
                    .setDuration(150L)
                    .setUpdateListener(new UpdateListener(state, holder, (byte) 3))
                    .start();
            holder.itemView.animate()
                    .alpha(selected ? 0.7f : 1f)
                    .setDuration(150L)
                    .start();
        }

        if (selected) {
            this.state.recyclerView.performHapticFeedback(4);
        }
    }

    public final void animateHolderScale(ImageLoader holder, boolean selected) {
        TabLayoutController state = this.state;
        float targetScale = selected ? 1.15f : 1f;
        holder.card.animate()
                .scaleX(targetScale).scaleY(targetScale)
                .setDuration(150L)
                .setUpdateListener(new UpdateListener(state, holder, (byte) 3))
                .setInterpolator(selected ? new OvershootInterpolator(2f) : new DecelerateInterpolator())
                .start();
    }

    public final StackLayoutManager getStackLayoutManager() {
        TabLayoutController state = this.state;
        if (state.getDisplayMode() != ViewMode.STACK) return null;
        RecyclerView.LayoutManager layoutManager = state.recyclerView.getLayoutManager();
        return layoutManager instanceof StackLayoutManager ? (StackLayoutManager) layoutManager : null;
    }
}
