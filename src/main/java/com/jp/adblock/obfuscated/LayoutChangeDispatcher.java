package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.view.MyHeader;
import com.oh.bro.activity.MainActivity;

/**
 * One listener type serves many targets; the mode decides what the target is cast to, so a mode
 * paired with the wrong target type throws ClassCastException.
 */
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
   public final byte mode;
   public final Object target;

   public LayoutChangeDispatcher(Object target, byte mode) {
      this.mode = mode;
      this.target = target;
   }

   // The mode selects which kind of target reacts to the layout change.
   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch(this.mode) {
      case 1: {
         PageLoader sheet = (PageLoader)this.target;
         // The sheet reacts to height changes only; a width-only change is ignored.
         if (bottom - top != oldBottom - oldTop) {
            sheet.scrollView.post(new RegionalLayoutTask(sheet, (byte)2));
         }
         break;
      }
      case 3: {
         FloatingTabController controller = (FloatingTabController)this.target;
         // The main layout changed size, so the floating tab is fitted to it again.
         if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            controller.updateFloatingLayout();
         }
         break;
      }
      case 4: {
         FloatingTabView tabView = (FloatingTabView)this.target;
         int areaWidth = tabView.getAreaWidth();
         int areaHeight = tabView.getAreaHeight();
         // This compares against the last area seen, not the old bounds, so the task is posted
         // once for each new area size even when the view's own bounds are unchanged.
         if (areaWidth != tabView.lastAreaWidth || areaHeight != tabView.lastAreaHeight) {
            tabView.lastAreaWidth = areaWidth;
            tabView.lastAreaHeight = areaHeight;
            tabView.post(new TaskDispatcher(tabView, (byte)17));
         }
         break;
      }
      case 5: {
         MyHeader header = (MyHeader)this.target;
         int scrollOffset = MainActivity.scrollOffsetOverride;
         int reserved;
         // A GONE view (8) reserves nothing; otherwise its full height is reserved.
         if (view.getVisibility() == 8) {
            reserved = 0;
         } else {
            reserved = bottom - top;
         }

         if (header.getReservedBelowPx() != reserved) {
            view.post(new DispatchRunnable2(header, view, (byte)10));
         }
         break;
      }
      case 6: {
         SearchBarController controller = (SearchBarController)this.target;
         View root = controller.root;
         WindowInsetsHolder insets = RootInsets.get(root);
         // Type mask 8 is the IME in WindowInsetsCompat; missing insets count as no keyboard.
         boolean imeVisible = insets != null && insets.impl.isVisible(8);

         // pending holds the previous keyboard state. While the keyboard is up the bookmark
         // matches fold into the count label; once it goes away they are listed again.
         if (imeVisible != controller.pending) {
            controller.pending = imeVisible;
            boolean showList = !imeVisible;
            if (controller.showingResults != showList) {
               controller.showingResults = showList;
               if (controller.filterResult != null) {
                  controller.updateResults(controller.searchInput.getText().toString());
               }
            }
         }

         if (controller.filterResult != null && controller.resultsContainer.getMinimumHeight() < root.getHeight()) {
            root.post(new TaskDispatcher(controller, (byte)25));
         }
         break;
      }
      case 7: {
         TabStripController host = (TabStripController)this.target;
         // The status pill is shown or hidden once the header's height has settled.
         if (bottom - top != oldBottom - oldTop) {
            ((View)host.container).post(new TaskDispatcher(host, (byte)27));
         }
         break;
      }
      case 9: {
         BookmarkHistoryDownloadPanel panel = (BookmarkHistoryDownloadPanel)this.target;
         if (right - left != oldRight - oldLeft) {
            panel.container.post(new PanelRunnable(panel, (byte)2));
         }
         break;
      }
      case 11: {
         TabStripController2 tabStrip = (TabStripController2)this.target;
         if (right - left != oldRight - oldLeft) {
            // The tab width depends on the strip's width, so it is worked out again.
            tabStrip.recyclerView.post(() -> tabStrip.updateItemWidth(((java.util.List)tabStrip.adapter.items).size(), true));
         }
         break;
      }
      case 12: {
         DialogHost sitesPanel = (DialogHost)this.target;
         View scrollContainer = sitesPanel.scrollContainer;
         // The site chips are fitted to the row's width; the tab list's bottom margin follows the
         // row's height.
         if (right - left != oldRight - oldLeft) {
            scrollContainer.post(sitesPanel::rebuildSiteChips);
         }

         if (bottom - top != oldBottom - oldTop) {
            scrollContainer.post(sitesPanel.tabAdapter::updateBottomMargin);
         }
         break;
      }
      case 13: {
         TabLayoutController panel = (TabLayoutController)this.target;
         if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
            panel.recyclerView.post(panel::updateLayoutSize);
         }
         break;
      }
      default:
         // Kind 14: the card's shadow follows the card's size.
         ((CardShadowDrawable)this.target).setBounds(0, 0, view.getWidth(), view.getHeight());
      }

   }
}
