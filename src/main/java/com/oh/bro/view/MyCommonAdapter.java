/*
 * Feeds a RecyclerView with links and bookmark folders, and handles folder browsing,
 * multi-selection, cut and paste, delete with undo, drag reordering and text search. setSourceData
 * stores the full list in mOriginalData, and showData diffs a new list against the displayed
 * mDataSet and swaps it in on the main looper. Each folder view is derived from mOriginalData
 * through currentFolderUid and getDirectChildren, so taps, back presses, paste and search redraw
 * by recomputing that list. Edits reach the displayed list at once, while most deletions reach the
 * source list and the Db only in a snackbar's second callback. Persistence goes through the Db
 * helpers, some called directly and some on an io thread.
 */
package com.oh.bro.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.jp.adblock.obfuscated.SnackBarFactory;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.jp.commons.MyColors;
import com.jp.commons.async.Async;
import com.jp.commons.utils.MyClipboardUtils;
import com.jp.commons.view.drag_adapter.base_classes.BaseItemTouchHelperCallback;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.jp.commons.view.drag_adapter.base_classes.BookmarkFolderInfo;
import com.jp.commons.view.drag_adapter.common.LayoutStyle;
import com.jp.commons.view.drag_adapter.common.MyCommonDiffCallBack;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.Db;
import com.oh.bro.db.bookmarks.Bookmark;
import com.oh.bro.db.bookmarks.MyBookmarkUtils;
import com.oh.bro.favicon.FaviconUtils;
import com.jp.adblock.obfuscated.MainMenuManager;
import com.oh.bro.providers.TouchLocationProvider;
import com.oh.bro.utils.url.MyUrlUtils;
import com.oh.bro.utils.view.MyViewUtils;
import com.oh.bro.view.dialog.MyBaseContextMenuView;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.custom_alert.MyAlert;
import com.oh.bro.view.dialog.mySnackBar.MySnackBar;
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;
import com.oh.bro.view.tab.MyTab;
import com.oh.bro.view.tab.MyTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The RecyclerView set iterated through recyclerViewItemTouchHelperHashMap is not declared in this
 * class, so it comes from BaseOnePagerAdapter.
 */
public class MyCommonAdapter extends BaseOnePagerAdapter {

    /**
     * The constructor's context cast to MainActivity; it supplies strings, the snackbar container,
     * the tab manager and the menu used by the callbacks below.
     */
    private final MainActivity ma;

    /**
     * Returned as the view type for every position, so onCreateViewHolder receives it back and
     * inflates it directly; there is a single row layout.
     */
    private final int itemLayoutId;

    /**
     * The rows currently shown. showData replaces it with a fresh copy, while onMove and the
     * delete paths edit it in place.
     */
    private ArrayList<MyLink> mDataSet = new ArrayList<>();
    /**
     * The full source list, holding every folder and link whatever folder is open. Parent, title,
     * child and search lookups all scan it, and several of them cast its elements to Bookmark.
     */
    private List<MyLink> mOriginalData = new ArrayList<>();

    /**
     * Items ticked in selection mode, compared by equals. setInSelectionMode clears it on both
     * entry and exit.
     */
    private final List<MyLink> selectedItems = new ArrayList<>();
    /**
     * Entries cut from a selection. They stay here until a paste succeeds or clearClipboard is
     * called.
     */
    private final List<MyLink> clipBoard = new ArrayList<>();

    /**
     * While true, taps and long presses toggle selection instead of opening items, and every row
     * shows its checkbox.
     */
    private boolean isInSelectionMode;

    /**
     * While true, setSourceData stores new data without redrawing, which leaves the displayed list
     * to the filter.
     */
    private boolean isInSearchMode;

    /**
     * Applied to each row's title and url, and used to tint the placeholder icon when no favicon
     * loads.
     */
    private int textColor = MyColors.ICON_COLOR_DARK;

    private FolderListener mFolderListener;

    /**
     * Non-null while a context menu is open. Row clicks are ignored during that time, and each
     * menu's dismiss listener sets this back to null.
     */
    private MyAlert lastShowedCtxMenu;

    private final LayoutStyle layoutStyle;

    /**
     * Set by onMove and read and reset in clearView, so positions are saved once per finished drag
     * and not on every swap.
     */
    private boolean listAlteredByUserDrag;

    /**
     * The uid of the open folder, where "0" is the root. A folder tap moves it down and
     * canConsumeBackPress moves it up.
     */
    private String currentFolderUid = "0";

    /**
     * Turns on long-press dragging and the zoom effect on long press.
     */
    private final boolean draggable;

    /**
     * The context must be a MainActivity, otherwise the cast throws ClassCastException.
     */
    public MyCommonAdapter(Context context, int itemLayoutId, LayoutStyle layoutStyle, boolean draggable) {
        this.ma = ((MainActivity) context);
        this.itemLayoutId = itemLayoutId;

        this.layoutStyle = layoutStyle;
        this.draggable = draggable;
    }

    /*-------------------------------private---------------------------------------------------*/

    private void dismissLastShowedCtxMenu() {
        // Called from onChildDraw once a drag passes the threshold. Nulling the field matters
        // because the click handler ignores taps while it is non-null.
        if (lastShowedCtxMenu != null) {
            lastShowedCtxMenu.dismiss();
            lastShowedCtxMenu = null;
        }
    }

