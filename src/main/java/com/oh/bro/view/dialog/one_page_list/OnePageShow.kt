/*
 * Builds and shows a single dialog that lists bookmarks, downloads or history in one RecyclerView,
 * switching which adapter is attached when a section button or spinner entry is picked. The chosen
 * section is saved through MyPrefMgr and reopened next time unless a section is passed in. A
 * search bar feeds typed text into the current adapter's filter, and a selection bar mirrors the
 * adapter's selection mode. Back presses are handled in layers: selection bar, then search bar,
 * then bookmark folder navigation. When the dialog is dismissed, the shared bookmarks and
 * downloads adapters have their clipboard, selection and search state cleared and are detached.
 */
package com.oh.bro.view.dialog.one_page_list

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyKeyboardUtils
import com.jp.commons.utils.ScreenUtils
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter
import com.jp.commons.view.drag_adapter.base_classes.BookmarkFolderInfo
import com.jp.commons.view.recyclerView.NoItemsRecyclerView
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.db.history.HistoryAdapter
import com.oh.bro.view.dialog.custom_alert.MyAlert

/**
 * The section argument, when non-null, overrides the stored last-used section for choosing the
 * first adapter.
 */
class OnePageShow(private val mainActivity: MainActivity, section: String?) {

    /**
     * Shows the view found as one_page_no_items_view whenever the attached adapter has no rows.
     */
    private val recyclerView: NoItemsRecyclerView
    private val searchButton: View
    private val searchView: View
    private val overflowMenu: View
    private val toolbar: View
    private val searchBox: EditText
    private val closeSearch: View
    private val currentFolderLabel: TextView
    private val appBarLayout: AppBarLayout
    private val selectionView: View


