/*
 * Filters adapter lists for a search box; the byte kind decides which adapter the owner is and how
 * results are used. Android's Filter runs performFiltering on a worker thread and publishResults
 * on the main thread. Only kind 2 does real matching in the background, returning a list of links;
 * every other kind passes the query text through unchanged. publishResults then gives trimmed text
 * to a HistoryAdapter (kind 1) or a DownloadListAdapter (any kind but 1 or 2), or the matched list
 * to a LinkAdapter (kind 2).
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.widget.Filter;

import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AdapterFilter extends Filter {
   /**
    * Must agree with the owner's real type: 1 needs a HistoryAdapter, 2 a LinkAdapter and anything
    * else a DownloadListAdapter, or the casts below throw ClassCastException.
    */
   public final byte kind;
   public Object owner;

   public AdapterFilter(BaseOnePagerAdapter adapter, byte kind) {
      this.kind = kind;
      this.owner = adapter;
   }

   public AdapterFilter(DownloadListAdapter adapter, byte kind) {
      this.kind = kind;
      this.owner = adapter;
   }

   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      byte kind = this.kind;
      FilterResults results;
      if (kind != 1) {
         if (kind != 2) {
            if (kind != 3) {
               results = new FilterResults();
               results.values = constraint;
            } else {
               results = new FilterResults();
               results.values = constraint;
            }
         } else {
            boolean empty = TextUtils.isEmpty(constraint);
            LinkAdapter adapter = (LinkAdapter)this.owner;
            ArrayList links;
            // A null or empty query lists the current folder's children instead of searching every
            // link.
            if (empty) {
               links = adapter.getChildrenOf(adapter.currentFolderUid);
            } else {
               links = new ArrayList();
               if (constraint != null && constraint.length() != 0) {
                  // The query and each title and URL are lower-cased with Locale.ROOT, so case is
                  // ignored the same way on every device locale; "News" becomes "news" and matches
                  // the title "Daily NEWS".
                  String query = constraint.toString().toLowerCase(Locale.ROOT);
                  ArrayList allLinks = adapter.allLinks;
                  int index = 0;
                  int size = allLinks.size();

                  while(index < size) {
                     Object item = allLinks.get(index);
                     ++index;
                     MyLink link = (MyLink)item;
                     String title = link.getTitle();
                     String url = link.getUrl();
                     boolean matches = false;
                     if (title != null) {
                        String lowerTitle = title.toLowerCase(Locale.ROOT);
                        if (StringUtils.contains(lowerTitle, query, false)) {
                           matches = true;
                        }
                     }

                     // The URL is checked only when the title did not match, so a link is added at
                     // most once, and a link with a null title can still match on its URL.
                     if (!matches && url != null) {
                        String lowerUrl = url.toLowerCase(Locale.ROOT);
                        if (StringUtils.contains(lowerUrl, query, false)) {
                           matches = true;
                        }
                     }

                     if (matches) {
                        links.add(link);
                     }
                  }
               }
            }

            results = new FilterResults();
            results.values = links;
         }
      } else {
         results = new FilterResults();
         results.values = constraint;
      }

      return results;
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      byte kind = this.kind;
      String text = null;
      String empty = "";
      switch(kind) {
      case 1: {
         HistoryAdapter history = (HistoryAdapter)this.owner;
         if (constraint != null) {
            text = constraint.toString();
         }

         // A null constraint becomes the empty string before trimming, so filterText is never
         // null; refresh(0) then rebuilds the history list.
         history.filterText = StringUtils.trim(text != null ? text : empty).toString();
         history.refresh(0);
         return;
      }
      case 2: {
         LinkAdapter links = (LinkAdapter)this.owner;
         Object values = results.values;
         links.postFolderUpdate((List)values);
         return;
      }
      default: {
         DownloadListAdapter picker = (DownloadListAdapter)this.owner;
         String filter = empty;
         if (constraint != null) {
            String value = constraint.toString();
            if (value != null) {
               filter = value;
            }
         }

         // Same null-to-empty and trim handling as the history case, then refresh().
         picker.filterText = StringUtils.trim(filter).toString();
         picker.refresh();
         return;
      }
      }
   }
}
