/*
 * Runs with a Boolean to move a tab's WebView out of an overview dialog and back into the tab
 * manager, either as the selected tab or in the background. The work happens only while the menu
 * still tracks that WebView and the dialog is not yet dismissed. The move removes tracking, marks
 * the shared flag, detaches the view, then adds the tab and dismisses the dialog without
 * animation. Removing tracking first means a second call does nothing.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.oh.bro.R;

import java.util.WeakHashMap;
import java.util.function.Consumer;

public final class WebViewRemover implements Consumer {
   public final MainMenuManager tabManager;
   public final TabModel tab;
   public final DialogLayout tabState;
   /**
    * One-element array shared with the creator, so the caller can see whether the move happened.
    */
   public final boolean[] removedFlags;

   public WebViewRemover(MainMenuManager tabManager, TabModel tab, DialogLayout tabState, boolean[] removedFlags) {
      this.tabManager = tabManager;
      this.tab = tab;
      this.tabState = tabState;
      this.removedFlags = removedFlags;
   }

   @Override
   public final void accept(Object o) {
      Boolean selectTab = (Boolean)o;
      MainMenuManager menu = this.tabManager;
      WeakHashMap tabIconViews = menu.tabIconViews;
      TabModel tab = this.tab;
      if (tabIconViews.containsKey(tab.webView)) {
         DialogLayout view = this.tabState;
         if (!view.dismissed) {
            menu.tabIconViews.remove(tab.webView);
            menu.tabDismissCallbacks.remove(tab.webView);
            // Written through the shared array, so the flag survives this consumer.
            this.removedFlags[0] = true;
            ViewGroup parent = (ViewGroup)tab.webView.getParent();
            if (parent != null) {
               // The WebView must leave its old parent first; Android rejects adding a view that
               // already has a parent when the tab manager reattaches it.
               parent.removeView(tab.webView);
            }

            tab.webView.setIsInOverViewMode(false);
            tab.webView.setOnProgressChangeListener(null);
            if (!selectTab) {
               WebView webView = tab.webView;
               if (webView != null) {
                  // A tab added in the background is paused, while a selected one keeps running.
                  webView.onPause();
               }
            }

            // The Boolean both selects the tab and is passed again as a later argument to addTab.
            menu.tabManager.addTab(tab, selectTab, -1, selectTab, null, true);
            view.hideAnimRes = R.anim.no_anim;
            view.dismiss(false);
         }
      }

   }
}
