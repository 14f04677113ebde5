/*
 * Lists the pages behind or ahead of a WebView's current history position in a RecyclerView. The
 * constructor copies the chosen slice of the WebBackForwardList once, so later navigation does not
 * change the rows. Each row shows a title, a URL and a cached favicon. A tap loads that row's URL
 * into the given WebView or into the activity's focused tab, and a long press copies the URL.
 */
package com.oh.bro.forwardBackward

import android.annotation.SuppressLint
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jp.adblock.obfuscated.BrowserUtils2
import com.jp.adblock.obfuscated.FaviconCache
import com.jp.adblock.obfuscated.UrlNavigationHelper
import com.jp.commons.utils.MyClipboardUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity

class ForwardBackwardAdapter(webBackForwardList: WebBackForwardList, isBackwardHistory: Boolean,
                             val webView: WebView?) : RecyclerView.Adapter<ForwardBackwardAdapter.HistoryHolder>() {
    /**
     * Backward history runs from currentIndex - 1 down to 0, so the nearest page comes first, and
     * forward history runs from currentIndex + 1 to the end. With size 5 and currentIndex 2,
     * backward holds items 1 and 0 and forward holds 3 and 4. At either end of the history the
     * list is empty.
     */
    private val filteredList = ArrayList<WebHistoryItem>().apply {
        if (isBackwardHistory) {
            for (i in webBackForwardList.currentIndex - 1 downTo 0)
                add(webBackForwardList.getItemAtIndex(i))
        } else {
            for (i in webBackForwardList.currentIndex + 1 until webBackForwardList.size)
                add(webBackForwardList.getItemAtIndex(i))
        }
    }


    override fun getItemCount() = filteredList.size

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item = filteredList[position]
        holder.apply {
            title.text = item.title
            url.text = item.url
            val app = itemView.context.applicationContext as Application
            // Glide is bound to the application context, so the load is not tied to the activity's
            // lifecycle. The placeholder covers both loading and a missing icon file.
            Glide.with(app)
                .load(FaviconCache.findIconFile(app, item.url))
                .placeholder(R.drawable.favicon_placeholder)
                .error(R.drawable.favicon_placeholder)
                .into(favicon)
        }

    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        return HistoryHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.fbh_history_item, null
        ), webView)
    }

    class HistoryHolder(itemView: View, private val webView: WebView?) :
        RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.requireViewById<TextView>(R.id.fbhTitle)
        var url: TextView = itemView.requireViewById<TextView>(R.id.fbh_url)
        var favicon: ImageView = itemView.requireViewById<ImageView>(R.id.fbhFavicon)
        init {
            itemView.setOnClickListener {
                // The row's context is cast to MainActivity, so rows only work inside that
                // activity. The adapter's WebView takes priority and the focused tab is the
                // fallback; if both are null, the tap does nothing.
                val ctx = itemView.context as MainActivity
                val webView = webView ?: ctx.tabsManager?.mainLayout?.currentFocusedTab
                if (webView != null) {
                    // The URL is read back from the bound TextView, not from the history item.
                    com.jp.commons.utils.MyUrlUtils.continueLoadUrlWithHeaders(webView, UrlNavigationHelper.normalizeUrl(url.text.toString(), false, false))
                    ctx.onBackPressed()
                }
            }
            itemView.setOnLongClickListener {
                val ctx = itemView.context as AppCompatActivity
                val app = ctx.applicationContext as Application
                if (MyClipboardUtils.copyToClipboard(app, url.text.toString()))
                    BrowserUtils2.makeInfoToastFromRes(ctx, R.string.url_copied, 12).show()
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }
}