    /**
     * Expands fully: a folder, type 1, is replaced by all its descendants, and anything else is
     * kept.
     */
    private List<MyLink> getAllChilds(List<MyLink> links) {

        List<MyLink> all = new ArrayList<>();
        for (MyLink b : links) {
            // The folder itself is not added to the result, so callers that delete it must add it
            // themselves, as the selection delete does with selectedItems. Descendants are looked
            // up in mOriginalData.
            if (b instanceof Bookmark && 1 == ((Bookmark) b).getType())
                all.addAll(MyBookmarkUtils.getAllChildren(((Bookmark) b).getUid(), (List<Bookmark>) (List) mOriginalData));
            else
                all.add(b);

        }
        return all;
    }


    /**
     * The root shows the localized "all bookmarks" string. Any other folder shows its title, or an
     * empty title when getTitle finds no entry with that uid.
     */
    private BookmarkFolderInfo getCurrentFolderTitleInfo() {
        return new BookmarkFolderInfo("0".equals(currentFolderUid) ?
                ma.getString(R.string.all_bookmarks) :
                getTitle(currentFolderUid),
                currentFolderUid);
    }

    /**
     * The unchecked casts let the Bookmark helper read the MyLink source list and hand its result
     * back as MyLink.
     */
    private List<MyLink> getDirectChildren(String parentUid) {
        return (List<MyLink>) (List) MyBookmarkUtils.getDirectChildren(parentUid, (List<Bookmark>) (List) mOriginalData);
    }

    /**
     * Case-insensitive substring match on title or url across the whole source list, ignoring the
     * open folder. An empty or null query gives an empty list.
     */
    private List<MyLink> getFilteredResult(CharSequence charSequence) {
        List<MyLink> filteredNewBookmarks = new ArrayList<>();
        if (!TextUtils.isEmpty(charSequence)) {
            // The query is lowercased once, so each comparison is lowercase against lowercase; a
            // query "Wiki" matches the title "Wiki notes". Null titles and urls never match.
            charSequence = charSequence.toString().toLowerCase();
            for (MyLink b : mOriginalData) {
                String bTitle = b.getTitle();
                String bUrl = b.getUrl();
                if ((bTitle != null && bTitle.toLowerCase().contains(charSequence)) || (bUrl != null && bUrl.toLowerCase().contains(charSequence))) {
                    filteredNewBookmarks.add(b);
                }
            }
        }
        return filteredNewBookmarks;
    }

    /**
     * A fresh view is inflated each time getMenu asks, so the paste button's visibility follows
     * the clipboard state at that moment.
     */
    private View getNormalMenu() {

        View menu = LayoutInflater.from(ma).inflate(R.layout.one_page_bookmarks_normal_menu, null);

        // Closes the menu before entering selection mode, which clears any old selection and
        // rebinds every row.
        menu.findViewById(R.id.select).setOnClickListener(view -> {
            MyAlert.dismissLastAlertByBackKeyPress(ma);
            setInSelectionMode(true);
        });
        menu.findViewById(R.id.create_new_folder).setOnClickListener(view -> {
            MyAlert.dismissLastAlertByBackKeyPress(ma);
            // An empty name shows a failure snackbar and creates nothing. A valid name becomes a
            // type 1 entry under the open folder, placed first in the shown list and last in the
            // source list, then stored on the io thread.
            MyAlert.showEditDialog(ma, ma.getString(R.string.folder_name), "", newFolderTitle -> {
                if (!TextUtils.isEmpty(newFolderTitle)) {
                    MyAlert.dismissLastAlertByBackKeyPress(ma);
                    Bookmark newFolder = new Bookmark(newFolderTitle, 1, currentFolderUid);
                    mDataSet.add(0, newFolder);
                    mOriginalData.add(newFolder);
                    notifyItemInserted(0);

                    // Scrolling is posted to each attached RecyclerView so it runs after the
                    // insertion has been laid out.
                    for (RecyclerView rv : recyclerViewItemTouchHelperHashMap.keySet()) {
                        rv.post(() -> rv.scrollToPosition(0));
                    }

                    Async.run(Async.io, () -> Db.bookmarkBox.put(newFolder));
                } else
                    SnackBarFactory.error(ma, R.string.failed).show();
            });
        });
        View paste = menu.findViewById(R.id.paste_selection);

        // The paste button is only wired up when something has been cut; otherwise it keeps its
        // inflated visibility.
        if (!clipBoard.isEmpty()) {
            paste.setVisibility(View.VISIBLE);
            paste.setOnClickListener(view -> {

                MyAlert.dismissLastAlertByBackKeyPress(ma);

                //check if we adding folder to its self or one of its sub folder
                ArrayList<String> allFoldersUid = new ArrayList<>();
                // Collects the uids of cut entries of type 1. Every clipboard entry is cast to
                // Bookmark here.
                for (MyLink link : clipBoard) {
                    Bookmark bookmark = ((Bookmark) link);
                    if (1 == bookmark.getType())
                        allFoldersUid.add(bookmark.getUid());
                }
                // Walks from the open folder up toward the root and collects each uid, the open
                // folder included. For folder C inside B inside the root, the list becomes [C, B].
                // The loop stops at "0" or an empty uid, and getParentUid returns "0" for an
                // unknown uid, so it also ends there.
                ArrayList<String> parentsUidList = new ArrayList<>();
                String currentParentUid = currentFolderUid;
                do {
                    parentsUidList.add(currentParentUid);
                    currentParentUid = getParentUid(currentParentUid);
                } while (!TextUtils.isEmpty(currentParentUid) && !currentParentUid.equals("0"));

                // If a cut folder is the open folder or one of its ancestors, the paste would
                // place it inside itself, so the whole paste is refused and the clipboard is left
                // as it was.
                for (String s : parentsUidList)
                    for (String s1 : allFoldersUid)
                        if (s.equals(s1)) {
                            SnackBarFactory.error(ma, R.string.failed).show();
                            return;
                        }

                // Cut entries, folders included, are re-parented into the current folder as they
                // are, so a folder keeps its contents.
                List<MyLink> allLinks = new ArrayList<>(clipBoard);

                //changing parents of all bookmarks
                for (MyLink m : allLinks)
                    ((Bookmark) m).setParentUid(currentFolderUid);

                // Clearing here means a second paste has nothing to move, and the next menu built
                // has no paste button.
                clipBoard.clear();

                //start replacing
                SnackBarFactory.success(ma, R.string.done).show();
                // The redraw is computed after the parent uids were rewritten, so the open
                // folder's children are listed again with the pasted entries.
                showData(getDirectChildren(currentFolderUid));

                // Saves the re-parented entries after the display update has been scheduled.
                Db.saveToDb(allLinks);

            });

        }

        return menu;
    }

