/*
 * Handles long presses for many unrelated views in one class: the byte kind set at construction
 * decides how target and extra are cast and what happens, and a wrong pairing fails with
 * ClassCastException. Some kinds copy a URL, typed text or a title to the clipboard with a toast;
 * others open a link or folder menu, show a confirm dialog, remove a recent search with undo, or
 * pass a site or a tab position to the owner's handler. Menus built here are wired to sibling
 * listener classes that are also picked by kind bytes, and link-list menus are kept in
 * adapter.snackbar until their dismiss listener clears it. Kinds 7, 13 and the last branch can
 * return false; every other kind returns true.
 */
package com.jp.adblock.obfuscated

import androidx.appcompat.app.AppCompatActivity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyClipboardUtils
import com.jp.commons.view.drag_adapter.common.MyLink
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.view.EllipsizingTextView
import np.NPFog

// Shared long-click listener; [kind] selects which copy or context-menu behaviour runs.
class ContextMenuLongClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Byte,
) : View.OnLongClickListener {

    /**
     * Always uses kind 6 (the screen-capture button of the link menu); the view argument is not
     * stored.
     */
    constructor(activity: MainActivity, action: SliderBar, view: View) : this(activity, action, 6.toByte())

    /**
     * handled stays false unless kind 13 or the last branch finds its item; kind 7 also returns
     * it, still false, when a link has no menu to show.
     */
    override fun onLongClick(view: View): Boolean {
        var handled = false
        // Kinds 3 and 4, and any other value not listed, take the last branch and its casts.
        return when (kind.toInt()) {
            0 -> {
                val anchor = target as View
                val url = extra as String
                val applicationContext = anchor.context.applicationContext
                // The result of copyToClipboard is not checked here, so the success toast appears
                // even if the copy fails.
                MyClipboardUtils.copyToClipboard(applicationContext as Application, url)
                BrowserUtils2.makeSuccessToastRes(anchor.context, R.string.url_copied).show()
                true
            }
            1 -> {
                val anchor = target as View
                val views = extra as UrlBarButtons
                val activity = anchor.context as AppCompatActivity
                val applicationContext = activity.applicationContext
                // Copies the text currently typed in the input field rather than a stored URL; the
                // toast shows only when the copy reports success.
                if (MyClipboardUtils.copyToClipboard(
                        applicationContext as Application,
                        views.input.text.toString(),
                    )
                ) {
                    val string = activity.getString(R.string.url_copied)
                    BrowserUtils2.makeSuccessToast(12, activity, string).show()
                }
                true
            }
            2 -> {
                // A site of the home grid: its link menu, as for a link in a page.
                val adapter = target as TabStripAdapter
                val activity = adapter.host as MainActivity
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) for a holder not bound
                // to the adapter; the range check rejects that and any position past the list, and
                // the kind still returns true.
                val position = (extra as ItemViewHolder3).bindingAdapterPosition
                val urls = adapter.list as ArrayList<*>
                if (position >= 0 && position < urls.size) {
                    val url = urls[position] as String
                    // Empty entries in the list open no menu.
                    if (url.length != 0) {
                        // The title comes from adapter.data keyed by the URL and may be null;
                        // getTabTitle receives it together with the URL.
                        val title = UrlUtils.getTabTitle(activity, (adapter.data as HashMap<*, *>)[url] as String?, url)
                        val menuView = AppUtils2.createLinkMenuView(activity, url, title, null, null, null, null,
                            activity.visibleTab, emptyList<Any>(), emptySet<Any>(), null)
                        val sheet = DialogLayout(menuView)
                        sheet.dialogHeight = -1
                        menuView.findViewById<View>(NPFog.d(2140908537))!!.setOnClickListener(DismissListener(sheet, 12.toByte()))
                        sheet.show(true)
                    }
                }
                true
            }
            5 -> {
                val activity = target as MainActivity
                val url = extra as String
                BrowserUtils2.hideKeyboard(activity)
                // The keyboard is hidden first; unlike kind 0, a failed copy gets an error toast.
                if (MyClipboardUtils.copyToClipboard(activity.application, url)) {
                    BrowserUtils2.makeSuccessToastRes(activity, R.string.url_copied).show()
                } else {
                    BrowserUtils2.makeErrorToastFromRes(activity, R.string.copy_failed, 12).show()
                }
                true
            }
            6 -> {
                val activity = target as MainActivity
                // The cast throws ClassCastException for any other extra type; the value is not
                // used further, so a long press only hides the keyboard.
                extra as SliderBar
                BrowserUtils2.hideKeyboard(activity)
                true
            }
            7 -> {
                val holder = target as ItemViewHolder2
                val adapter = extra as LinkAdapter
                val activity = adapter.activity
                // position is read from holder.c(); when it falls outside adapter.items every
                // later step is skipped and the kind still returns true.
                val position = holder.c()
                if (position >= 0 && position < adapter.items.size) {
                    // In selection mode no menu opens; the long press toggles the item at position
                    // instead.
                    if (!adapter.selectionMode) {
                        if (adapter.longPressDragEnabled) {
                            val itemView = holder.itemView
                            // View.post runs the ViewStateRunnable later on the UI thread, after
                            // this callback has returned.
                            itemView.post(ViewStateRunnable(true, itemView, 3.toByte()))
                        }
                        // Read and range-checked again before indexing items; if the check fails
                        // the method returns false without a menu.
                        val current = holder.c()
                        if (current >= 0 && current < adapter.items.size) {
                            val link = adapter.items[current] as MyLink
                            val url = link.url
                            // Only PersistentLink items can take the folder branch or get edit and
                            // move actions; other MyLink types go straight to the URL menu.
                            val isBookmark = link is PersistentLink
                            if (isBookmark) {
                                val folder = link as PersistentLink
                                // State 1 marks a folder, which gets its own menu.
                                if (1 == folder.state) {
                                    val menuView = LayoutInflater.from(activity).inflate(R.layout.folder_context_menu, null)
                                    val titleView = menuView.findViewById<EllipsizingTextView>(NPFog.d(2140907585))!!
                                    val name = folder.title
                                    titleView.text = name
                                    // Kind 8 of this class, built with the folder name, makes a
                                    // long press on the title copy that name to the clipboard.
                                    titleView.setOnLongClickListener(ContextMenuLongClickListener(adapter, name, 8.toByte()))
                                    menuView.findViewById<View>(NPFog.d(2140907589))!!
                                        .setOnClickListener(ItemActionClickListener(adapter, folder, 2.toByte()))
                                    menuView.findViewById<View>(NPFog.d(2140907590))!!
                                        .setOnClickListener(ItemActionClickListener(adapter, folder, 3.toByte()))
                                    menuView.findViewById<View>(NPFog.d(2140907588))!!
                                        .setOnClickListener(FolderMenuAction(adapter, name, folder, current, 0.toByte()))
                                    val folderActionView = menuView.findViewById<View>(NPFog.d(2140907591))!!
                                    folderActionView.setOnClickListener(FolderMenuAction(adapter, name, folder, current, 1.toByte()))
                                    folderActionView.setOnLongClickListener(AdapterLongClickAction(adapter, 2.toByte()))
                                    // folderId is compared with each link's getParentId() to find
                                    // the folder's direct children in allLinks.
                                    val folderId = folder.getUuid()
                                    val allBookmarks = adapter.allLinks
                                    val contents = ArrayList<Any?>()
                                    val size = allBookmarks.size
                                    var i = 0
                                    // Collect the folder's bookmarks, descending into sub-folders.
                                    while (i < size) {
                                        // Every entry of allLinks is cast to PersistentLink, so a
                                        // different link type in that list throws
                                        // ClassCastException.
                                        val other = allBookmarks[i] as PersistentLink
                                        i++
                                        if (other.getParentId().equals(folderId)) {
                                            // A direct child for which isActive() is true is not
                                            // added itself; instead the entries from
                                            // collectDescendantFolders for its uuid that are not
                                            // active are added. If child A is not active and child
                                            // B is active, with A listed first, and that call
                                            // yields C (not active) and D (active) for B, contents
                                            // ends as A then C.
                                            if (other.isActive()) {
                                                contents.addAll(AppUtils.collectDescendantFolders(other.getUuid(), allBookmarks)
                                                    .filter { !(it as PersistentLink).isActive() })
                                                continue
                                            }
                                            contents.add(other)
                                        }
                                    }
                                    val count = contents.size
                                    // With no collected bookmarks the three action views get no
                                    // listener and keep their layout visibility. With 3, each
                                    // becomes visible with the plural text for 3 and the same
                                    // contents list, and the NewTabMenuListener kinds 0, 1 and 2
                                    // tell them apart.
                                    if (count > 0) {
                                        val quantityString = activity.resources
                                            .getQuantityString(R.plurals.bookmark_count, count, count)
                                        val firstAction = menuView.findViewById<View>(NPFog.d(2140907586))!!
                                        firstAction.visibility = View.VISIBLE
                                        firstAction.setOnClickListener(
                                            NewTabMenuListener(adapter, quantityString, count, contents, 0.toByte()),
                                        )
                                        val secondAction = menuView.findViewById<View>(NPFog.d(2140907587))!!
                                        secondAction.visibility = View.VISIBLE
                                        secondAction.setOnClickListener(
                                            NewTabMenuListener(adapter, quantityString, count, contents, 1.toByte()),
                                        )
                                        val thirdAction = menuView.findViewById<View>(NPFog.d(2140907584))!!
                                        thirdAction.visibility = View.VISIBLE
                                        thirdAction.setOnClickListener(
                                            NewTabMenuListener(adapter, quantityString, count, contents, 2.toByte()),
                                        )
                                    }
                                    // The folder menu is stored in adapter.snackbar and given its
                                    // dismiss listener before show(false), and the method returns
                                    // true at once so the link menu below is not built.
                                    val popup = AppUtils2.createDialogForView(menuView, activity)
                                    // The adapter keeps the popup (a drag dismisses it); its dismiss
                                    // listener forgets it again.
                                    adapter.snackbar = popup
                                    popup.onDismissListener = DialogDismissListener { adapter.snackbar = null }
                                    popup.show(false)
                                    return true
                                }
                            }
                            // A link whose URL is null or empty, including a PersistentLink whose
                            // state is not 1, gets no menu and ends at return handled, which is
                            // false.
                            if (url != null && url.length != 0) {
                                val title = link.title
                                // Links that are not a PersistentLink get null move and copy actions, so
                                // those menu entries are left out.
                                val bookmark: PersistentLink? = if (isBookmark) link as PersistentLink else null
                                val openAction = SliderBar(adapter, link, bookmark, current)
                                // The SliderBar and the kind 6 LinkMenuItemAction both receive
                                // current, the position used to index items.
                                val itemAction = LinkMenuItemAction(adapter, link, current, 6.toByte())
                                val editAction: ItemActionClickListener?
                                val moveAction: ItemActionClickListener?
                                if (bookmark == null) {
                                    moveAction = null
                                    editAction = null
                                } else {
                                    editAction = ItemActionClickListener(adapter, bookmark, 0.toByte())
                                    moveAction = ItemActionClickListener(adapter, bookmark, 1.toByte())
                                }
                                // Unlike kind 2, no visible tab is passed, and this dialog is
                                // shown before adapter.snackbar and its dismiss listener are set.
                                val popup = AppUtils2.createDialogForView(
                                    AppUtils2.createLinkMenuView(
                                        activity,
                                        url,
                                        title,
                                        openAction,
                                        itemAction,
                                        editAction,
                                        moveAction,
                                        null,
                                        emptyList<Any>(),
                                        emptySet<Any>(),
                                        null,
                                    ),
                                    activity,
                                )
                                popup.show(false)
                                adapter.snackbar = popup
                                popup.onDismissListener = DialogDismissListener { adapter.snackbar = null }
                                return true
                            }
                        }
                        return handled
                    }
                    // Uses the first position read; the item itself is not looked up here.
                    adapter.toggleSelection(position)
                }
                true
            }
            8 -> {
                val adapter = target as LinkAdapter
                val title = extra as String
                val activity = adapter.activity
                // A failed copy shows no toast at all.
                BrowserUtils2.hideKeyboard(activity)
                if (MyClipboardUtils.copyToClipboard(activity.application, title)) {
                    BrowserUtils2.makeSuccessToastRes(activity, R.string.title_copied).show()
                }
                true
            }
            9 -> {
                val activity = target as MainActivity
                // extra is the downloads list adapter; its context, not the activity, inflates the
                // confirm view and loads the button icon.
                val controller = extra as DownloadListAdapter
                BrowserUtils2.hideKeyboard(activity)
                val context = controller.context
                val confirmView = LayoutInflater.from(context).inflate(R.layout.download_delete_confirm, null)
                confirmView.findViewById<TextView>(NPFog.d(2140908408))!!.setText(R.string.deleteAll)
                val button = confirmView.findViewById<Button>(NPFog.d(2140908331))!!
                button.setCompoundDrawablesWithIntrinsicBounds(
                    context.getDrawable(R.drawable.ic_delete_sweep_black_24dp),
                    null,
                    null,
                    null,
                )
                // Pressing the button is handled by DispatchingClickListener kind 7, which gets
                // the activity, the confirm view and the adapter; this kind only builds and shows
                // the dialog.
                button.setOnClickListener(DispatchingClickListener(activity, confirmView, controller, 7.toByte()))
                val popup = DialogLayout(confirmView)
                popup.dialogWidth = DimensionUtils.dpToPx(350.0f)
                popup.dialogHeight = -2
                popup.showAnimRes = R.anim.anim_webview_context_show
                popup.hideAnimRes = R.anim.anim_webview_context_hide
                popup.show(false)
                true
            }
            10 -> {
                // The close button of a quick-view page: asks, then closes all quick-view pages.
                val helper = target as MainMenuManager
                val button = extra as ImageButton
                val context = helper.context
                // The same string is passed in both text positions of createConfirmDialog.
                val messageId = NPFog.d(2139269976)
                AppUtils2.createConfirmDialog(
                    context,
                    context.getString(messageId),
                    R.drawable.ic_delete_sweep_black_24dp,
                    context.getString(messageId),
                    MultiActionListener(helper, button, 20.toByte()),
                ).show(false)
                true
            }
            11 -> {
                // A recent search in the address bar's suggestions: removed, with undo.
                val holder = target as SuggestionAdapter
                val search = extra as TextItem
                val suggestionsView = holder.state as SuggestionsController
                val query = search.text
                // The snapshot is taken before removal so undo can put back the full earlier list,
                // not just the one query.
                val previous = RecentSearches.snapshot()
                // Removing and persisting run in one block synchronized on
                // RecentSearches::class.java, so they cannot interleave with other code
                // synchronized on the same class object.
                synchronized(RecentSearches::class.java) {
                    RecentSearches.items.remove(query)
                    MyPrefMgr.setRecentSearches(RecentSearches.items)
                }
                // Refreshed at once so the removed search disappears before the undo snackbar
                // shows.
                suggestionsView.refreshSuggestions(true)
                val string = suggestionsView.activity.getString(NPFog.d(2139270713))
                suggestionsView.showUndoSnackbar(string) {
                    // Undo puts back the whole snapshot and refreshes the suggestions again.
                    RecentSearches.restore(previous)
                    suggestionsView.refreshSuggestions(true)
                }
                true
            }
            12 -> {
                // A site chip of the tab switcher: opens the site's menu.
                val adapter = target as DialogHost
                val tab = extra as TabInfo
                // Haptic constant 0 is HapticFeedbackConstants.LONG_PRESS.
                view.performHapticFeedback(0)
                adapter.showSiteMenu(tab)
                true
            }
            13 -> {
                // A site row of the tab sites list: the list's long-press callback gets the site.
                val adapter = target as TabsAdapter
                val position = (extra as RecyclerView.ViewHolder).bindingAdapterPosition
                // getOrNull returns null for -1, for a stale position past the end and for a null
                // entry, so the callback is not invoked and false is returned.
                val site = (adapter.items as List<*>).getOrNull(position)
                if (site != null) {
                    view.performHapticFeedback(0)
                    (adapter.delegate as Function1<Any?, Any?>).invoke(site)
                    handled = true
                }
                handled
            }
            else -> {
                // Kind 14, a tab card of the tab switcher: opens the tab's menu.
                val controller = target as TabLayoutController
                // Only a negative position, as for an unbound holder, is rejected; any
                // non-negative one goes to createTabView.
                val position = (extra as ImageLoader).bindingAdapterPosition
                if (position >= 0) {
                    view.performHapticFeedback(0)
                    controller.createTabView(position)
                    handled = true
                }
                handled
            }
        }
    }
}
