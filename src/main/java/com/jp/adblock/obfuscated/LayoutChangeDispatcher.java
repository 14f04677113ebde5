package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.jp.commons.view.MyHeader;
import com.oh.bro.activity.MainActivity;

import java.util.WeakHashMap;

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
      case 0: {
         CarouselLayoutManager manager = (CarouselLayoutManager)this.target;
         // Only size changes count, not moves. The work is posted so it runs after the current
         // layout pass, not inside it.
         if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            view.post(new TaskDispatcher(manager, (byte)4));
         }
         break;
      }
      case 1: {
         DownloadPathSheet sheet = (DownloadPathSheet)this.target;
         // The sheet reacts to height changes only; a width-only change is ignored.
         if (bottom - top != oldBottom - oldTop) {
            sheet.scrollView.post(new RegionalLayoutTask(sheet, (byte)2));
         }
         break;
      }
      case 2: {
         WidthSyncPanel panel = (WidthSyncPanel)this.target;
         if (right - left != oldRight - oldLeft) {
            panel.container.post(new TaskDispatcher(panel, (byte)14));
         }
         break;
      }
      case 3: {
         SizeSensitiveLayout layout = (SizeSensitiveLayout)this.target;
         if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            layout.relayout();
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
         TabLayoutController controller = (TabLayoutController)this.target;
         View container = controller.container;
         WeakHashMap viewMap = ViewStateCache.viewMap;
         WindowInsetsState insets = InsetsReader.getRootInsets(container);
         // Type mask 8 is the IME in WindowInsetsCompat; missing insets count as no keyboard.
         boolean imeVisible = insets != null && insets.impl.isTypeVisible(8);

         // deferClose holds the previous keyboard state, so the completer is hidden once, when the
         // keyboard appears while the input is focused.
         if (imeVisible && !controller.deferClose && controller.inputView.isFocused()) {
            controller.completer.hideImmediate();
         }

         controller.deferClose = imeVisible;
         if (controller.callback != null && controller.expandableView.getMinimumHeight() < container.getHeight()) {
            container.post(new TaskDispatcher(controller, (byte)25));
         }
         break;
      }
      case 7: {
         ActionViewHost host = (ActionViewHost)this.target;
         if (bottom - top != oldBottom - oldTop) {
            ((View)host.actionView).post(new TaskDispatcher(host, (byte)27));
         }
         break;
      }
      case 8: {
         AnchoredPopupLayout popup = (AnchoredPopupLayout)this.target;
         View contentView = popup.contentView;
         View anchorView = popup.anchorView;
         // Visibility 0 is VISIBLE; a hidden anchor leaves the badge unchanged.
         if (anchorView.getVisibility() == 0) {
            AnchorBadgeDrawable badge = popup.badgeDrawable;
            if (badge != null) {
               Rect rect = new Rect();
               anchorView.getDrawingRect(rect);
               badge.setBounds(rect);
               badge.attachToAnchor(anchorView, null);
            }
         }

         FrameLayout.LayoutParams wrapperParams = (FrameLayout.LayoutParams)popup.wrapper.getLayoutParams();
         // Sizes include the wrapper's margins, e.g. a 300px wide view with 16px margins on each
         // side gives 332.
         int width = right - left + wrapperParams.rightMargin + wrapperParams.leftMargin;
         int height = bottom - top + wrapperParams.topMargin + wrapperParams.bottomMargin;
         // Only a wrap-content popup follows the wrapper's size.
         if (popup.widthMode == 1 && popup.requestedWidth == -2) {
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
            boolean widthChanged = false;
            boolean changed = true;
            if (popup.requestedWidth == -2 && contentView.getMeasuredWidth() != width) {
               // The width never drops below the wrapper's. Example: padding 8, popup 400 wide,
               // maxWidth 320 gives min(320, 384) = 320, then max(width, 320).
               contentParams.width = Math.max(width, Math.min(popup.maxWidth, popup.getMeasuredWidth() - (popup.horizontalPadding << 1)));
               widthChanged = true;
            }

            // Height only grows. setLayoutParams runs only when something changed, so an unchanged
            // popup causes no extra layout pass.
            if (contentView.getMeasuredHeight() < height) {
               contentParams.height = height;
            } else {
               changed = widthChanged;
            }

            if (changed) {
               contentView.setLayoutParams(contentParams);
            }
         }
         break;
      }
      case 9: {
         BookmarkHistoryDownloadPanel panel = (BookmarkHistoryDownloadPanel)this.target;
         if (right - left != oldRight - oldLeft) {
            panel.container.post(new PanelTask(panel, (byte)2));
         }
         break;
      }
      case 10: {
         MinHeightUpdater updater = (MinHeightUpdater)this.target;
         if (bottom - top != oldBottom - oldTop && updater.heightView.getVisibility() == 0) {
            updater.host.post(new UiTask(updater, (byte)13));
         }
         break;
      }
      case 11: {
         TabStripController2 tabStrip = (TabStripController2)this.target;
         if (right - left != oldRight - oldLeft) {
            tabStrip.recyclerView.post(new TabStripTask(tabStrip, (byte)1));
         }
         break;
      }
      case 12: {
         DialogHost sitesPanel = (DialogHost)this.target;
         View scrollContainer = sitesPanel.scrollContainer;
         if (right - left != oldRight - oldLeft) {
            scrollContainer.post(new SitesPanelTask(sitesPanel, (byte)1));
         }

         if (bottom - top != oldBottom - oldTop) {
            scrollContainer.post(new SitesPanelTask(sitesPanel, (byte)2));
         }
         break;
      }
      case 13: {
         SizeObservingPanel panel = (SizeObservingPanel)this.target;
         if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
            panel.recyclerView.post(new PanelResizeTask(panel, (byte)1));
         }
         break;
      }
      case 14:
         ((CardShadowDrawable)this.target).setBounds(0, 0, view.getWidth(), view.getHeight());
         break;
      default: {
         CarouselChildClampTransformer transformer = (CarouselChildClampTransformer)this.target;
         boolean sizeChanged = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
         // Without a primary or secondary child there is nothing to relayout.
         if (sizeChanged && (transformer.primary != null || transformer.secondary != null)) {
            transformer.updateLayout();
         }
      }
      }

   }
}