    /**
     * Linear scan of the source list that casts each entry to Bookmark. An unknown uid gives "0",
     * so unknown folders fall back to the root and the ancestor walk in paste ends.
     */
    private String getParentUid(String targetUid) {
        for (MyLink link : mOriginalData)
            if (((Bookmark) link).getUid().equals(targetUid))
                return ((Bookmark) link).getParentUid();
        return "0";
    }

    /**
     * With nothing selected this returns null, and getMenu passes that null on as the menu.
     */
    private View getSelectionMenu() {

        if (selectedItems.isEmpty())
            return null;

        View menu = LayoutInflater.from(ma).inflate(R.layout.one_page_bookmarks_selection_menu, null);

        Button cutSelection = menu.findViewById(R.id.cut);

        // The clipboard receives a copy of the selection's contents before
        // setInSelectionMode(false) empties selectedItems. Holding the same list would leave the
        // clipboard empty.
        cutSelection.setOnClickListener(view -> {

            MyAlert.dismissLastAlertByBackKeyPress(ma);

            clipBoard.clear();

            clipBoard.addAll(selectedItems);
            setInSelectionMode(false);
        });

        menu.findViewById(R.id.delete).setOnClickListener(view -> {

            MyAlert.dismissLastAlertByBackKeyPress(ma);

            // Posting runs the deletion after the current click handling and menu dismissal have
            // returned.
            menu.post(() -> {

                // Captures the open folder so undo can tell whether the user has since moved to
                // another folder.
                final String parentUidWhenRemove = currentFolderUid;

                List<MyLink> toDelete = new ArrayList<>();
                // toDelete holds the selections plus every descendant of the selected folders;
                // only the later commit uses it.
                List<MyLink> allChildren = getAllChilds(selectedItems);

                toDelete.addAll(selectedItems);
                toDelete.addAll(allChildren);

                // Each index is looked up just before its removal, because earlier removals shift
                // later rows. With selections at 2 and 5, removing 2 first moves the other to 4,
                // and indexOf returns 4.
                for (MyLink m : selectedItems) {
                    int index = mDataSet.indexOf(m);
                    mDataSet.remove(m);
                    notifyItemRemoved(index);
                }

                // Must come after the loop, because it clears selectedItems, which the loop
                // iterates.
                setInSelectionMode(false);

                // The source list and the database are changed only in the second snackbar
                // callback, which drops the selections and all their descendants. Undo just
                // redraws from the untouched source list, and only if the folder the items came
                // from is still open.
                MySnackBar.show(ma.snackBarContainer, ma.getString(R.string.deleted),
                        R.drawable.ic_undo_tinted, ma.getString(R.string.undo), new MySnackBarInterface.OnClickListener() {
                            @Override
                            public void onClick() {
                                String currentParent = currentFolderUid;
                                if (currentParent.equals(parentUidWhenRemove)) {
                                    showData(getDirectChildren(currentFolderUid));
                                    SnackBarFactory.success(ma, R.string.restored).show();
                                }

                            }
                        }, () -> {
                            // Removal from the source list uses equals, and the Db call receives
                            // the same combined list.
                            mOriginalData.removeAll(toDelete);
                            Db.removeListFromDb(toDelete);
                        });

            });
        });

        return menu;
    }

    /**
     * Returns "" when no entry has the uid. Like getParentUid, it casts every entry to Bookmark.
     */
    private String getTitle(String folderUid) {
        for (MyLink bookmark : mOriginalData)
            if (((Bookmark) bookmark).getUid().equals(folderUid))
                return ((Bookmark) bookmark).getTitle();
        return "";
    }