    init {
        // Inflated without a parent because the view is handed to MyAlert, which hosts it.
        val ans = LayoutInflater.from(mainActivity).inflate(R.layout.one_page, null)
        recyclerView = ans.findViewById(R.id.one_page_recyclerview)
        searchButton = ans.findViewById(R.id.one_page_search_button)
        searchView = ans.findViewById(R.id.one_page_search_view)
        overflowMenu = ans.findViewById(R.id.one_page_overflow_menu)
        toolbar = ans.findViewById(R.id.one_page_toolbar_container)
        searchBox = ans.findViewById(R.id.one_page_search_edittext)
        closeSearch = ans.findViewById(R.id.one_page_search_close)
        currentFolderLabel = ans.findViewById(R.id.one_page_current_folder_label)
        appBarLayout = ans.findViewById(R.id.one_page_appbar)
        selectionView = ans.findViewById(R.id.one_page_selection_view)
        // The back arrow in the selection bar leaves selection mode.
        val cancelSelection = selectionView.findViewById<View>(R.id.one_page_selection_view_back_button)
        val selectionViewOverflowMenu = selectionView.findViewById<View>(R.id.one_page_selection_view_overflow_menu)
        cancelSelection.setOnClickListener { selectionView(false) }
        // Shows the adapter's own menu view in a popup whose width is 200f passed through
        // ScreenUtils.toPx; on dismiss the selection bar is re-synced because a menu action may
        // have changed the adapter's selection mode.
        selectionViewOverflowMenu.setOnClickListener {
            val adapter = recyclerView.adapter
            if (adapter is BaseOnePagerAdapter) {
                val menu: View? = adapter.menu
                menu?.let {
                    val alert = MyAlert(it).setWidth(ScreenUtils.toPx(200f)).setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                    alert.setOnDismissListener { syncSelectionView(this,adapter)}
                    alert.show()

                }

            }
        }
        // Keeps the label in step with the open bookmark folder; resetAdapters removes this
        // listener on dismiss.
        mainActivity.bookmarksAdapter!!.setFolderListener(object : BaseOnePagerAdapter.FolderListener {

            override fun onFolderChanged(folder: BookmarkFolderInfo) {
                currentFolderLabel.text = folder.getTile()
            }
        })

        recyclerView.setEmptyView(ans.findViewById(R.id.one_page_no_items_view))
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        searchButton.setOnClickListener { searchView(true) }

        // When the bookmarks list reports it consumed the press, the dialog stays open; otherwise
        // every alert is dismissed.
        ans.findViewById<View>(R.id.one_page_back_button).setOnClickListener {
            val currentAdapter = getCurrentAdapter()
            if (currentAdapter == mainActivity.bookmarksAdapter && mainActivity.bookmarksAdapter!!.canConsumeBackPress())
                return@setOnClickListener
            MyAlert.dismissAllAlerts(mainActivity)
        }
        ans.findViewById<View>(R.id.one_page_empty_header).setOnClickListener { MyAlert.dismissAllAlerts(mainActivity) }
        val bookmarks = mainActivity.getString(R.string.bookmarks)
        val downloads = mainActivity.getString(R.string.downloads)
        val history = mainActivity.getString(R.string.history)
        // Theme colour int used to tint whichever section button is active.
        val colorFilter = mainActivity.guessCurrentThemeColor()

        val showDownloads = ans.findViewById<ImageButton>(R.id.show_downloads)
        // The adapter is swapped only when the stored section differs (ignoring case), so tapping
        // the active button does not reload the list.
        showDownloads.setOnClickListener {
            val parent = it.parent as ViewGroup
            activateThisButtonOnly(parent, it as ImageButton, colorFilter)
            if (!MyPrefMgr.getLastUsedBhrdSection().equals("DOWNLOADS", true)) {
                MyPrefMgr.setLastUsedBhrdSection("DOWNLOADS")
                setAdapter(MyPrefMgr.getLastUsedBhrdSection())
            }

        }
        val showBookmarks = ans.findViewById<ImageButton>(R.id.show_bookmarks)
        showBookmarks.setOnClickListener {
            val parent = it.parent as ViewGroup
            activateThisButtonOnly(parent, it as ImageButton, colorFilter)
            if (!MyPrefMgr.getLastUsedBhrdSection().equals("BOOKMARKS", true)) {
                MyPrefMgr.setLastUsedBhrdSection("BOOKMARKS")
                setAdapter(MyPrefMgr.getLastUsedBhrdSection())
            }


        }
        val showHistory = ans.findViewById<ImageButton>(R.id.show_history)
        showHistory.setOnClickListener {
            val parent = it.parent as ViewGroup
            activateThisButtonOnly(parent, it as ImageButton, colorFilter)
            if (!MyPrefMgr.getLastUsedBhrdSection().equals("HISTORY", true)) {
                MyPrefMgr.setLastUsedBhrdSection("HISTORY")
                setAdapter(MyPrefMgr.getLastUsedBhrdSection())
            }
        }
        // Only null falls back to the stored section here; any other value, including an empty
        // string, goes straight to setAdapter and the button mapping below.
        val lastUsed = section ?: MyPrefMgr.getLastUsedBhrdSection()

        setAdapter(lastUsed)
        val allButtons = showBookmarks.parent as ViewGroup
        // Matching is exact-case; any other value, such as "" or "history", highlights the
        // bookmarks button.
        activateThisButtonOnly(
            allButtons, when (lastUsed) {
                "DOWNLOADS" -> showDownloads
                "BOOKMARKS" -> showBookmarks
                "HISTORY" -> showHistory
                else -> showBookmarks
            }, colorFilter
        )
        val onePageSpinner = ans.findViewById<Spinner>(R.id.one_page_spinner)
        val mutableList = mutableListOf<String>().apply {
            add(bookmarks)
            add(downloads)
            add(history)
        }
        val arrayAdapter = ArrayAdapter<String>(mainActivity, R.layout.item_one_page_spinner, mutableList)

        onePageSpinner.adapter = arrayAdapter
        onePageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // Maps the localised label back to a section key: for example, selecting the history
            // string stores "HISTORY", and anything not matching downloads or history becomes
            // "BOOKMARKS". The choice is saved before setAdapter posts the swap.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val text = parent.selectedItem.toString()
                val nValue = when (text) {
                    downloads -> "DOWNLOADS"
                    history -> "HISTORY"
                    else -> "BOOKMARKS"
                }
                MyPrefMgr.setLastUsedBhrdSection(nValue)
                setAdapter(nValue)
            }
        }

        // Unlike the null-only fallback above, an empty section also falls back to the stored
        // value here.
        val targetPage = if (section.isNullOrEmpty()) MyPrefMgr.getLastUsedBhrdSection() else section

        // When the spinner reports this selection, its listener saves the section again and posts
        // another setAdapter for it.
        if (targetPage == "HISTORY") onePageSpinner.setSelection(
            arrayAdapter.getPosition(
                history
            )
        )
        else if (targetPage == "DOWNLOADS") onePageSpinner.setSelection(
            arrayAdapter.getPosition(
                downloads
            )
        )
        else {
            onePageSpinner.setSelection(arrayAdapter.getPosition(bookmarks))
        }
        overflowMenu.setOnClickListener {
            val adapter = recyclerView.adapter
            if (adapter is BaseOnePagerAdapter) {
                val menu: View? = adapter.menu
                menu?.let {
                    val alert = MyAlert(it).setWidth(ScreenUtils.toPx(200f)).setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                    alert.setOnDismissListener { refreshSelectionView(this,adapter)}
                    alert.show()

                }

            }
        }
        // A first tap on close clears typed text; a tap with an empty box closes the search bar.
        closeSearch.setOnClickListener { if (TextUtils.isEmpty(searchBox.text)) searchView(false) else searchBox.setText("") }
        searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    // If no BaseOnePagerAdapter is attached, the !! throws and the catch drops
                    // this filter call.
                    getCurrentAdapter()!!.filter?.filter(s)
                } catch (ignored: Exception) {
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        MyAlert(ans)
            .setOnBackKeyListener {

                // Returning true keeps the press here; the order means an open selection bar is
                // closed before the search bar, and only then may the bookmarks adapter use the
                // press for folder navigation.
                when {
                    selectionView.visibility==View.VISIBLE->{selectionView(false);true}
                    searchView.visibility == View.VISIBLE -> {
                        searchView(false); true
                    }
                    recyclerView.adapter == mainActivity.bookmarksAdapter -> mainActivity.bookmarksAdapter!!.canConsumeBackPress()
                    else -> false
                }
            }.setOnDismissListener { recyclerView.post{resetRecyclerView(this)} }
            .show()
    }



    /**
     * Returns null when no adapter is attached or the attached one is not a BaseOnePagerAdapter.
     */
    private fun getCurrentAdapter(): BaseOnePagerAdapter? {
        val adapter = recyclerView.adapter?.let { if (it is BaseOnePagerAdapter) it else null }
        return adapter
    }

    /**
     * Null and non-BaseOnePagerAdapter entries are skipped; the folder listener is removed even
     * when nothing is reset.
     */
    private fun resetAdapters(vararg adapters: RecyclerView.Adapter<*>?) {
        adapters.forEach {
            if (it == null || it !is BaseOnePagerAdapter) return@forEach
            it.clearClipboard()
            it.isInSelectionMode = false
            it.setIsInSearchMode(false)
        }
        mainActivity.bookmarksAdapter!!.setFolderListener(null)
    }

    private fun searchView(b: Boolean) {
        try {
            // Clearing the text first makes the TextWatcher filter with an empty string, so the
            // full list is restored on both open and close.
            searchBox.setText("")
            searchView.visibility = if (b) View.VISIBLE else View.GONE
            // With no adapter this throws after the bar's visibility has already changed, and the
            // rest of the method is skipped.
            val currentAdapter = getCurrentAdapter()!!
            currentAdapter.setIsInSearchMode(b)
            if (b) MyKeyboardUtils.showKeyboardFor(mainActivity, searchBox) else MyKeyboardUtils.hideKeyboardFrom(mainActivity)
            // Collapses the app bar without animation once layout has run, so the search field and
            // list get the room.
            if (b) appBarLayout.post {
                try {
                    appBarLayout.setExpanded(false, false)
                } catch (ignored: Exception) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun selectionView(b:Boolean){
        try {
            val currentAdapter = getCurrentAdapter()
            // Adapter mode is set before the bar is shown, so with no adapter the exception leaves
            // the bar's visibility unchanged.
            currentAdapter!!.setInSelectionMode(b)
            selectionView.visibility= if (b) View.VISIBLE else View.GONE
        }catch(ignored:Exception){}
    }

    private fun setAdapter(selected: String?) {
        // Posted so the swap happens after the current layout pass, which makes it safe to call
        // from click and spinner callbacks.
        recyclerView.post {
            // All three header controls start hidden; only the bookmarks branch shows search and
            // overflow.
            currentFolderLabel.visibility = View.GONE
            searchButton.visibility = View.GONE
            overflowMenu.visibility = View.GONE
            when (selected) {
                "HISTORY" -> {
                    currentFolderLabel.visibility = View.VISIBLE
                    currentFolderLabel.text = mainActivity.getString(R.string.history)
                    // A new HistoryAdapter is built on every call, so it is not among the adapters
                    // reset on dismiss.
                    recyclerView.adapter = HistoryAdapter(mainActivity)
                }
                "DOWNLOADS" -> {
                    currentFolderLabel.visibility = View.VISIBLE
                    currentFolderLabel.text = mainActivity.getString(R.string.downloads)
                    // Downloads reuse the menu's shared adapter, which is why its state is cleared
                    // on dismiss.
                    recyclerView.adapter = mainActivity.myMenu!!.myDownloadsAdapter
                }
                else -> {
                    // The label text here comes from the folder listener rather than being set
                    // directly.
                    recyclerView.adapter = mainActivity.bookmarksAdapter
                    currentFolderLabel.visibility = View.VISIBLE
                    searchButton.visibility = View.VISIBLE
                    overflowMenu.visibility = View.VISIBLE

                }
            }

            // keep the list clear of the bottom toolbar
            toolbar.post {
                try {
                    // Both specs 0 mean UNSPECIFIED with no size, so measuredHeight is the
                    // toolbar's natural height, which becomes the list's bottom margin.
                    toolbar.measure(0, 0)
                    (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = toolbar.measuredHeight

                } catch (ignored: Exception) {
                }
            }
        }
    }

    companion object {
        /**
         * Every ImageButton child is deactivated and untinted before the chosen one is activated
         * and tinted, so exactly one section button looks active; other child views are left
         * alone.
         */
        private fun activateThisButtonOnly(parent: ViewGroup, buttonToActivate: ImageButton, colorFilter: Int) {
            for (i in 0 until parent.childCount) {
                val childAt = parent.getChildAt(i)
                if (childAt is ImageButton) {
                    childAt.isActivated = false
                    childAt.clearColorFilter()
                }
            }
            buttonToActivate.isActivated = true
            buttonToActivate.setColorFilter(colorFilter)
        }

        /**
         * Runs on dismiss: clears clipboard, selection and search state on the shared adapters,
         * then detaches the adapter from the list.
         */
        fun resetRecyclerView(show:OnePageShow){
            show.resetAdapters(show.mainActivity.bookmarksAdapter!!,show.mainActivity.myMenu!!.myDownloadsAdapter)
            show.recyclerView.adapter=null
        }
        /**
         * Used after the header overflow menu closes; shows the selection bar exactly when the
         * adapter is still in selection mode.
         */
        fun refreshSelectionView(show: OnePageShow, adapter: RecyclerView.Adapter<*>){
            adapter as BaseOnePagerAdapter
            show.selectionView.visibility = if (adapter.isInSelectionMode()) View.VISIBLE else View.GONE
        }
        /**
         * Used after the selection bar's own menu closes, applying the same visibility rule.
         */
        fun syncSelectionView(show:OnePageShow,adapter:RecyclerView.Adapter<*>){
            adapter as BaseOnePagerAdapter
            show.selectionView.visibility=if(adapter.isInSelectionMode()) View.VISIBLE else View.GONE
        }
    }


}
