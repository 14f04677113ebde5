/*
 * Backs a RecyclerView of links and bookmark folders, showing the children of the current folder
 * out of the full allLinks list. setLinks and postFolderUpdate post onto the main-thread handler,
 * which replaces the shown items. A drag either reorders rows (onMove sets hasPendingMove) or
 * drops a link onto a folder. For a drop, onChildDraw hit-tests folder rows, onDragStateChanged
 * records the pending drop, and clearView moves the link, saves it on the io executor and offers
 * undo. Selection mode and search mode change what is bound and which menu getMenu returns.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.LayoutStyle;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import np.NPFog;

public final class LinkAdapter
extends BaseOnePagerAdapter
implements SelectionModeListener {
    /**
     * Payload for notifyItemChanged when a folder row receives a dropped link, so that row is
     * rebound as a partial update.
     */
    public static final Object sPayload = new Object();
    public BaseOnePagerAdapter.FolderListener folderListener;
    /**
     * Set by onMove when rows are reordered. clearView clears it after the new order is saved.
     */
    public boolean hasPendingMove;
    /**
     * Popup that onChildDraw dismisses once a drag passes the touch slop.
     */
    public DialogLayout snackbar;
    public boolean searchMode;
    public boolean selectionMode;
    public final int viewType;
    public final LayoutStyle displayStyle;
    public final boolean longPressDragEnabled;
    public final Handler handler;
    public final MainActivity activity;
    /**
     * Rows currently shown. allLinks holds every link, and items holds only the current folder's
     * children or the posted list.
     */
    public ArrayList items;
    public ArrayList allLinks;
    /**
     * Links checked in selection mode. It is cleared on every setInSelectionMode call.
     */
    public final ArrayList selectedLinks;
    /**
     * "0" is the root folder. switchFolder also falls back to it when the current folder's entry
     * is missing.
     */
    public String currentFolderUid;
    public final AdapterFilter itemFilter;
    /**
     * Per-folder state keyed by folder uid. switchFolder removes the parent's entry and hands it
     * to a posted DispatchRunnable2.
     */
    public final HashMap folderContentsCache;
    public final SelectionHighlighter dragHelper;

    public LinkAdapter(MainActivity mainActivity, int viewType, LayoutStyle displayStyle) {
        this.viewType = viewType;
        this.displayStyle = displayStyle;
        this.longPressDragEnabled = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.activity = mainActivity;
        this.items = new ArrayList<>();
        this.allLinks = new ArrayList<>();
        this.selectedLinks = new ArrayList<>();
        this.currentFolderUid = "0";
        this.itemFilter = new AdapterFilter(this, (byte) 2);
        this.folderContentsCache = new HashMap<>();
        // Drop insets are fractions of a target row's size. List rows use 0 across and 0.25 down,
        // so a 100 px tall row only accepts the dragged centre between 25 px and 75 px. Grid cells
        // use 0.2 both ways.
        boolean isGrid = displayStyle == LayoutStyle.GRID_STYLE;
        float minWidth = 0.0f;
        float minHeight = 0.25f;
        if (isGrid) {
            minWidth = minHeight = 0.2f;
        }
        // Wires the insets, the canDropInto check and the callbacks into the drag helper that the
        // drag methods below share.
        this.dragHelper = new SelectionHighlighter(minWidth, minHeight, new BookmarkObserver(this, (byte) 14),
                new MethodRef(2, this, LinkAdapter.class, "canDropInto", "canDropInto(II)Z", 0, (byte) 1),
                new AdapterCallback(this, (byte) 2));
        // The shared listener list holds this adapter only through a WeakReference, so the list
        // alone does not keep it alive. Entries matched by the filter callback are removed before
        // this one is added.
        CopyOnWriteArrayList listeners = FaviconLoader2.listeners;
        AdapterCallback staleListenerFilter = new AdapterCallback(this, (byte) 1);
        listeners.removeIf(entry -> (Boolean) staleListenerFilter.invoke(entry));
        listeners.add(new WeakReference(this));
    }

    /** Moves up to the parent of the current folder; returns false when already at the root. */
    public final boolean switchFolder() {
        // Stays "0" when no link in allLinks has the current uid, so the move then lands on the
        // root.
        String parentUid = "0";
        if ("0".equals(this.currentFolderUid)) {
            return false;
        }
        String currentUid = this.currentFolderUid;
        ArrayList links = this.allLinks;
        int size = links.size();
        int i = 0;
        while (i < size) {
            Object item = links.get(i);
            i++;
            MyLink link = (MyLink) item;
            PersistentLink folder = (PersistentLink) link;
            if (folder.getUuid().equals(currentUid)) {
                parentUid = folder.getParentId();
                break;
            }
        }
        this.currentFolderUid = parentUid;
        MyPrefMgr.setLastUsedBookmarkFolderUid(parentUid);
        // Both posts go to the same main-thread handler and run in order. The parent's children
        // are therefore shown before its cached state is applied.
        postFolderUpdate(getChildrenOf(this.currentFolderUid));
        Map cachedState = (Map) folderContentsCache.remove(this.currentFolderUid);
        handler.post(new DispatchRunnable2(this, cachedState, (byte) 17));
        BaseOnePagerAdapter.FolderListener listener = this.folderListener;
        if (listener != null) {
            listener.onFolderChanged(getCurrentFolderInfo());
        }
        return true;
    }

    /**
     * Allows a drop only when every rule holds: not in selection mode, two distinct in-range
     * positions, both rows are PersistentLinks, the target is a folder (state 1), and the target
     * is not already the source's parent. For example, dragging a bookmark at 2 onto the folder at
     * 5 that already contains it returns false.
     */
    public final boolean canDropInto(int n, int n2) {
        if (!selectionMode && n != n2 && n >= 0 && n2 >= 0 && n < items.size() && n2 < items.size()) {
            Object sourceItem = items.get(n);
            PersistentLink target = null;
            PersistentLink source;
            if (sourceItem instanceof PersistentLink) {
                source = (PersistentLink) sourceItem;
            } else {
                source = null;
            }
            if (source != null) {
                Object targetItem = items.get(n2);
                if (targetItem instanceof PersistentLink) {
                    target = (PersistentLink) targetItem;
                }
                if (target != null && 1 == target.state && !target.getUuid().equals(source.getParentId())) {
                    if (1 == source.state) {
                        String string = source.getUuid();
                        String string2 = target.getUuid();
                        // A folder cannot be dropped into one of its own descendants.
                        if (AppUtils.isDescendantFolder(string, string2, this.allLinks)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first PersistentLink in allLinks with this id, folder or not, or null when none
     * matches.
     */
    public final PersistentLink findFolderById(long l) {
        ArrayList links = this.allLinks;
        int size = links.size();
        int i = 0;
        while (i < size) {
            Object item = links.get(i);
            i++;
            MyLink myLink = (MyLink) item;
            if (myLink instanceof PersistentLink) {
                PersistentLink persistentLink = (PersistentLink) myLink;
                if (persistentLink.id == l) {
                    return persistentLink;
                }
            }
        }
        return null;
    }

    @Override
    public final void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        SelectionHighlighter dragHelper = this.dragHelper;
        RecyclerView.ViewHolder droppingHolder = dragHelper.droppingHolder;
        DragMoveInfo move = null;
        // Only the holder that was dropped onto a folder carries pendingDrop. It is taken and
        // cleared here, so a drop is handled once.
        if (holder != droppingHolder) {
            itemView.setAlpha(1.0F);
        } else {
            move = dragHelper.pendingDrop;
            dragHelper.droppingHolder = null;
            dragHelper.pendingDrop = null;
        }
        if (move != null) {
            long sourceId = move.sourceId;
            long targetId = move.targetId;
            // Both ends are looked up again by id and the drop is re-checked with canDropInto at
            // their current positions before anything is moved.
            PersistentLink source = findFolderById(sourceId);
            PersistentLink target = findFolderById(targetId);
            int sourceIndex = indexOfItemId(sourceId);
            if (source != null && target != null && sourceIndex >= 0 && canDropInto(sourceIndex, indexOfItemId(targetId))) {
                String oldParentId = source.getParentId();
                String targetUid = target.getUuid();
                // moveFolder returns the links it changed. An empty result means nothing moved,
                // and control falls through to the plain end-of-drag path.
                List changed = AppUtils.moveFolder(source, targetUid, this.allLinks);
                if (!changed.isEmpty()) {
                    // The moved link now belongs to another folder, so its row leaves this view.
                    items.remove(sourceIndex);
                    notifyItemRemoved(sourceIndex);
                    ArrayList toSave = new ArrayList<>(changed);
                    // When rows were also reordered during this drag, outside search mode, each
                    // remaining row is renumbered 0..n-1 and saved with the moved links.
                    if (hasPendingMove && !searchMode) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            MyLink link = (MyLink) items.get(i);
                            link.setPosition(i);
                            toSave.add(link);
                        }
                    }
                    // The database write runs on the io executor, off the main thread.
                    AppDispatchers.io.execute(() -> Database.bookmarks().putAll(toSave));
                    int targetIndex = indexOfItemId(targetId);
                    if (targetIndex >= 0) {
                        notifyItemChanged(targetIndex, sPayload);
                    }
                    String targetTitle = target.title;
                    MainActivity activity = this.activity;
                    ViewGroup container = activity.getSnackBarContainer();
                    Object[] formatArgs = {targetTitle == null ? "" : targetTitle};
                    String message = activity.getString(NPFog.d(2139269323), formatArgs);
                    String undoText = activity.getString(NPFog.d(2139270884));
                    // The undo action keeps the source id, its old parent and its old row index,
                    // which it needs to put the link back.
                    UndoAction undo = new UndoAction(this, sourceId, oldParentId, sourceIndex);
                    ActivityUtils.showSnackbar(container, message, R.drawable.ic_undo_tinted, undoText, new ActionRunnable(undo, (byte) 2), null);
                    // Cleared here because this return skips the general path below.
                    hasPendingMove = false;
                    return;
                }
            }
        }
        itemView.setAlpha(1.0F);
        if (hasPendingMove) {
            // A plain reorder is saved by AdapterTask on the io executor.
            AppDispatchers.io.execute(new AdapterTask(this, (byte) 2));
        }
        hasPendingMove = false;
        if (this.longPressDragEnabled) {
            itemView.post(new ViewStateRunnable(false, itemView, (byte) 3));
        }
    }

    public final MyLink findLinkByUrl(String url) {
        // Holds the same monitor as setLinks and postFolderUpdate. A null url or no match returns
        // null, and otherwise the first link with an equal URL.
        synchronized (this) {
            if (url != null) {
                ArrayList links = this.allLinks;
                int size = links.size();
                for (int i = 0; i < size; i++) {
                    MyLink link = (MyLink) links.get(i);
                    if (url.equals(link.getUrl())) {
                        return link;
                    }
                }
                return null;
            }
            return null;
        }
    }

    public final BookmarkFolderInfo getCurrentFolderInfo() {
        String title = AppUtils.getFolderTitle(activity, this.currentFolderUid, this.allLinks);
        String uid = this.currentFolderUid;
        BookmarkFolderInfo info = new BookmarkFolderInfo();
        info.tile = title;
        info.uid = uid;
        return info;
    }

    public final ArrayList getChildrenOf(String string) {
        return AppUtils.findChildren(string, this.allLinks);
    }

    /**
     * Searches only the shown rows, returning -1 when the id is not among them.
     */
    public final int indexOfItemId(long l) {
        int size = items.size();
        for (int n = 0; n < size; n++) {
            if (((MyLink) items.get(n)).getId() == l) {
                return n;
            }
        }
        return -1;
    }

    @Override
    public final Filter getFilter() {
        return itemFilter;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Every row shares the constructor's viewType. onCreateViewHolder inflates it as a layout
     * resource.
     */
    @Override
    public final int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public final View getMenu() {
        boolean selectionMode = this.selectionMode;
        MainActivity activity = this.activity;
        if (selectionMode) {
            if (selectedLinks.isEmpty()) {
                return null;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.one_page_bookmarks_selection_menu, null);
            view.findViewById(NPFog.d(2140907863)).setOnClickListener(new ModeClickListener(this, (byte) 0));
            view.findViewById(NPFog.d(2140908310)).setOnClickListener(new ModeClickListener(this, (byte) 3));
            view.findViewById(NPFog.d(2140908330)).setOnClickListener(new MenuItemClickListener2(this, view, (byte) 15));
            return view;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.one_page_bookmarks_normal_menu, null);
        view.findViewById(NPFog.d(2140909060)).setOnClickListener(new ModeClickListener(this, (byte) 1));
        view.findViewById(NPFog.d(2140908306)).setOnClickListener(new ModeClickListener(this, (byte) 2));
        return view;
    }

    @Override
    public final int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder holder) {
        // Holders whose s field is not this adapter cannot be dragged.
        if (holder.s != this) {
            return 0;
        }
        // Drag flags are UP|DOWN|START|END (51) for the grid and UP|DOWN (3) for the list, with no
        // swipe flags.
        return ItemTouchHelper.Callback.makeMovementFlags(displayStyle == LayoutStyle.GRID_STYLE ? 51 : 3, 0);
    }

    /**
     * Keeps the RecyclerViews registered in the base class's helper map whose adapter is still
     * this one.
     */
    public final ArrayList findAttachedRecyclerViews() {
        Iterable recyclerViews = recyclerViewItemTouchHelperHashMap.keySet();
        ArrayList attached = new ArrayList<>();
        for (Object item : recyclerViews) {
            if (((RecyclerView) item).getAdapter() == this) {
                attached.add(item);
            }
        }
        return attached;
    }

    /** Scrolls each attached list to the row just inserted at position, so it comes into view. */
    public final void onItemInserted(int position) {
        for (Object view : findAttachedRecyclerViews()) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.post(() -> recyclerView.scrollToPosition(position));
        }
    }

    public final void scheduleRefresh() {
        AdapterTask refresh = new AdapterTask(this, (byte) 1);
        handler.post(refresh);
    }

    /** True when this adapter has items and one of its list views is on screen. */
    public final boolean isShowing() {
        if (items.isEmpty()) {
            return false;
        }
        for (Object view : findAttachedRecyclerViews()) {
            if (((RecyclerView) view).isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Binds every item again, so the rows pick up the new theme colours. */
    public final void refreshTheme() {
        // Rebinds every item so the rows pick up the new theme colours.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public final boolean isInSelectionMode() {
        return selectionMode;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public final void showMoveDialog(PersistentLink link, boolean copy) {
        // A folder passes its own uid as the one entry of the list given to the destination
        // dialog. A plain link passes none.
        String folderUid = 1 == link.state ? link.getUuid() : null;
        int titleRes = copy ? R.string.copy_here : R.string.move_here;
        MoveCallback callback = new MoveCallback(this, copy, link);
        MainActivity activity = this.activity;
        List excludedFolders = CollectionUtils2.listOfNotNull(folderUid);
        ((DialogLayout) new SuggestionPopup(activity, titleRes, excludedFolders, callback).popupWindow).show(false);
    }

    /**
     * Collects the shown rows that are selected, matched by id and resolved through
     * findFolderById. It drops any row inside a selected folder's subtree, then opens the move or
     * copy dialog for the remaining ids.
     */
    public final void moveSelectedItems(boolean copy) {
        ArrayList links = this.allLinks;
        ArrayList selected = new ArrayList<>();
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            MyLink link = (MyLink) iterator.next();
            if (link instanceof PersistentLink) {
                PersistentLink persistentLink = (PersistentLink) link;
                long id = persistentLink.id;
                ArrayList selectedLinks = this.selectedLinks;
                // With an empty selection every row is skipped, so ids stays empty and no dialog
                // opens.
                if (selectedLinks != null && selectedLinks.isEmpty()) {
                    continue;
                }
                int size = selectedLinks.size();
                for (int i = 0; i < size; i++) {
                    if (((MyLink) selectedLinks.get(i)).getId() == id) {
                        PersistentLink found = findFolderById(persistentLink.id);
                        if (found != null) {
                            selected.add(found);
                        }
                        break;
                    }
                }
            }
        }
        LinkedHashSet selectedFolderUids = new LinkedHashSet<>();
        for (Object item : selected) {
            PersistentLink persistentLink = (PersistentLink) item;
            if (1 == persistentLink.state) {
                selectedFolderUids.add(persistentLink.getUuid());
            }
        }
        // For example, selecting folder A and bookmark b inside A sends only A's id, because b
        // moves with A.
        ArrayList ids = new ArrayList<>();
        // Items inside a selected folder move along with that folder.
        outer:
        for (Object item : selected) {
            PersistentLink persistentLink = (PersistentLink) item;
            if (!selectedFolderUids.isEmpty()) {
                for (Object folderUid : selectedFolderUids) {
                    if (AppUtils.isDescendantFolder((String) folderUid, persistentLink.getParentId(), links)) {
                        continue outer;
                    }
                }
            }
            ids.add(Long.valueOf(persistentLink.id));
        }
        // Nothing left to move, so no dialog is shown.
        if (ids.isEmpty()) {
            return;
        }
        int titleRes = copy ? R.string.copy_here : R.string.move_here;
        MoveCallback callback = new MoveCallback((byte) 0, this, ids, copy);
        MainActivity activity = this.activity;
        ((DialogLayout) new SuggestionPopup(activity, titleRes, selectedFolderUids, callback).popupWindow).show(false);
    }

    public final void refreshViewsAt(int position) {
        ArrayList recyclerViews = findAttachedRecyclerViews();
        int size = recyclerViews.size();
        for (int i = 0; i < size; i++) {
            RecyclerView recyclerView = (RecyclerView) recyclerViews.get(i);
            recyclerView.post(new PositionTask(position, this, recyclerView));
        }
    }

    /**
     * A list of PersistentLinks shows the current folder's children, and any other list is shown
     * whole. An empty list takes the else branch and posts the empty list. In search mode nothing
     * is posted; leaving search mode through setIsInSearchMode shows the current folder again.
     */
    public final synchronized void setLinks(ArrayList links) {
        this.allLinks = links;
        if (!searchMode) {
            if (!links.isEmpty() && this.allLinks.get(0) instanceof PersistentLink) {
                postFolderUpdate(getChildrenOf(currentFolderUid));
            } else {
                postFolderUpdate(this.allLinks);
            }
        }
    }

    /**
     * items is replaced through the main-thread handler, so a call from any thread updates the
     * rows on the main thread.
     */
    public final synchronized void postFolderUpdate(List list) {
        handler.post(new DispatchRunnable2(this, list, (byte) 18));
    }

    /**
     * Adds or removes the row's link from selectedLinks, then posts the row's update to the
     * main-thread handler.
     */
    public final void toggleSelection(int position) {
        MyLink link = (MyLink) items.get(position);
        ArrayList selectedLinks = this.selectedLinks;
        if (selectedLinks.contains(link)) {
            selectedLinks.remove(link);
        } else {
            selectedLinks.add(link);
        }
        DelayedRunnable update = new DelayedRunnable(this, position, (byte) 4);
        handler.post(update);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The folder listener gets the current folder each time a list attaches.
        super.onAttachedToRecyclerView(recyclerView);
        BaseOnePagerAdapter.FolderListener listener = this.folderListener;
        if (listener != null) {
            listener.onFolderChanged(getCurrentFolderInfo());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Negative positions are ignored.
        if (position >= 0) {
            ItemViewHolder2 viewHolder = (ItemViewHolder2) holder;
            CheckBox checkBox = viewHolder.checkBox;
            TextView subtitle = viewHolder.subtitle;
            ImageView icon = viewHolder.icon;
            View itemView = viewHolder.itemView;
            float alpha = 1.0F;
            // Scale and alpha are reset because the drop animation in onChildDraw shrinks and
            // fades views, and holders get reused.
            itemView.setScaleX(1.0F);
            itemView.setScaleY(1.0F);
            SelectionHighlighter dragHelper = this.dragHelper;
            // The dropping holder's alpha belongs to the drop animation. The dragged holder dims
            // to 0.75 only while a target is chosen.
            if (viewHolder != dragHelper.droppingHolder) {
                itemView.setAlpha(viewHolder == dragHelper.draggedHolder && dragHelper.targetHolder != null ? 0.75F : alpha);
            }
            if (viewHolder == dragHelper.targetHolder) {
                dragHelper.applyHighlight(itemView);
            } else if (itemView.getForeground() == dragHelper.highlight) {
                itemView.setForeground(null);
            }
            MyLink link = (MyLink) this.items.get(position);
            TextView title = viewHolder.title;
            title.setText(link.getTitle());
            MainActivity activity = this.activity;
            Application application = activity.getApplication();
            // Folder rows get the folder icon and a summary of their contents. Other rows show
            // their URL as subtitle in list style, and their favicon is queued and loaded by Glide
            // into the icon.
            bind: {
                if (link instanceof PersistentLink) {
                    PersistentLink persistentLink = (PersistentLink) link;
                    if (1 == persistentLink.state) {
                        icon.setImageResource(R.drawable.ic_folder_black_24dp);
                        subtitle.setText(AppUtils.getFolderSummary(activity, persistentLink.getUuid(), this.allLinks));
                        break bind;
                    }
                }
                if (displayStyle == LayoutStyle.LIST_STYLE) {
                    subtitle.setText(link.getUrl());
                }
                icon.clearColorFilter();
                FaviconLoader2.enqueue(application, link.getUrl(), false);
                Glide.with(application)
                        .load(FaviconCache.getFaviconInfo(link.getUrl())).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .addListener(new FaviconLoadListener(viewHolder, this)).into(icon);
            }
            subtitle.setTextColor(activity.getThemeRefresher().getPalette().text);
            title.setTextColor(activity.getThemeRefresher().getPalette().text);
            // The checkbox is shown only in selection mode, and its checked state then follows
            // selectedLinks.
            checkBox.setVisibility(!selectionMode ? View.GONE : View.VISIBLE);
            if (selectionMode) {
                checkBox.setChecked(selectedLinks.contains(link));
            }
        }
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView view, RecyclerView.ViewHolder holder, float dX,
            float dY, int actionState, boolean isCurrentlyActive) {
        float absX = Math.abs(dX);
        float absY = Math.abs(dY);
        // The touch slop is the distance past which a movement counts as a drag.
        float minDistance = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // Any real drag dismisses the popup opened by the long press.
        if (absX > minDistance || absY > minDistance) {
            DialogLayout snackbar = this.snackbar;
            if (snackbar != null) {
                snackbar.dismiss(false);
                this.snackbar = null;
            }
        }
        SelectionHighlighter dragHelper = this.dragHelper;
        View itemView = holder.itemView;
        if (isCurrentlyActive) {
            // Only the dragged holder hit-tests. It uses its centre, translation included, against
            // each other child's translated bounds.
            if (holder == dragHelper.draggedHolder) {
                float left = itemView.getLeft();
                float centerX = itemView.getWidth() / 2.0F + (itemView.getTranslationX() + left);
                float top = itemView.getTop();
                float centerY = itemView.getHeight() / 2.0F + (itemView.getTranslationY() + top);
                int position = holder.c();
                RecyclerView.ViewHolder targetHolder;
                search: {
                    if (position != -1) {
                        int childCount = view.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = view.getChildAt(i);
                            if (child != itemView) {
                                float childLeft = child.getTranslationX() + child.getLeft();
                                float childTop = child.getTranslationY() + child.getTop();
                                float childRight = child.getTranslationX() + child.getRight();
                                float childBottom = child.getTranslationY() + child.getBottom();
                                float width = childRight - childLeft;
                                float height = childBottom - childTop;
                                if (!(width <= 0.0F) && !(height <= 0.0F)) {
                                    // Only the inner part of a child counts as a drop target.
                                    float insetX = ClampUtils.clamp(dragHelper.insetX, 0.0F, 0.49F) * width;
                                    float insetY = ClampUtils.clamp(dragHelper.insetY, 0.0F, 0.49F) * height;
                                    if (centerX >= childLeft + insetX && centerX <= childRight - insetX
                                            && centerY >= childTop + insetY && centerY <= childBottom - insetY) {
                                        targetHolder = view.getChildViewHolder(child);
                                        if (targetHolder != null) {
                                            // The first child hit ends the search. It becomes the
                                            // target only if it belongs to the same adapter, sits
                                            // at another valid position and passes canDrop;
                                            // otherwise the target is null.
                                            if (targetHolder.s == holder.s) {
                                                int targetPosition = targetHolder.c();
                                                if (targetPosition != -1 && targetPosition != position
                                                        && (Boolean) dragHelper.canDrop.invoke(position, targetPosition)) {
                                                    break search;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    targetHolder = null;
                }
                // The highlight and haptic feedback change only when the target changes, not on
                // every frame.
                if (targetHolder != dragHelper.targetHolder) {
                    dragHelper.setSelectedHolder(targetHolder);
                    if (targetHolder != null) {
                        targetHolder.itemView.performHapticFeedback(26);
                    }
                }
                itemView.setAlpha(targetHolder != null ? 0.75F : 1.0F);
            }
        } else if (holder == dragHelper.droppingHolder) {
            // Animates the dropped item shrinking into the target folder.
            float startDistance = (float) Math.hypot(dragHelper.startTranslationX, dragHelper.startTranslationY);
            float progress;
            // A start under 1 px would divide by almost zero, so the animation jumps straight to
            // its end state.
            if (startDistance < 1.0F) {
                progress = 1.0F;
            } else {
                progress = ClampUtils.clamp(1.0F - (float) Math.hypot(dX, dY) / startDistance, 0.0F, 1.0F);
            }
            float startX = dragHelper.startTranslationX;
            itemView.setTranslationX((dragHelper.targetOffsetX - startX) * progress + startX);
            float startY = dragHelper.startTranslationY;
            itemView.setTranslationY((dragHelper.targetOffsetY - startY) * progress + startY);
            float startScale = dragHelper.startScale;
            float scale = (0.2F - startScale) * progress + startScale;
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
            itemView.setAlpha(1.0F - progress);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ItemViewHolder2 viewHolder = new ItemViewHolder2(Objects.requireNonNull(view = LayoutInflater.from(activity).inflate(viewType, parent, false)));
        TaggedClickListener checkBoxListener = new TaggedClickListener(this, viewHolder, (byte) 16);
        viewHolder.checkBox.setOnClickListener(checkBoxListener);
        view.setOnClickListener(new MenuItemClickListener2(this, viewHolder, (byte) 16));
        view.setOnLongClickListener(new ContextMenuLongClickListener(viewHolder, this, (byte) 7));
        return viewHolder;
    }

    @Override
    public final void onDragStateChanged(RecyclerView.ViewHolder holder, boolean active) {
        SelectionHighlighter dragHelper = this.dragHelper;
        AdapterCallback idProvider = dragHelper.idProvider;
        // At drag start the dragged holder is recorded, and any earlier drop still pending is
        // discarded.
        if (active && holder != null) {
            dragHelper.droppingHolder = null;
            dragHelper.pendingDrop = null;
            dragHelper.draggedHolder = holder;
            return;
        }
        RecyclerView.ViewHolder dragged = dragHelper.draggedHolder;
        RecyclerView.ViewHolder target = dragHelper.targetHolder;
        dragHelper.draggedHolder = null;
        dragHelper.setSelectedHolder(null);
        // At drag end a remaining target that still passes canDrop becomes a pending drop. The
        // dragged holder is marked as dropping, the two ids come from idProvider, and the start
        // translation and scale are stored for onChildDraw's animation and clearView.
        if (dragged != null && target != null) {
            int from = dragged.c();
            int to = target.c();
            if (from != -1 && to != -1 && (Boolean) dragHelper.canDrop.invoke(from, to)) {
                View draggedView = dragged.itemView;
                View targetView = target.itemView;
                dragHelper.droppingHolder = dragged;
                dragHelper.pendingDrop = new DragMoveInfo(((Number) idProvider.apply(from)).longValue(),
                        ((Number) idProvider.apply(to)).longValue());
                dragHelper.startTranslationX = draggedView.getTranslationX();
                dragHelper.startTranslationY = draggedView.getTranslationY();
                dragHelper.startScale = draggedView.getScaleX();
                float targetLeft = targetView.getLeft();
                float targetCenterX = targetView.getWidth() / 2.0F + targetLeft;
                float draggedLeft = draggedView.getLeft();
                // The target offset runs from the dragged centre to the target centre. For
                // example, a target at left 300 and width 100 has centre 350, and a dragged view
                // at left 0 and width 100 has centre 50, so targetOffsetX is 300.
                dragHelper.targetOffsetX = targetCenterX - (draggedView.getWidth() / 2.0F + draggedLeft);
                float targetTop = targetView.getTop();
                float targetCenterY = targetView.getHeight() / 2.0F + targetTop;
                float draggedTop = draggedView.getTop();
                dragHelper.targetOffsetY = targetCenterY - (draggedView.getHeight() / 2.0F + draggedTop);
                targetView.performHapticFeedback(16);
            }
        }
    }

    @Override
    public final boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (from.s == this && to.s == this) {
            int fromPosition = from.c();
            int toPosition = to.c();
            if (fromPosition != -1 && toPosition != -1 && fromPosition < items.size() && toPosition < items.size()) {
                SelectionHighlighter dragHelper = this.dragHelper;
                // Hovering over the current drop target must select it, not swap rows with it, so
                // no move happens.
                if (to == dragHelper.targetHolder) {
                    return false;
                }
                MyLink link = (MyLink) items.remove(fromPosition);
                items.add(toPosition, link);
                notifyItemMoved(fromPosition, toPosition);
                // Marks the order as changed so clearView saves the new positions.
                hasPendingMove = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setFolderListener(BaseOnePagerAdapter.FolderListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public final void setInSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Each switch into or out of selection mode starts with an empty selection.
        selectedLinks.clear();
        scheduleRefresh();
        notifySelectionModeChanged(selectionMode);
    }

    @Override
    public final void setIsInSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        // Leaving search mode shows the current folder's children again. Entering it leaves the
        // rows to the filter.
        if (!searchMode) {
            postFolderUpdate(getChildrenOf(currentFolderUid));
        }
    }
}