    /**
     * Posts a change for every row so each visible item rebinds its checkbox, selection state and
     * colors. new Handler() binds to the calling thread's looper and throws on a thread without
     * one; that exception is swallowed here.
     */
    private void refreshItems() {
        try {
            Handler handler = new Handler();
            Runnable r = () -> notifyItemRangeChanged(0, getItemCount());
            handler.post(r);
        } catch (Exception ignored) {
        }
    }

    /**
     * A folder gets the folder menu, a link with a non-empty url gets the link menu, and any other
     * item gets no menu.
     */
    private void showContextMenu(CommonViewHolder holder) {
        View menu;
        MyAlert ctxAlert;

        // The position is read once and reused by the edit, delete and undo callbacks created
        // below. A negative value means the holder is no longer bound, and nothing is shown.
        final int position = holder.getAdapterPosition();

        if (position >= 0) {

            final MyLink l = mDataSet.get(position);

            String url = l.getUrl();

            if (l instanceof Bookmark && 1 == ((Bookmark) l).getType()) {

                View folderMenu = LayoutInflater.from(ma).inflate(R.layout.folder_context_menu, null);
                EllipsizingTextView folderName = folderMenu.findViewById(R.id.folder_name);
                final Bookmark folder = ((Bookmark) l);

                final String title = folder.getTitle();

                folderName.setText(title);

                // A long press on the folder name copies its title and closes the menu.
                folderName.setOnLongClickListener(view -> {
                    MyAlert.dismissLastAlertByBackKeyPress(ma);
                    if (MyClipboardUtils.copyToClipboard(ma.getApplication(), title))
                        SnackBarFactory.success(ma, R.string.title_copied).show();
                    return true;
                });

                folderMenu.findViewById(R.id.folder_context_edit).setOnClickListener(view -> {
                    MyAlert.dismissLastAlertByBackKeyPress(ma);
                    // Renames the folder object in place, rebinds the captured position and stores
                    // the change asynchronously.
                    MyAlert.showEditDialog(ma, title, title, newTitle -> {
                        folder.setTitle(newTitle);
                        notifyItemChanged(position);
                        Db.asyncPut(folder);
                        SnackBarFactory.success(ma, R.string.done).show();
                    });
                });
                View deleteFolder = folderMenu.findViewById(R.id.folder_context_del);
                deleteFolder.setOnClickListener(view -> {
                    MyAlert.dismissLastAlertByBackKeyPress(ma);
                    // The confirmation text is the folder title, or an empty string for a null
                    // title, followed by the summary MyBookmarkUtils builds for the folder.
                    String message = (TextUtils.isEmpty(title) ? "" : title) + "\n" + MyBookmarkUtils.getFolderInfo(ma, folder.getUid(), (List<Bookmark>) (List) mOriginalData);
                    MyTwoButtonAlert.build(ma, message,
                            R.drawable.ic_delete_24dp, ma.getString(R.string.delete), which -> {

                                // Only the folder object leaves the two lists at first. Its
                                // descendants stay in the source list, so the commit callback can
                                // still find them.
                                mOriginalData.remove(folder);
                                mDataSet.remove(folder);

                                notifyItemRemoved(position);

                                MySnackBar.show(ma.snackBarContainer, ma.getString(R.string.deleted),
                                        R.drawable.ic_undo_tinted, ma.getString(R.string.undo), () -> {
                                            // Undo appends the folder to the end of the source
                                            // list but reinserts it at its old row.
                                            mOriginalData.add(folder);
                                            mDataSet.add(position, folder);
                                            notifyItemInserted(position);
                                            SnackBarFactory.success(ma, R.string.restored).show();
                                        }, () -> {
                                            // At commit time the descendants are gathered from the
                                            // source list, the folder is added, and the whole
                                            // group is deleted from the Db.
                                            List<Bookmark> list = MyBookmarkUtils.getAllChildren(folder.getUid(), (List<Bookmark>) (List) mOriginalData);
                                            list.add(folder);
                                            Db.asyncDelete(list);
                                        });

                            }).show();
                });

                // A long press on the delete button wipes the whole source list, not just this
                // folder.
                deleteFolder.setOnLongClickListener(view -> {

                    MyAlert.dismissLastAlertByBackKeyPress(ma);

                    MyTwoButtonAlert.build(ma, ma.getString(R.string.deleteAll_question),
                            R.drawable.ic_delete_sweep_black_24dp, ma.getString(R.string.deleteAll), which -> {

                                // A snapshot is taken before clearing, so undo can hand the full
                                // list back through setSourceData and save it again. The Db call
                                // receives the snapshot's first element.
                                List<MyLink> cloneFull = new ArrayList<>(mOriginalData);

                                mDataSet.clear();
                                mOriginalData.clear();
                                notifyDataSetChanged();

                                Db.removeAllFromDb(cloneFull.get(0));

                                MySnackBar.show(ma.snackBarContainer,
                                        ma.getString(R.string.all_items_are_deleted),
                                        R.drawable.ic_undo_tinted, ma.getString(R.string.undo), () -> {
                                            try {
                                                setSourceData(cloneFull);
                                                SnackBarFactory.successText(ma, ma.getString(R.string.restored)).show();

                                                Db.saveToDb(cloneFull);
                                            } catch (Exception ignored) {
                                            }
                                        }, null);

                            }).show();

                    return true;
                });

                // Counts bookmarks at any depth under the folder. The three open buttons are only
                // shown and wired when that count is above zero.
                List<Bookmark> bookmarksInFolder = MyBookmarkUtils.getAllBookmarksRecursively(folder.getUid(), (List<Bookmark>) (List) mOriginalData);
                final int size = bookmarksInFolder.size();
                String message = String.valueOf(size) + " " + ma.getString(R.string.bookmarks);
                if (size > 0) {

                    View openAll = folderMenu.findViewById(R.id.folder_context_open_in_new_tab);
                    openAll.setVisibility(View.VISIBLE);
                    openAll.setOnClickListener(view -> {
                        MyAlert.dismissAllAlerts(ma);
                        MyTwoButtonAlert.build(ma, message,
                                R.drawable.ic_add_new_tab_rounded,
                                ma.getString(R.string.open_in_new_tab),
                                which -> {
                                    // Opens one tab per bookmark in folder order. Normal tabs
                                    // follow the manager's current private mode, and the second
                                    // addNewTab flag is true only for the last tab.
                                    for (int i = 0; i < size; i++) {
                                        Bookmark b = bookmarksInFolder.get(i);
                                        ma.myTabMgr.addNewTab(new MyTabModel(ma,
                                                        b.getUrl(), ma.myTabMgr.isInPrivateMode()),
                                                i == size - 1, false);
                                    }
                                }, null).show();
                    });

                    View openAllPrivateTab = folderMenu.findViewById(R.id.folder_context_open_in_private_mode);
                    openAllPrivateTab.setVisibility(View.VISIBLE);
                    openAllPrivateTab.setOnClickListener(view -> {
                        MyAlert.dismissAllAlerts(ma);
                        MyTwoButtonAlert.build(ma, message,
                                R.drawable.ic_add_private_tab,
                                ma.getString(R.string.open_in_private_tab),
                                which -> {

                                    // Same loop as above, but every tab is created with the
                                    // private flag set to true.
                                    for (int i = 0; i < size; i++) {
                                        Bookmark b = bookmarksInFolder.get(i);
                                        ma.myTabMgr.addNewTab(new MyTabModel(ma,
                                                b.getUrl(), true), i == size - 1, false);

                                    }
                                }, null).show();
                    });

                    View quickLookAllPrivateTab = folderMenu.findViewById(R.id.folder_context_overview_mode);
                    quickLookAllPrivateTab.setVisibility(View.VISIBLE);
                    quickLookAllPrivateTab.setOnClickListener(view -> {
                        MyAlert.dismissAllAlerts(ma);
                        MyTwoButtonAlert.build(ma, message,
                                R.drawable.ic_overview_eye_24dp,
                                ma.getString(R.string.quick_view),
                                which -> {

                                    // Opens a quick-look popup for each bookmark, skipping those
                                    // with an empty url.
                                    for (int i = 0; i < size; i++) {
                                        String url2 = bookmarksInFolder.get(i).getUrl();
                                        if (!TextUtils.isEmpty(url2))
                                            ma.myMenu.showQuickLookPopup(url2);
                                    }
                                }, null).show();
                    });

                }

                menu = folderMenu;

                // The menu is recorded as the open one, so row taps are ignored until its dismiss
                // listener clears the field.
                ctxAlert = MyBaseContextMenuView.buildContextAlert(ma, menu);

                lastShowedCtxMenu = ctxAlert;
                ctxAlert.setOnDismissListener(() -> lastShowedCtxMenu = null);
                ctxAlert.show();

                // Returning here keeps a folder from falling through to the link menu below.
                return;
            }

            if (!TextUtils.isEmpty(url)) {

                String title = l.getTitle();

                MyBaseContextMenuView.ShowEditButton showEditButton = new MyBaseContextMenuView.ShowEditButton() {
                    @Override
                    public void onClick(View clickedView) {
                        // The dialog starts from the link's current title and url. Saving updates
                        // the object in place, rebinds the captured row and writes the link to the
                        // Db.
                        MainMenuManager.showEditLinkDialog(ma, l.getTitle(),
                                l.getUrl(), null, (newTitle, newUrl) -> {
                                    l.setTitle(newTitle);
                                    l.setUrl(newUrl);
                                    notifyItemChanged(position);
                                    Db.saveToDb(l);
                                    SnackBarFactory.success(ma, R.string.saved).show();
                                });
                    }

                    @Override
                    public void onLongClick(View clickedView) {
                    }
                };
                MyBaseContextMenuView.ShowDeleteButton showDeleteButton = new MyBaseContextMenuView.ShowDeleteButton() {
                    @Override
                    public void onClick(View clickedView) {
                        MyTwoButtonAlert.build(ma,
                                ma.getString(R.string.areYouSure) + "\n\n" + l.getTitle() + "\n" + l.getUrl(),
                                R.drawable.ic_delete_24dp, ma.getString(R.string.delete),
                                which -> {
                                    // The displayed list loses the link at once. The source list and
                                    // database lose it in the second snackbar callback. Undo saves the link
                                    // again, and puts it back at its old position only if the same
                                    // folder is still open.
                                    final String parentUidWhenRemove = currentFolderUid;
                                    mDataSet.remove(l);
                                    notifyItemRemoved(position);

                                    MySnackBar.show(ma.snackBarContainer,
                                            ma.getString(R.string.deleted),
                                            R.drawable.ic_undo_tinted, ma.getString(R.string.undo),
                                            () -> {
                                                try {
                                                    // Undo writes the link to the Db again. The source
                                                    // list still holds it, because only the commit
                                                    // callback removes it.
                                                    Db.saveToDb(l);

                                                    String currentParent = currentFolderUid;
                                                    if (currentParent.equals(parentUidWhenRemove)) {
                                                        // The link goes back at its captured position only
                                                        // in the folder it was removed from. Each attached
                                                        // list is then scrolled to that position after
                                                        // layout.
                                                        mDataSet.add(position, l);
                                                        notifyItemInserted(position);

                                                        for (RecyclerView rv : recyclerViewItemTouchHelperHashMap.keySet()) {
                                                            rv.post(() -> rv.scrollToPosition(position));
                                                        }
                                                    }

                                                    SnackBarFactory.successText(ma,
                                                            ma.getString(R.string.restored)).show();


                                                } catch (Exception ignore) {
                                                }
                                            }, () -> {
                                                mOriginalData.remove(l);
                                                Db.removeFromDb(l);
                                            });

                                }).show();
                    }

                    @Override
                    public void onLongClick(View clickedView) {
                        // Long-pressing delete runs the same wipe-all flow as the folder menu: a
                        // snapshot, clearing both lists, then undo by restoring and saving the
                        // snapshot.
                        MyTwoButtonAlert.build(ma,
                                ma.getString(R.string.deleteAll_question),
                                R.drawable.ic_delete_sweep_black_24dp, ma.getString(R.string.deleteAll),
                                which -> {
                                    List<MyLink> cloneFull = new ArrayList<>(mOriginalData);
                                    mDataSet.clear();
                                    mOriginalData.clear();
                                    notifyDataSetChanged();
                                    Db.removeAllFromDb(cloneFull.get(0));

                                    MySnackBar.show(ma.snackBarContainer,
                                            ma.getString(R.string.all_items_are_deleted),
                                            R.drawable.ic_undo_tinted, ma.getString(R.string.undo),
                                            () -> {
                                                try {
                                                    setSourceData(cloneFull);
                                                    SnackBarFactory.successText(ma,
                                                            ma.getString(R.string.restored)).show();

                                                    Db.saveToDb(cloneFull);
                                                } catch (Exception ignore) {
                                                }
                                            }, null);
                                }).show();
                    }
                };

                // The link menu is placed using the x coordinate of the last touch, and it is
                // tracked like the folder menu so taps are ignored while it is open.
                lastShowedCtxMenu = MyBaseContextMenuView.show(ma, url, title, showEditButton, showDeleteButton, TouchLocationProvider.getLastTouchedX());

                lastShowedCtxMenu.setOnDismissListener(() -> lastShowedCtxMenu = null);

            }
        }
    }

