/*
 * Builds the grid-style overflow menu for a browser screen and returns its view along with the
 * adapter that drives it. getOverflowMenuView is the only public entry point. It asks
 * getDefaultList for the item set of the given BrowserType, with ticked and enabled states taken
 * from the caller's flags and from MyPrefMgr. It then passes that set through reArrange to apply a
 * saved id order, and attaches the result through a MenuAdapter to the inflated RecyclerView. Each
 * MenuItem's mutable pos field is the sort key passed between building and reordering, and the
 * string constants are the ids that tie items to saved orders.
 */
package com.jp.commons.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jp.commons.R
import com.jp.commons.databinding.GridStyleOverflowMenuBinding
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.view.recyclerView.NpaGridLayoutManager

object MenuProvider {

    /**
     * Pairs the inflated root view with the adapter bound to its RecyclerView, so callers can keep
     * the same adapter instance that is shown.
     */
    data class MenuStuff(val view: View, val menuAdapter: MenuAdapter)

    /**
     * OH receives the full item list, while OHP receives a reduced and reordered one in
     * getDefaultList.
     */
    enum class BrowserType { OH, OHP }

    /**
     * Menu item ids; reArrange and the back lookup compare ids against these values ignoring case,
     * so entries in a saved order are expected to use them.
     */
    const val back = "back"
    const val forward = "forward"

    const val addToLauncher = "add_to_launcher"
    const val addToSpeedDial = "add_to_speed_dial"
    const val addToBookmark = "add_to_bookmark"

    const val exit = "exit"
    const val fullscreen = "fullscreen"
    const val refreshStop = "refresh_stop"
    const val newPrivateTab = "new_private_tab"
    const val downloads = "downloads"
    const val bookmarks = "bookmarks"
    const val history = "history"
    const val translate = "translate"
    const val zoom = "zoom"
    const val findOnPage = "find_on_page"
    const val darkMode = "dark_mode"
    const val settings = "settings"
    const val share = "share"
    const val openWith = "open_with"
    const val desktopSite = "desktop_site"
    const val printPdf = "print_pdf"
    const val pageInfo = "page_info"
    const val readerMode = "reader_mode"
    const val editMenu = "edit_menu"
    const val download = "download"
    const val autoRotate = "auto_rotate"
    const val blockImages = "block_images"
    const val saveAsHtml = "save_as_html"


    const val OVERFLOW_MENU_WIDTH_IN_DP = 372


