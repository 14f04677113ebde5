/*
 * Builds one display line for a filter list: a bullet, the list name, a dash and a localized
 * status text. label selects the input shape. Label 0 expects an ObjectPair of name and
 * FilterListStatus; any other label expects just the name string and switches on the ordinal of
 * STALE rather than on a status from the input. Ordinals 0 to 3 map to the failed, too-big,
 * no-memory and stale strings, and the stale string gets 30 as its format argument.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;

import com.oh.bro.R;
import kotlin.jvm.functions.Function1;

public final class FilterStatusFormatter implements Function1 {
   public final byte label;
   public final Activity activity;

   public FilterStatusFormatter(Activity activity, byte label) {
      super();
      this.label = label;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object input) {
      byte label = this.label;
      String result = null;
      Context activity = this.activity;
      switch (label) {
         case 0: {
            ObjectPair pair = (ObjectPair) input;
            String listName = (String) pair.first;
            String statusText;
            // The mapping depends on the declaration order of FilterListStatus, so reordering its
            // constants changes which text is shown. Example: a pair of "MyList" and the status
            // with ordinal 1 yields "• MyList - " followed by the too-big text.
            switch (((FilterListStatus) pair.second).ordinal()) {
               case 0:
                  statusText = activity.getString(R.string.custom_filter_list_status_failed);
                  break;
               case 1:
                  statusText = activity.getString(R.string.custom_filter_list_status_too_big);
                  break;
               case 2:
                  statusText = activity.getString(R.string.custom_filter_list_status_no_memory);
                  break;
               case 3:
                  statusText = activity.getString(R.string.custom_filter_list_status_stale, Integer.valueOf(30));
                  break;
               default:
                  // Any ordinal above 3 goes to Errors.unreachable, and the method then returns
                  // null.
                  Errors.unreachable();
                  return result;
            }

            result = "\u2022 " + listName + " - " + statusText;
            return result;
         }
         default: {
            String listName = (String) input;
            String statusText;
            switch (FilterListStatus.STALE.ordinal()) {
               case 0:
                  statusText = activity.getString(R.string.custom_filter_list_status_failed);
                  break;
               case 1:
                  statusText = activity.getString(R.string.custom_filter_list_status_too_big);
                  break;
               case 2:
                  statusText = activity.getString(R.string.custom_filter_list_status_no_memory);
                  break;
               case 3:
                  statusText = activity.getString(R.string.custom_filter_list_status_stale, Integer.valueOf(30));
                  break;
               default:
                  Errors.unreachable();
                  return result;
            }

            result = "\u2022 " + listName + " - " + statusText;
            return result;
         }
      }
   }
}