    /**
     * synchronized only covers scheduling. The diff, the list swap and the dispatch run later in a
     * runnable on the caller's looper. The diff has to be computed against the old mDataSet before
     * it is replaced. The copy keeps later changes to newData out of the display. refreshItems
     * then rebinds every row.
     */
    private synchronized void showData(List<MyLink> newData) {
        new Handler().post(() -> {

            MyCommonDiffCallBack bookmarkDiffCallback = new MyCommonDiffCallBack(mDataSet, newData);
            // The second argument turns on move detection, so reordered entries are sent as moves
            // instead of remove and insert pairs.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(bookmarkDiffCallback, true);

            mDataSet = new ArrayList<>(newData);

            diffResult.dispatchUpdatesTo(MyCommonAdapter.this);

            refreshItems();

        });
    }

    private void toggleSelection(int viewHolderAdapterPosition) {
        // Toggles membership by equals. The row change is posted instead of sent directly, since
        // this runs inside a click listener.
        MyLink findItem = mDataSet.get(viewHolderAdapterPosition);

        if (selectedItems.contains(findItem)) {
            selectedItems.remove(findItem);
        } else
            selectedItems.add(findItem);

        new Handler().post(() -> notifyItemChanged(viewHolderAdapterPosition));
    }

    /**
     * At the root this returns false, so the caller handles the back press. Otherwise it moves one
     * level up, redraws and tells the listener. In folder B under the root, currentFolderUid
     * becomes "0" and the root is shown.
     */
    public boolean canConsumeBackPress() {
        if ("0".equals(currentFolderUid))
            return false;
        else {
            currentFolderUid = getParentUid(currentFolderUid);

            showData(getDirectChildren(currentFolderUid));
            if (mFolderListener != null)
                mFolderListener.onFolderChanged(getCurrentFolderTitleInfo());
            return true;
        }
    }