    private fun getDefaultList(
        browserType: BrowserType,
        isInBookmark: Boolean, isInSpeedDial: Boolean,
        isInReadingMode: Boolean, isInDesktopMode: Boolean, isHomePage: Boolean,
    ): List<MenuItem> {
        // The fourth argument starts each item's pos equal to its list index, 0 through 27, as the
        // inline numbers mark. Ticked states are read from MyPrefMgr when the list is built, so
        // they reflect preferences at the moment the menu is created. blockImages is ticked when
        // images are not allowed. Bookmark, speed dial, translate and page info are disabled on
        // the home page.
        val entireList =
            /*0*/ listOf(MenuItem(refreshStop, R.drawable.ic_refresh_black_24dp, R.string.refresh, 0) /*1*/, MenuItem(
                addToBookmark,
                R.drawable.bookmark_toggle,
                R.string.add_to_bookmarks,
                1,
                isTicked = isInBookmark,
                isEnabled = !isHomePage
            ) /*2*/, MenuItem(
                addToSpeedDial,
                R.drawable.ic_dialpad_24dp,
                R.string.add_to_speed_dial,
                2,
                isTicked = isInSpeedDial,
                isEnabled = !isHomePage
            ) /*3*/, MenuItem(
                autoRotate,
                R.drawable.ic_screen_rotation,
                R.string.auto_rotate,
                3,
                isTicked = MyPrefMgr.isAutoRotate()
            ) /*4*/, MenuItem(
                forward,
                R.drawable.ic_arrow_forward_black_24dp,
                R.string.forward,
                4
            ) /*5*/, MenuItem(openWith, R.drawable.ic_open_with, R.string.open_using_other_app, 5) /*6*/, MenuItem(
                download,
                R.drawable.ic_file_download_black_24dp,
                R.string.download,
                6
            ) /*7*/, MenuItem(printPdf, R.drawable.ic_pdf_r_o, R.string.saveAsPdf, 7) /*8*/, MenuItem(
                saveAsHtml,
                R.drawable.ic_file_html,
                R.string.save_as_html,
                8
            ) /*9*/, MenuItem(share, R.drawable.ic_share_black_24dp, R.string.share, 9) /*10*/, MenuItem(
                readerMode,
                R.drawable.ic_reader_mode,
                R.string.reader_mode,
                10,
                isTicked = isInReadingMode
            ) /*11*/, MenuItem(
                darkMode,
                R.drawable.ic_dark_mode,
                R.string.dark_mode,
                11,
                isTicked = MyPrefMgr.isInDarkMode()
            ) /*12*/, MenuItem(
                fullscreen,
                R.drawable.ic_full_screen,
                R.string.full_screen,
                12,
                isTicked = MyPrefMgr.isInFullScreenMode()
            ) /*13*/, MenuItem(
                desktopSite,
                R.drawable.ic_desktop_24dp,
                R.string.desktop_site,
                13,
                isTicked = isInDesktopMode
            ) /*14*/, MenuItem(zoom, R.drawable.ic_zoom_in_black_24dp, R.string.zoom, 14) /*15*/, MenuItem(
                blockImages,
                R.drawable.no_image,
                R.string.no_images_mode,
                15,
                isTicked = !MyPrefMgr.isAllowImages()
            ) /*16*/, MenuItem(
                findOnPage,
                R.drawable.ic_find_in_page_black_24dp,
                R.string.find_on_page,
                16
            ) /*17*/, MenuItem(bookmarks, R.drawable.bookmarks, R.string.bookmarks, 17) /*18*/, MenuItem(
                history,
                R.drawable.ic_history_black_24dp,
                R.string.history,
                18
            ) /*19*/, MenuItem(downloads, R.drawable.ic_download_list, R.string.downloads, 19) /*20*/, MenuItem(
                back,
                R.drawable.ic_arrow_back_black_24dp,
                R.string.back,
                20
            ) /*21*/, MenuItem(
                translate,
                R.drawable.ic_translate_black_24dp,
                R.string.translate, 21, isEnabled = !isHomePage
            ) /*22*/, MenuItem(
                addToLauncher,
                R.drawable.ic_add_to_launcher,
                R.string.add_to_launcher,
                22
            ) /*23*/, MenuItem(
                pageInfo,
                R.drawable.ic_info_outline_black_24dp,
                R.string.page_info, 23, isEnabled = !isHomePage
            ) /*24*/, MenuItem(
                newPrivateTab,
                R.drawable.ic_add_private_tab,
                R.string.new_private_tab,
                24
            ) /*25*/, MenuItem(settings, R.drawable.ic_settings, R.string.settings, 25) /*26*/, MenuItem(
                editMenu,
                R.drawable.ic_edit_pencil,
                R.string.edit_menu,
                26
            ) /*27*/, MenuItem(exit, R.drawable.ic_exit, R.string.exit, 27)
            )

        // OH returns all 28 items with pos still equal to their index.
        return when (browserType) {
            BrowserType.OH -> entireList
            BrowserType.OHP -> {
                val selectedList = mutableListOf<MenuItem>()
                // Removing these five ids leaves 23 of the 28 items.
                val uselessFeatures = listOf(addToBookmark, addToSpeedDial, bookmarks, history, newPrivateTab)
                entireList.forEach { mi ->
                    if (!uselessFeatures.contains(mi.id)) {
                        selectedList.add(mi)
                    }
                }

                // in ohp, we should move back to 2nd pos
                var backMenuItem = selectedList.firstOrNull { it.id.equals(back, true) }
                // Back follows downloads after filtering, so it sits at index 16 at this point.
                // This first move puts it at index 1, just after refreshStop.
                if (backMenuItem != null) {
                    selectedList.remove(backMenuItem)
                    selectedList.add(1, backMenuItem)
                }

                // in ohp, we should move back to 3rd pos
                backMenuItem = selectedList.firstOrNull { it.id.equals(back, true) }
                // The second move supersedes the first. Removing back from index 1 shifts
                // autoRotate to index 1, so back lands at index 2: refreshStop, autoRotate, back,
                // forward.
                if (backMenuItem != null) {
                    selectedList.remove(backMenuItem)
                    selectedList.add(2, backMenuItem)
                }

                // Renumbering makes pos run contiguously from 0 to 22 in list order, so items
                // missing from a saved order sort by their new place rather than by their old OH
                // index.
                selectedList.forEachIndexed { index, mi -> mi.pos = index }
                selectedList
            }
        }
    }

