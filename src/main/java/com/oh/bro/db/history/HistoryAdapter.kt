/*
 * Shows the saved browsing history as a list, newest first, loading it from the history box in
 * pages of up to 500 entries. The constructor starts the first load. Each bind near the end of the
 * cached list requests the next page, starting at the current cache size. Loading runs in a worker
 * coroutine, while changes to the cached list and most change notifications happen on the main
 * dispatcher. Tapping a row opens its URL in a new tab, the delete button removes one entry, a
 * long press on it asks to remove every entry, and the drag, selection, search and menu hooks are
 * left empty or return fixed values.
 */
package com.oh.bro.db.history

import android.app.Application
import android.graphics.Canvas
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jp.adblock.obfuscated.SnackBarFactory
import com.jp.commons.async.Async
import com.jp.commons.utils.MyDateUtils
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.db.Db
import com.oh.bro.favicon.FaviconUtils
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert
import com.oh.bro.view.dialog.custom_alert.MyAlert
import com.jp.adblock.obfuscated.TabModel
import java.util.ArrayList
import com.oh.bro.data.objectbox.HistoryEntity
import com.oh.bro.data.objectbox.HistoryEntity_
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryAdapter(val mainActivity: MainActivity): BaseOnePagerAdapter() {

    /**
     * Built once and reused for every page; sorting by creation time descending puts the newest
     * visit at index 0, which the day headers in onBindViewHolder depend on.
     */
    val query = Db.historyBox.query().orderDesc(HistoryEntity_.created).build()
    /**
     * Holds the loaded pages in query order; its size is the item count and also the offset of the
     * next page.
     */
    val mDataCache = ArrayList<HistoryEntity>()
    /**
     * Set when a load starts and cleared on the main thread after a non-empty page is added, so
     * binds in between do not start another load.
     */
    private var isPaginating = false

    init {
        cacheItems()
    }


    /**
     * With startIndex 0 the cache is emptied first, which also makes itemCount zero for the count
     * check. A page is requested only while the box holds more entries than the cache.
     */
    @Synchronized private fun cacheItems(startIndex: Int) {
        isPaginating = true

        Async.scope.launch(Async.worker) {
            try {
                if (startIndex == 0) {
                    withContext(Async.main) {
                        mDataCache.clear()
                        notifyDataSetChanged()
                    }
                }

                val totalCount = Db.historyBox.count()

                if (totalCount > itemCount) {
                    // Offset and limit follow query order, so startIndex 500 returns the 501st to
                    // the 1000th newest entries.
                    val items = query.find(startIndex.toLong(), 500L)

                    if (items.isNotEmpty()) {
                        withContext(Async.main) {
                            // Cleared a second time right before adding, so a first page always
                            // replaces whatever the cache holds at that moment.
                            if (startIndex == 0) {
                                mDataCache.clear()
                            }
                            mDataCache.addAll(items)
                            try {
                                notifyDataSetChanged()
                            } catch (_: Exception) {}

                            isPaginating = false
                        }
                    }
                }

            } catch (e: Exception) {
                Log.e("HistoryAdapter", "Failed to cache history items", e)
                isPaginating = false
            }
        }
    }

    /**
     * Reloads from the newest entry.
     */
    fun cacheItems() = cacheItems(0)


    /**
     * The listeners are set once per holder and read the position or URL at click time, so they
     * stay correct after the holder is rebound to another row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val iv = LayoutInflater.from(mainActivity).inflate(viewType, parent, false)
        val vh = HistoryItemViewHolder(iv)
        
        vh.itemView.setOnClickListener {
            // Opens the row's URL in a new tab using the tab manager's private-mode flag, then
            // closes the history alert.
            with(mainActivity.tabsManager!!) { addTab(TabModel(mainActivity, vh.url.text.toString(), isPrivateMode()), true) }
            MyAlert.dismissLastAlertByBackKeyPress(mainActivity)
        }


        vh.delete.setOnLongClickListener {
            MyTwoButtonAlert.build(mainActivity, mainActivity.getString(R.string.deleteAllHistoryEntries), R.drawable.ic_delete_sweep_black_24dp, mainActivity.getString(R.string.deleteAll)) {
                // The list is emptied and refreshed right away, while the box removal
                // finishes off the main thread.
                mDataCache.clear()
                notifyDataSetChanged()
                Async.scope.launch {

                    try {
                        // The removal runs on the IO dispatcher; the snackbar and the second
                        // notify run after it returns, back on the dispatcher of Async.scope.
                        withContext(Async.io) { Db.historyBox.removeAll() }
                        SnackBarFactory.create(mainActivity, mainActivity.getString(R.string.all_history_entries_deleted)).show()
                        notifyDataSetChanged()

                    } catch (e: Exception) {
                        Log.e("HistoryAdapter", "Failed to delete all history", e)
                        SnackBarFactory.createError(mainActivity, e.toString()).show()
                    }


                }
                
            }.show()
            // Returning true consumes the long press, so the plain click listener does not fire as
            // well.
            true
        }

        vh.delete.setOnClickListener {
            val pos = vh.adapterPosition
            // The adapter position is negative while the holder has no bound position, for example
            // during a removal animation, so such taps are ignored.
            if (pos < 0) return@setOnClickListener
            // The entry leaves the cache and the view first; the box delete then runs on the
            // calling thread.
            val history = mDataCache[pos]
            mDataCache.remove(history)
            try {
                notifyItemRemoved(pos)
            } catch (e: Exception) {}
            Db.historyBox.remove(history)
        }
        return vh
    }

    /**
     * One layout id serves as the only view type, and onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_history
    }



    /**
     * Looks up the row views once per holder; each !! throws at creation if the layout lacks that
     * id.
     */
    private class HistoryItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.history_title)!!
        val url = itemView.findViewById<TextView>(R.id.history_url)!!
        val delete = itemView.findViewById<ImageButton>(R.id.history_del)!!
        val favicon = itemView.findViewById<ImageView>(R.id.history_favicon)!!
        val dateTime = itemView.findViewById<TextView>(R.id.date_time)!!
        val header = itemView.findViewById<TextView>(R.id.history_date_header)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, _position: Int) {

        if (_position < 0) return

        val entry = mDataCache[_position]
        val vh = holder as HistoryItemViewHolder


        vh.title.text = entry.title
        vh.url.text = entry.url
        vh.dateTime.text = MyDateUtils.safeGetDateTimeStringInDeviceFormat(entry.created)

        //************** setting date header to the first entry of a new day
        vh.header.run {
            // For example, entries at 20:00 and 09:00 on the same day have equal dates, so the
            // second row hides its header. An entry from the previous day is earlier than the row
            // above it, so its header shows. A null date also hides the header.
            if (_position != 0) {
                val currentEntryDate = MyDateUtils.toLocalDate(entry.created.time)
                if (currentEntryDate == null || !currentEntryDate.isBefore(MyDateUtils.toLocalDate(mDataCache[_position - 1].created.time))) {
                    visibility = View.GONE
                    return@run
                }
            }
            visibility = View.VISIBLE
            text = MyDateUtils.getRelativeTimeSpanStringInDays(entry.created)
        }
        //********************************************




        Glide.with(mainActivity.applicationContext as Application).load(FaviconUtils.getCachedIconForUrl(mainActivity.applicationContext as Application, entry.url)).placeholder(R.drawable.favicon_placeholder).into(vh.favicon)


        //paginate
        val nextItemIndex = itemCount
        // With 500 cached entries the threshold is 250, so binding position 249 loads from index
        // 500. With fewer than 500, only binding the last row triggers a load, for example
        // position 119 of 120.
        if (!isPaginating && _position + 1 >= (if (nextItemIndex >= 500) nextItemIndex - 250 else nextItemIndex)) {
            cacheItems(nextItemIndex)
        }

    }





    /**
     * The count is the cache size, not the box count, so rows appear only after their page is
     * loaded.
     */
    override fun getItemCount() = mDataCache.size

    override fun setIsInSearchMode(b: Boolean) {}

    override fun setInSelectionMode(value: Boolean) {}

    /**
     * Returning 0 disables swipe and drag on every row.
     */
    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        return 0
    }

    override fun isInSelectionMode(): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ){}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder){}

    override fun getMenu(): View? {
        return null
    }

    override fun getFilter(): Filter? {
        return null
    }

    override fun clearClipboard() {}

    override fun setFolderListener(folderListener: BaseOnePagerAdapter.FolderListener?) {}

}