    @Override
    public void clearClipboard() {
        clipBoard.clear();
    }


    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        if (listAlteredByUserDrag)
            Async.run(Async.io, () -> {
                List<MyLink> toUpdated = new ArrayList<>();
                for (int i = 0; i < mDataSet.size(); i++) {
                    MyLink link = mDataSet.get(i);
                    link.setPosition(i);
                    toUpdated.add(link);
                }
                Db.saveToDb(toUpdated);
            });

        // Reset right away, since the io task does not read the flag.
        listAlteredByUserDrag = false;

        // Undoes the zoom that the long press started.
        if (draggable)
            MyViewUtils.toggleZoom(viewHolder.itemView, false);

    }


    /**
     * Returns the first entry in the whole source list whose url equals the argument, from any
     * folder. A null argument returns null.
     */
    public synchronized MyLink findItem(String urlToFind) {
        if (urlToFind != null) {
            for (MyLink m : mOriginalData)
                if (urlToFind.equals(m.getUrl()))
                    return m;
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null displayed list counts as zero rows.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its id doubles as the view type.
        return itemLayoutId;
    }

    @Override
    public View getMenu() {
        // In selection mode this can return null, when nothing is selected.
        return isInSelectionMode ? getSelectionMenu() : getNormalMenu();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = layoutStyle == LayoutStyle.GRID_STYLE ?
                ItemTouchHelper.START | ItemTouchHelper.END | ItemTouchHelper.UP | ItemTouchHelper.DOWN :
                ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    public List<MyLink> getSourceData() {
        // Returns the live list, so callers' changes show up in later lookups and searches.
        return mOriginalData;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public boolean isInSelectionMode() {
        return isInSelectionMode;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return draggable;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Reports the current folder as soon as the adapter is attached, so any listener's header
        // matches the rows shown.
        super.onAttachedToRecyclerView(recyclerView);
        if (mFolderListener != null)
            mFolderListener.onFolderChanged(getCurrentFolderTitleInfo());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position >= 0) {
            CommonViewHolder viewHolder = (CommonViewHolder) holder;

            // Resets scale, because a recycled view may still be zoomed from a long press.
            viewHolder.itemView.setScaleX(1);
            viewHolder.itemView.setScaleY(1);

            MyLink l = mDataSet.get(position);

            CommonViewHolder.getTitleView(viewHolder).setText(l.getTitle());

            final Application appContext = ma.getApplication();

            if (l instanceof Bookmark &&
                    1 == ((Bookmark) l).getType()) {
                // A folder shows the folder icon, and its url line holds the summary from
                // MyBookmarkUtils instead of a url.
                CommonViewHolder.getIconView(viewHolder).setImageResource(R.drawable.ic_folder_black_24dp);
                CommonViewHolder.getUrlView(viewHolder).setText(MyBookmarkUtils.getFolderInfo(ma, ((Bookmark) l).getUid(), (List<Bookmark>) (List) mOriginalData));
            } else {
                // Link urls are only written in list style, so grid cells keep whatever text the
                // view already had.
                if (layoutStyle == LayoutStyle.LIST_STYLE)
                    CommonViewHolder.getUrlView(viewHolder).setText(l.getUrl());

                CommonViewHolder.getIconView(viewHolder).clearColorFilter();

                // Loads the cached favicon through the application context. On failure the
                // placeholder is tinted with textColor, and returning true stops Glide from
                // setting its own error drawable. On success the tint is cleared, and returning
                // false lets Glide set the loaded drawable.
                Glide.with(appContext)
                        .load(FaviconUtils.getCachedIconForUrl(appContext, l.getUrl()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                CommonViewHolder.getIconView(viewHolder).setImageResource(R.drawable.favicon_placeholder);
                                CommonViewHolder.getIconView(viewHolder).setColorFilter(textColor);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                CommonViewHolder.getIconView(viewHolder).clearColorFilter();
                                return false;
                            }
                        }).into(CommonViewHolder.getIconView(viewHolder));
            }

            CommonViewHolder.getUrlView(viewHolder).setTextColor(textColor);
            CommonViewHolder.getTitleView(viewHolder).setTextColor(textColor);

            // The checkbox shows the selection state only in selection mode.
            CommonViewHolder.getSelectionCheckBox(viewHolder).setVisibility(isInSelectionMode ? View.VISIBLE : View.GONE);

            if (isInSelectionMode)
                CommonViewHolder.getSelectionCheckBox(viewHolder).setChecked(selectedItems.contains(l));

        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Small movements keep an open context menu. It closes only once the drag offset on either
        // axis passes the shared threshold.
        if (Math.abs(dX) > BaseItemTouchHelperCallback.DRAG_EVENT_TRIGGER_THRESHOLD || Math.abs(dY) > BaseItemTouchHelperCallback.DRAG_EVENT_TRIGGER_THRESHOLD)
            dismissLastShowedCtxMenu();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int itemLayoutId ) {
        // The parameter named itemLayoutId is the view type, which getItemViewType sets to the
        // layout id.
        CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(ma).inflate(itemLayoutId, parent, false));

        // Checkbox taps are forwarded to the row click, so selection toggling goes through one
        // path.
        CommonViewHolder.getSelectionCheckBox(holder).setOnClickListener(view -> holder.itemView.callOnClick());

        holder.itemView.setOnClickListener(v -> {

            // Each listener reads the adapter position at click time, not at creation. Taps are
            // ignored while a context menu is open or the holder is unbound (-1).
            if (lastShowedCtxMenu == null && holder.getAdapterPosition() >= 0) {

                if (isInSelectionMode) {
                    toggleSelection(holder.getAdapterPosition());
                } else {

                    MyLink link = mDataSet.get(holder.getAdapterPosition());

                    if (link instanceof Bookmark &&
                            1 == ((Bookmark) link).getType()) {
                        // Opening a folder changes the current uid, redraws its children and tells
                        // the listener.
                        currentFolderUid = ((Bookmark) link).getUid();
                        showData(getDirectChildren(currentFolderUid));
                        if (mFolderListener != null)
                            mFolderListener.onFolderChanged(getCurrentFolderTitleInfo());
                    }
                    else {
                        // A link loads in the visible tab after smartUrlFilter, and all alerts are
                        // then closed even when no tab is visible.
                        MyTab tab = ma.myTabMgr.getCurrentVisibleTab();
                        if (tab != null)

                            com.jp.commons.utils.MyUrlUtils.continueLoadUrlWithHeaders(tab, MyUrlUtils.smartUrlFilter(link.getUrl(), true));

                        MyAlert.dismissAllAlerts(ma);
                    }
                }
            }
        });

        holder.itemView.setOnLongClickListener(v -> {

            int holderPosition = holder.getAdapterPosition();
            // An unbound holder consumes the long press and does nothing.
            if (holderPosition < 0)
                return true;

            if (isInSelectionMode) {
                toggleSelection(holder.getAdapterPosition());
                return true;
            } else {

                // Returning false reports the long press as not consumed, which leaves it
                // available to the drag helper when dragging is enabled.
                if (draggable) {
                    MyViewUtils.toggleZoom(holder.itemView, true);
                }
                showContextMenu(holder);

            }

            return false;
        });

        return holder;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Moves by removing and then inserting. In [a, b, c, d], moving from 1 to 3 gives [a, c,
        // d, b]. The flag tells clearView to save positions.
        int fromPosition = source.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();

        MyLink fromLink = mDataSet.remove(fromPosition);

        mDataSet.add(toPosition, fromLink);
        notifyItemMoved(fromPosition, toPosition);

        listAlteredByUserDrag = true;
        return true;
    }

    /**
     * Runs the same global search as the filter, synchronized with setSourceData and findItem.
     */
    public synchronized List<MyLink> searchForItems(String query) {
        return getFilteredResult(query);
    }

    public void setColors(int iconColor, int textColor) {
        // Any value other than ICON_COLOR_DARK is replaced by the default text color of a newly
        // created TextView. ICON_COLOR_DARK is kept as it is.
        this.textColor = textColor != MyColors.ICON_COLOR_DARK ? new TextView(ma).getCurrentTextColor() : textColor;
        refreshItems();
    }

    @Override
    public void setFolderListener(FolderListener listener) {
        mFolderListener = listener;
    }

    @Override
    public void setInSelectionMode(boolean enable) {
        // Selection is cleared on both entry and exit, so each selection session starts empty.
        isInSelectionMode = enable;
        selectedItems.clear();
        refreshItems();
    }

    @Override
    public void setIsInSearchMode(boolean enable) {
        // Leaving search redraws the open folder. Entering it leaves the display to the filter.
        isInSearchMode = enable;
        if (!enable)
            showData(getDirectChildren(currentFolderUid));
    }

    /**
     * Stores the given list itself, not a copy. If the first element is a Bookmark, only the open
     * folder's children are shown. Otherwise the whole list is shown flat. An empty list is shown
     * as it is, and in search mode nothing is redrawn.
     */
    public synchronized void setSourceData(List<MyLink> links) {
        mOriginalData = links;
        if (!isInSearchMode) {
            if (!mOriginalData.isEmpty() && mOriginalData.get(0) instanceof Bookmark)
                showData(getDirectChildren(currentFolderUid));
            else
                showData(mOriginalData);
        }

    }

    /**
     * Caches the four row views once per holder. The static getters give the adapter access to
     * them.
     */
    private static final class CommonViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final ImageView icon;
        private final TextView url;
        private final CheckBox isSelected;

        CommonViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            url = itemView.findViewById(R.id.url);
            this.isSelected = itemView.findViewById(R.id.selected);
        }

        static ImageView getIconView(CommonViewHolder holder) {
            return holder.icon;
        }

        static CheckBox getSelectionCheckBox(CommonViewHolder holder) {
            return holder.isSelected;
        }

        static TextView getTitleView(CommonViewHolder holder) {
            return holder.title;
        }

        static TextView getUrlView(CommonViewHolder holder) {
            return holder.url;
        }
    }

    /*--------------------------------Others--------------------------------------------------*/

    private final Filter filter = new Filter() {
        // Runs on the Filter's worker thread. An empty query shows the open folder again, and any
        // other query searches the whole source list.
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<MyLink> filteredNewBookmarks = new ArrayList<>();

            if (TextUtils.isEmpty(charSequence))
                filteredNewBookmarks = getDirectChildren(currentFolderUid);

            else
                filteredNewBookmarks = getFilteredResult(charSequence);

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredNewBookmarks;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread and hands the result to showData, which diffs it against the
            // current rows.
            showData((List<MyLink>) filterResults.values);
        }
    };

}