    /**
     * Each id in preSortOrder gives its index as the pos of the first item whose id matches it
     * ignoring case. Items are mutated in place. Unknown ids are skipped. A repeated id ends up
     * with its last index, and an empty order leaves the default order.
     */
    private fun reArrange(
        defaultList: List<MenuItem>, preSortOrder: List<String>
    ): ArrayList<MenuItem> {
        preSortOrder.forEachIndexed { index, mi ->
            defaultList.firstOrNull { it.id.equals(mi, true) }?.pos = index
        }
        // sortedBy is stable, so items with equal pos keep their list order. For example,
        // preSortOrder ["exit", "back"] on the OH list gives exit pos 0 and back pos 1.
        // refreshStop still has pos 0 and addToBookmark still has pos 1, which gives the order
        // refreshStop, exit, addToBookmark, back, addToSpeedDial, and so on.
        return ArrayList(defaultList.sortedBy { it.pos })
    }

    fun getOverflowMenuView(
        ctx: Context, browserType: BrowserType, currentThemeColor: Int,
        isInBookmark: Boolean, isInSpeedDial: Boolean,
        isInReadingMode: Boolean, isInDesktopMode: Boolean, isHomePage: Boolean,
        preSortOrder: List<String>,
        onMenuClickListener: MenuAdapter.OnMenuClickListener,
        onMenuLongClickListener: MenuAdapter.OnMenuLongClickListener,
        onMenuOrderChangedListener: MenuAdapter.OnMenuOrderChangedListener
    ): MenuStuff {
        // The binding is inflated without a parent, so the returned root still has to be placed in
        // a container by the caller.
        val binding = GridStyleOverflowMenuBinding.inflate(LayoutInflater.from(ctx))
        val entireList = getDefaultList(
            browserType, isInBookmark, isInSpeedDial,
            isInReadingMode, isInDesktopMode, isHomePage
        )
        val reOrderedList = reArrange(entireList, preSortOrder)
        // The three listeners are handed straight to the adapter, and this object keeps no
        // reference to them.
        val adapter = MenuAdapter(
            reOrderedList, currentThemeColor,
            onMenuClickListener = onMenuClickListener,
            onMenuLongClickListener = onMenuLongClickListener,
            onMenuOrderChangedListener = onMenuOrderChangedListener
        )
        // apply attaches the layout manager and adapter to the recycler. run then discards the
        // recycler and builds MenuStuff from the binding root and the same adapter instance.
        return binding.recycler.apply {
            // The grid manager receives 5 with vertical orientation and no reversal, so the items
            // fill rows of five from top to bottom.
            layoutManager = NpaGridLayoutManager(ctx, 5, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }.run {
            MenuStuff(binding.root, adapter)
        }
    }
}
